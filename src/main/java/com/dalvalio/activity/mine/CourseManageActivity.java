/*
 * Hosts the course management screen: a tab bar above a frame that shows one of two course
 * fragments. Each tab selection opens a transaction that hides both fragments, creates and adds
 * the needed one under its tag the first time, shows it and commits. Fragments are looked up by
 * tag at start, so instances the fragment manager kept after recreation are reused instead of
 * stacked.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.mine.LiveCourseFragment;
import com.dalvalio.fragment.mine.OnDemandCourseFragment;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

public class CourseManageActivity extends SpecialTopTabActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.em_myorder)
    EmptyView emMyorder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private LiveCourseFragment liveCourseFragment;
    private OnDemandCourseFragment mOnDemandCourseFragment;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.tabbarview)
    TabBarView tabbarview;
    @BindView(R.id.mian)
    RelativeLayout mian;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;

    /**
     * Index of the last selected tab, from 0 to 3.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_manage);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitleBar(R.string.course_management);

        mFragmentManager = getFragmentManager();
        // These tags must match the ones passed to add below, or restored fragments are not found
        // and duplicates get added.
        mOnDemandCourseFragment = (OnDemandCourseFragment) mFragmentManager.findFragmentByTag("OnDemandCourseFragment");
        liveCourseFragment = (LiveCourseFragment) mFragmentManager.findFragmentByTag("LiveCourseFragment");
        initTabBar();
    }

    private void initTabBar(){
        // Tab titles come from a string array resource; the listener below handles indexes 0 to 3,
        // and any other index only hides both fragments.
        initTabBarView(findViewById(R.id.mian), this.getResources().getStringArray(R.array.classroom_fragment_tabbarview),
                null, null,null, false,false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A fresh transaction for each selection; dismissFragment must run after it is
                // created, since it adds hide steps to it.
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                switch (index) {
                    case 0:
                        curIndex = 0;

                        if (mOnDemandCourseFragment == null){
                            mOnDemandCourseFragment = new OnDemandCourseFragment();
                            mTransaction.add(R.id.fl_main,mOnDemandCourseFragment,"OnDemandCourseFragment");
                        }
                        mTransaction.show(mOnDemandCourseFragment);
                        break;
                    case 1:
                        curIndex = 1;

                        if (liveCourseFragment == null){
                            liveCourseFragment = new LiveCourseFragment();
                            mTransaction.add(R.id.fl_main,liveCourseFragment,"LiveCourseFragment");
                        }

                        mTransaction.show(liveCourseFragment);
                        break;
                    // Tabs 2 and 3 reuse the same two fragment instances as tabs 0 and 1.
                    case 2:
                        curIndex = 2;

                        if (mOnDemandCourseFragment == null){
                            mOnDemandCourseFragment = new OnDemandCourseFragment();
                            mTransaction.add(R.id.fl_main,mOnDemandCourseFragment,"OnDemandCourseFragment");
                        }
                        mTransaction.show(mOnDemandCourseFragment);
                        break;
                    case 3:
                        curIndex = 3;

                        if (liveCourseFragment == null){
                            liveCourseFragment = new LiveCourseFragment();
                            mTransaction.add(R.id.fl_main,liveCourseFragment,"LiveCourseFragment");
                        }

                        mTransaction.show(liveCourseFragment);
                        break;
                }

                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, at the cost that the switch may not be restored.
                mTransaction.commitAllowingStateLoss();
            }
        });

        // Starts on the first tab.
        mTabBarView.selectItem(0);
    }

    /**
     * Hides whichever fragments exist so that only the one shown afterwards is visible;
     * mTransaction must already be begun.
     */
    private void dismissFragment() {
        if (mOnDemandCourseFragment != null) {
            mTransaction.hide(mOnDemandCourseFragment);
        }

        if (liveCourseFragment != null) {
            mTransaction.hide(liveCourseFragment);
        }
    }
}
