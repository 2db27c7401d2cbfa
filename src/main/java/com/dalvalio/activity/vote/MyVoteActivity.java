/*
 * Hosts two vote list fragments under a four-tab bar, switching between them by hiding and showing
 * inside the fl_main container. initView first recovers any fragment the FragmentManager already
 * holds under its class-name tag. This lets a recreated activity reuse existing fragments instead
 * of adding second copies. Each tab selection opens a new transaction, hides every fragment that
 * exists, adds the wanted one only when it is still missing, shows it and commits.
 */
package com.dalvalio.activity.vote;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.vote.IAmInvolvedFragment;
import com.dalvalio.fragment.vote.ICreatedFragment;
import com.dalvalio.widget.TabBarView;

public class MyVoteActivity extends SpecialTopTabActivity {

    private ICreatedFragment mCreatedFragment;
    private IAmInvolvedFragment mInvolvedFragment;
    private FragmentManager mFragmentManager;
    /**
     * Holds the transaction for the current tab switch. It is created in onItemSelected and then
     * used by dismissFragment, so dismissFragment must run only after beginTransaction.
     */
    private FragmentTransaction mTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vote);
        initView();
        initData();
        intiListener();
    }

    private void initView() {
        mFragmentManager = getFragmentManager();
        // On a first start findFragmentByTag returns null, and the field stays null until its tab
        // is selected.
        mInvolvedFragment = (IAmInvolvedFragment) mFragmentManager.findFragmentByTag(IAmInvolvedFragment.class.getName());
        mCreatedFragment = (ICreatedFragment) mFragmentManager.findFragmentByTag(ICreatedFragment.class.getName());
        initTabBar();
    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_my_vote), null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                // Tabs 0 and 2 both show the involved fragment and tabs 1 and 3 the created one.
                // Any other index leaves both hidden.
                switch (index) {
                    case 0:
                        if (mInvolvedFragment == null) {
                            mInvolvedFragment = new IAmInvolvedFragment();
                            // The tag matches the lookup in initView, which is how a recreated
                            // activity finds this fragment again.
                            mTransaction.add(R.id.fl_main, mInvolvedFragment, IAmInvolvedFragment.class.getName());
                        }
                        mTransaction.show(mInvolvedFragment);
                        break;
                    case 1:
                        if (mCreatedFragment == null) {
                            mCreatedFragment = new ICreatedFragment();
                            mTransaction.add(R.id.fl_main, mCreatedFragment, ICreatedFragment.class.getName());
                        }
                        mTransaction.show(mCreatedFragment);
                        break;
                    case 2:
                        if (mInvolvedFragment == null) {
                            mInvolvedFragment = new IAmInvolvedFragment();
                            mTransaction.add(R.id.fl_main, mInvolvedFragment, IAmInvolvedFragment.class.getName());
                        }
                        mTransaction.show(mInvolvedFragment);
                        break;
                    case 3:
                        if (mCreatedFragment == null) {
                            mCreatedFragment = new ICreatedFragment();
                            mTransaction.add(R.id.fl_main, mCreatedFragment, ICreatedFragment.class.getName());
                        }
                        mTransaction.show(mCreatedFragment);
                        break;
                    default:
                        break;
                }

                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved. In that case the change may be lost if the state is later
                // restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        mTabBarView.selectItem(0);
    }

    /**
     * Hides only fragments that already exist, skipping null fields. It only records the hides on
     * mTransaction and does not commit them.
     */
    private void dismissFragment() {
        if (mInvolvedFragment != null) {
            mTransaction.hide(mInvolvedFragment);
        }
        if (mCreatedFragment != null) {
            mTransaction.hide(mCreatedFragment);
        }
    }

    public void add(View view) {
        openActivity(AddVoteActivity.class);
    }

    private void initData() {
    }

    private void intiListener() {

    }
}
