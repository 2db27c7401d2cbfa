/*
 * Hosts a tabbed screen that swaps between a course fragment and a document fragment inside
 * R.id.fl_main. initView first recovers any fragments the FragmentManager already holds under
 * their class-name tags, and then builds the tab bar. Each tab selection opens one transaction in
 * mTransaction, hides whichever fragments exist, adds the needed fragment if it is not there yet,
 * shows it and commits.
 */
package com.dalvalio.activity.course;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.InternalCoursefragment;
import com.dalvalio.fragment.InternalDocumentfragment;
import com.dalvalio.widget.TabBarView;

public class PInternalActivity extends SpecialTopTabActivity {

    /**
     * Null until a tab first needs it or until it is found by tag after recreation; once non-null,
     * it is already attached to the manager.
     */
    private InternalCoursefragment mCoursefragment;
    private InternalDocumentfragment mDocumentfragment;

    private FragmentManager mFragmentManager;
    /**
     * Valid only during a single onItemSelected call; dismissFragment writes to it, so the
     * transaction must be begun before that call.
     */
    private FragmentTransaction mTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal);
        ButterKnife.bind(this);
        initView();
        initData();
        intiListener();
    }

    private void initView() {
        mFragmentManager = getFragmentManager();
        // Looking fragments up by the same tag used in add() lets a recreated activity reuse
        // restored fragments instead of adding duplicates on top of them.
        mCoursefragment = (InternalCoursefragment) mFragmentManager.findFragmentByTag(InternalCoursefragment.class.getName());
        mDocumentfragment = (InternalDocumentfragment) mFragmentManager.findFragmentByTag(InternalDocumentfragment.class.getName());
        initTabBar();
    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_mine_internal), null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mTransaction = mFragmentManager.beginTransaction();
                // Hiding every existing fragment before showing one means only the chosen fragment
                // ends up visible, whichever was shown before.
                dismissFragment();
                switch (position) {
                    case 0:
                        if (mCoursefragment == null) {
                            mCoursefragment = new InternalCoursefragment();
                            mTransaction.add(R.id.fl_main, mCoursefragment, InternalCoursefragment.class.getName());
                        }
                        mTransaction.show(mCoursefragment);
                        break;
                    case 1:
                        if (mDocumentfragment == null) {
                            mDocumentfragment = new InternalDocumentfragment();
                            mTransaction.add(R.id.fl_main, mDocumentfragment, InternalDocumentfragment.class.getName());
                        }
                        mTransaction.show(mDocumentfragment);
                        break;
                    // Positions 2 and 3 reuse the same two fragments as 0 and 1, so selecting 3
                    // shows the document fragment; any other position hides both and shows
                    // nothing.
                    case 2:
                        if (mCoursefragment == null) {
                            mCoursefragment = new InternalCoursefragment();
                            mTransaction.add(R.id.fl_main, mCoursefragment, InternalCoursefragment.class.getName());
                        }
                        mTransaction.show(mCoursefragment);
                        break;
                    case 3:
                        if (mDocumentfragment == null) {
                            mDocumentfragment = new InternalDocumentfragment();
                            mTransaction.add(R.id.fl_main, mDocumentfragment, InternalDocumentfragment.class.getName());
                        }
                        mTransaction.show(mDocumentfragment);
                        break;
                }
                // Allows the commit even after state has been saved, at the cost that such a
                // change may be lost when the activity is restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Called after the listener is registered so the initial selection of tab 0 can reach
        // onItemSelected.
        mTabBarView.selectItem(0);
    }

    private void dismissFragment() {
        if (mCoursefragment != null) mTransaction.hide(mCoursefragment);
        if (mDocumentfragment != null) mTransaction.hide(mDocumentfragment);

    }

    private void initData() {
    }

    private void intiListener() {
    }


}
