/*
 * Switches between a course fragment and a document fragment in fl_main as tabs of a top tab bar
 * are chosen. Both fragments live in the platform android.app FragmentManager under fixed tags, so
 * initView can pick up existing ones after recreation before the tab listener is set. Each
 * selection opens one transaction in mTransaction, hides whatever fragments exist, adds the chosen
 * one if it is new, shows it and commits; nothing is ever removed.
 */
package com.dalvalio.activity.course;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.CInternalCoursefragment;
import com.dalvalio.fragment.CInternalDocumentfragment;
import com.dalvalio.widget.TabBarView;

/**
 * 说明:内训资料
 */
public class CInternalActivity extends SpecialTopTabActivity {

    private FragmentManager mFragmentManager;
    /**
     * Shared by the tab listener and dismissFragment; dismissFragment relies on it having just
     * been assigned by beginTransaction.
     */
    private FragmentTransaction mTransaction;
    private CInternalCoursefragment mCoursefragment;
    private CInternalDocumentfragment mDocumentfragment;
    private static final String TAG_COURSE = "tag_internal_course";
    private static final String TAG_DOCUMENT = "tag_internal_document";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_c);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mFragmentManager = this.getFragmentManager();
        // Null on a first start; after recreation the manager already holds the tagged fragments,
        // and reusing them avoids adding duplicates.
        mCoursefragment = (CInternalCoursefragment) mFragmentManager.findFragmentByTag(TAG_COURSE);
        mDocumentfragment = (CInternalDocumentfragment) mFragmentManager.findFragmentByTag(TAG_DOCUMENT);
        initTabBar();
    }

    /**
     * 初始化tabbar
     */
    private void initTabBar() {
        initTabBarView(
                findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_mine_internal),
                null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                mTransaction = mFragmentManager.beginTransaction();
                // Hiding both first leaves only the fragment shown below visible, and hidden ones
                // keep their state for the next switch.
                dismissFragment();
                switch (pos) {
                    case 0:
                        if (mCoursefragment == null) {
                            mCoursefragment = new CInternalCoursefragment();
                            mTransaction.add(R.id.fl_main, mCoursefragment, TAG_COURSE);
                        }
                        mTransaction.show(mCoursefragment);
                        break;
                    case 1:
                        if (mDocumentfragment == null) {
                            mDocumentfragment = new CInternalDocumentfragment();
                            mTransaction.add(R.id.fl_main, mDocumentfragment, TAG_DOCUMENT);
                        }
                        mTransaction.show(mDocumentfragment);
                        break;
                    // Positions 2 and 3 repeat 0 and 1, so four tabs map onto two fragments; any
                    // other position leaves both hidden.
                    case 2:
                        if (mCoursefragment == null) {
                            mCoursefragment = new CInternalCoursefragment();
                            mTransaction.add(R.id.fl_main, mCoursefragment, TAG_COURSE);
                        }
                        mTransaction.show(mCoursefragment);
                        break;
                    case 3:
                        if (mDocumentfragment == null) {
                            mDocumentfragment = new CInternalDocumentfragment();
                            mTransaction.add(R.id.fl_main, mDocumentfragment, TAG_DOCUMENT);
                        }
                        mTransaction.show(mDocumentfragment);
                        break;
                }
                // Unlike commit, this does not throw when the activity's state is already saved,
                // though such a change can be lost on restore.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Runs after the listener is set so this first selection can reach it.
        mTabBarView.selectItem(0);
    }

    /**
     * 隐藏所有的fragment
     */
    private void dismissFragment() {
        if (mCoursefragment != null) {
            mTransaction.hide(mCoursefragment);
        }
        if (mDocumentfragment != null) {
            mTransaction.hide(mDocumentfragment);
        }
    }

    private void initData() {
    }
}
