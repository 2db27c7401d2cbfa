/*
 * Shows two exam fragments under a top tab bar, switching between them by hiding and showing
 * rather than replacing. Fragments that already exist are first recovered by their class-name
 * tags. Each tab selection then opens a transaction, hides whichever fragments exist, adds the
 * needed one on first use and shows it. mTransaction is shared with dismissFragment, so that
 * method only works inside a selection, after beginTransaction.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.mine.CompanyOverExamFragment;
import com.dalvalio.fragment.mine.CompanyUndoneExamFragment;
import com.dalvalio.widget.TabBarView;

/**
 * 内部考试
 */
public class MyCompanyExamActivity extends SpecialTopTabActivity {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private CompanyUndoneExamFragment mCompanyUndoneExamFragment;
    private CompanyOverExamFragment mCompanyOverExamFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_my_exam);
        setTitleBar(R.string.internal_examination);

        mFragmentManager = getFragmentManager();
        // Looking fragments up by the same class-name tag used when adding them lets a recreated
        // activity reuse fragments the FragmentManager restored, instead of adding duplicates.
        mCompanyUndoneExamFragment = (CompanyUndoneExamFragment) mFragmentManager.findFragmentByTag(CompanyUndoneExamFragment.class.getName());
        mCompanyOverExamFragment = (CompanyOverExamFragment) mFragmentManager.findFragmentByTag(CompanyOverExamFragment.class.getName());
        initTabBar();
    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_my_exam), null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                // Indexes 0 and 2 show CompanyUndoneExamFragment, and 1 and 3 show
                // CompanyOverExamFragment; any other index leaves both hidden.
                switch (index){
                    case 0:
                    case 2:
                        if (mCompanyUndoneExamFragment == null){
                            mCompanyUndoneExamFragment = new CompanyUndoneExamFragment();
                            mTransaction.add(R.id.fl_main, mCompanyUndoneExamFragment, CompanyUndoneExamFragment.class.getName());
                        }
                        mTransaction.show(mCompanyUndoneExamFragment);
                        break;
                    case 1:
                    case 3:
                        if (mCompanyOverExamFragment == null){
                            mCompanyOverExamFragment = new CompanyOverExamFragment();
                            mTransaction.add(R.id.fl_main, mCompanyOverExamFragment, CompanyOverExamFragment.class.getName());
                        }
                        mTransaction.show(mCompanyOverExamFragment);
                        break;
                }
                // commitAllowingStateLoss lets a tab change still commit after the activity's
                // state is saved, at the cost that such a change may be lost on restore.
                mTransaction.commitAllowingStateLoss();
            }
        });
        mTabBarView.selectItem(0);
    }

    private void initData() {

    }

    private void dismissFragment(){
        if (mCompanyUndoneExamFragment != null){
            mTransaction.hide(mCompanyUndoneExamFragment);
        }
        if (mCompanyOverExamFragment != null){
            mTransaction.hide(mCompanyOverExamFragment);
        }

    }
}
