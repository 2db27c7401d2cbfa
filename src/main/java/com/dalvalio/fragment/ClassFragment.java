/*
 * Hosts two tab pages in a child fragment container: a two-tab TabBarView labelled from a string
 * array switches between a DianboFragment and a ZhiboFragment. On each selection one transaction
 * hides whichever pages already exist, then shows the chosen page. A page is created and added to
 * R.id.fl_main the first time its tab is chosen. Because pages are hidden and shown rather than
 * replaced, each keeps its state across switches. initData selects tab 0 only after initView has
 * set the adapter and the selection listener.
 */
package com.dalvalio.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.widget.TabBarView;

/**
 * 课堂
 */
public class ClassFragment extends BaseFragment {

    private FragmentManager mFragmentManager;
    /**
     * Holds the transaction begun in onItemSelected; dismissFragment adds its hide operations to
     * it, so it may only run after beginTransaction.
     */
    private FragmentTransaction mTransaction;
    private DianboFragment mDianboFragment;
    private ZhiboFragment mZhiboFragment;
    private TabBarView mTabBarView;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_classroom, null);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        mTabBarView.selectItem(0);
    }

    private void initView() {
        // The child manager ties the tab pages to this fragment's lifecycle rather than to the
        // activity's.
        mFragmentManager = getChildFragmentManager();
        initTabBarView();
    }

    private void initTabBarView() {
        // Labels are indexed by tab position, so the array needs at least as many entries as
        // getCount returns (two).
        final String[] texts = getResources().getStringArray(R.array.classroom_fragment_tabbarview);
        mTabBarView = (TabBarView) mView.findViewById(R.id.tabbrrview);
        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {


            // Background for the selected tab: index 0 is the left-hand shape and index 1 the
            // right-hand one.
            final int[] pictures = {
                    R.drawable.bg_tabbarview1_left_widht,
                    R.drawable.bg_tabbarview1_right_widht ,

            };

            @Override
            public View getOffView(int position, View convertView) {
                if (convertView == null) {
                    // The row view is inflated only when the tab bar passes no view to reuse.
                    convertView = View.inflate(mActivity, R.layout.item_tabbarview1, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                tv.setText(texts[position]);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                convertView.setBackgroundResource(0);   //取消背景色
                return convertView;
            }

            @Override
            public View getOnView(int position, View convertView) {
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.item_tabbarview1, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                tv.setText(texts[position]);
                tv.setTextColor(Color.parseColor("#8D2037"));
                // The selected tab gets dark red text on the background that matches its position.
                convertView.setBackgroundResource(pictures[position]);
                return convertView;
            }

            @Override
            public void onFocus(View v, boolean isFocus) {

            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                // Each selection gets a fresh transaction, because a committed transaction cannot
                // be reused.
                mTransaction = mFragmentManager.beginTransaction();
                switch (position) {
                    case 0:
                        // Hides both pages first, so only the chosen page stays visible once the
                        // transaction commits.
                        dismissFragment();
                        if (mDianboFragment == null) {
                            mDianboFragment = new DianboFragment();
                            mTransaction.add(R.id.fl_main, mDianboFragment);
                            mTransaction.show(mDianboFragment);
                        } else {
                            mTransaction.show(mDianboFragment);
                        }
                        break;
                    case 1:
                        dismissFragment();
                        if (mZhiboFragment == null) {
                            mZhiboFragment = new ZhiboFragment();
                            mTransaction.add(R.id.fl_main, mZhiboFragment);
                            mTransaction.show(mZhiboFragment);
                        } else {
                            mTransaction.show(mZhiboFragment);
                        }
                        break;
                default:
                    break;
                }
                // Commits even after the host state has been saved, instead of throwing; a tab
                // change made then may be lost on restore.
                mTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * 隐藏所有的fragment
     */
    private void dismissFragment() {
        // Null checks are needed because each page is created only when its tab is first selected.
        if (mDianboFragment != null) {
            mTransaction.hide(mDianboFragment);
        }
        if (mZhiboFragment != null) {
            mTransaction.hide(mZhiboFragment);
        }
    }
}
