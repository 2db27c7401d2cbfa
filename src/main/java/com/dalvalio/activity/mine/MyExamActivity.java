/*
 * Shows exam lists under a tab bar by switching two fragments inside R.id.fl_main. Positions 0 and
 * 2 show CourseUndoneExamFragment, and 1 and 3 show CourseOverExamFragment. Each selection opens
 * one transaction, hides whichever fragments exist, adds the chosen one on first use with its
 * class name as tag, shows it and commits. initView looks the fragments up by those same tags
 * first, so fragments the FragmentManager already holds are reused instead of being added a second
 * time.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.mine.CourseOverExamFragment;
import com.dalvalio.fragment.mine.CourseUndoneExamFragment;
import com.dalvalio.widget.TabBarView;

/**
 * 我的考试
 */
public class MyExamActivity extends SpecialTopTabActivity {


    /**
     * The transaction of the current selection; dismissFragment writes into it, so it must be
     * begun before that call.
     */
    private FragmentTransaction mTransaction;
    private FragmentManager mFragmentManager;
    private CourseUndoneExamFragment mCourseExamFragment;
    private CourseOverExamFragment mCourseOverExamFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_my_exam);
        setTitleBar(R.string.course_paper_test);
        // Uses the platform android.app FragmentManager, matching the android.app transaction
        // types.
        mFragmentManager = getFragmentManager();
        mCourseExamFragment = (CourseUndoneExamFragment) mFragmentManager.findFragmentByTag(CourseUndoneExamFragment.class.getName());
        mCourseOverExamFragment = (CourseOverExamFragment) mFragmentManager.findFragmentByTag(CourseOverExamFragment.class.getName());
        initTabBar();
    }

    private void initTabBar() {
        // Tab titles come from R.array.tab_my_exam, and their order sets which position maps to
        // which fragment.
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_my_exam),
                null, null,
                null, false
                , false);

        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                switch (position){
                    case 0:
                        if (mCourseExamFragment==null){
                            mCourseExamFragment = new CourseUndoneExamFragment();
                            mTransaction.add(R.id.fl_main,mCourseExamFragment,CourseUndoneExamFragment.class.getName());
                        }
                        mTransaction.show(mCourseExamFragment);
                        break;



                    case 1:
                        if (mCourseOverExamFragment==null){
                            mCourseOverExamFragment = new CourseOverExamFragment();
                            mTransaction.add(R.id.fl_main,mCourseOverExamFragment,CourseOverExamFragment.class.getName());
                        }
                        mTransaction.show(mCourseOverExamFragment);
                        break;


                    case 2:
                        if (mCourseExamFragment==null){
                            mCourseExamFragment = new CourseUndoneExamFragment();
                            mTransaction.add(R.id.fl_main,mCourseExamFragment,CourseUndoneExamFragment.class.getName());
                        }
                        mTransaction.show(mCourseExamFragment);
                        break;



                    case 3:
                        if (mCourseOverExamFragment==null){
                            mCourseOverExamFragment = new CourseOverExamFragment();
                            mTransaction.add(R.id.fl_main,mCourseOverExamFragment,CourseOverExamFragment.class.getName());
                        }
                        mTransaction.show(mCourseOverExamFragment);
                        break;

                }




                // Commits even after the activity state was saved; such a change can be lost if
                // the activity is restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Opens on the first tab.
        mTabBarView.selectItem(0);
    }

    /**
     * Hides both fragments if they exist, so only the one shown afterwards in the same transaction
     * stays visible.
     */
    private void dismissFragment(){
        if (mCourseExamFragment!=null){
            mTransaction.hide(mCourseExamFragment);
        }
        if (mCourseOverExamFragment!=null){
            mTransaction.hide(mCourseOverExamFragment);
        }
    }

    private void initData() {
    }
}
