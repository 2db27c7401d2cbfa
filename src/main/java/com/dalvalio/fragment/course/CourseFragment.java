/*
 * Course screen: a title bar over a three-page ViewPager, with a TabLayout linked to the pager.
 * All setup happens in initFindViewById, and initData does nothing. The child fragment manager
 * owns the page fragments, so they stay scoped to this fragment.
 */
package com.dalvalio.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.PagerAdapter;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.util.Utility;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseV4Fragment {
    private List<Fragment> fragments;
    private String[] titles;
    private PagerAdapter adapter;

    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_other)
    ImageView ivOther;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tv_other)
    TextView tvOther;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.tab_slid)
    TabLayout tabSlid;

    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_course, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // -1 is MATCH_PARENT. The spacer's height equals the status bar height, so the title bar
        // sits below it.
        viewTop.setLayoutParams(new ConstraintLayout.LayoutParams(-1, Utility.getStateBarHeight(getActivity())));
        tvTitle.setText(getString(R.string.kechen));
        // INVISIBLE hides the back icon but keeps its space, so the title does not shift.
        ivBack.setVisibility(View.INVISIBLE);

        fragments = new ArrayList<>();
        // Titles and fragments pair by index: titles[i] labels page i, so both must keep the same
        // order and length.
        titles = new String[]{getString(R.string.on_demand_course),getString(R.string.living_kecheng),getString(R.string.live_history)};
        fragments.add(new DbFragment());
        fragments.add(new ZbFragment());
        fragments.add(new HistoryFragment());

        adapter = new PagerAdapter(getChildFragmentManager(),mActivity,fragments, titles);
        vpPager.setAdapter(adapter);

        // The tabs are built from the pager's adapter, taking their labels from its page titles.
        tabSlid.setupWithViewPager( vpPager);
    }

    @Override
    public void initData() {

    }
}
