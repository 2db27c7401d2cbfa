/*
 * Supplies a fixed list of fragments to a ViewPager, with tab titles taken from an array or from a
 * list, depending on which constructor was used. getItemPosition returns POSITION_NONE, so after
 * notifyDataSetChanged the pager treats every page as changed. destroyItem has an empty body, so
 * the FragmentPagerAdapter detach step is not run when a page leaves the pager's range.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] tabTitles;
    private List<String> tabTitDatas;
    private Context context;

    public PagerAdapter(FragmentManager fm, Context context,
                        List<Fragment> fragmentList, String[] tabTitles) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabTitles = tabTitles;
    }

    public PagerAdapter(FragmentManager fm, Context context,
                        List<Fragment> fragmentList, List<String> tabTitDatas) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabTitDatas = tabTitDatas;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array wins when set. With the list constructor it stays null and the list is read
        // instead.
        return tabTitles != null ? tabTitles[position] : tabTitDatas.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


}
