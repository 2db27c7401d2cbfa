/*
 * Shows an examination screen whose top tab bar switches between two fragments in one container.
 * onCreate sets the layout, binds views, then builds the title and tabs. On each tab selection the
 * listener opens a fresh transaction, hides whichever fragments exist, creates the chosen one if
 * needed, shows it and commits. mTransaction is shared with dismissFragment, so that helper only
 * works while the listener's transaction is open.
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
import com.dalvalio.fragment.mine.CompanyExamResultFragment;
import com.dalvalio.fragment.mine.QuestionManageFragment;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

/**
 *TabBarView Activity
 */
public class CompanyExamActivity extends SpecialTopTabActivity {
    /**
     * These fields are package-private rather than private because the binding class assigns them
     * directly.
     */
    @BindView(R.id.mian)
    RelativeLayout mian;
    @BindView(R.id.tabbarview)
    TabBarView tabbarview;
    @BindView(R.id.em_myorder)
    EmptyView emMyorder;
    @BindView(R.id.fl_main)
    FrameLayout flMain;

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
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Fragment references start null. They are filled either by the tag lookup in initView or on
     * the first selection of their tab.
     */
    private QuestionManageFragment questionManageFragment;
    private CompanyExamResultFragment examResultFragment;
    /**
     * Holds the most recently selected tab position.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_exam);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.examination_management);
        mFragmentManager = getFragmentManager();
        // The tag is the class name, the same one passed to add() below. After a recreation this
        // finds fragments the manager kept, so they are reused rather than added a second time.
        questionManageFragment = (QuestionManageFragment) mFragmentManager.findFragmentByTag(QuestionManageFragment.class.getName());
        examResultFragment = (CompanyExamResultFragment) mFragmentManager.findFragmentByTag(CompanyExamResultFragment.class.getName());
        initTabBar();

    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.exam_fragment_tabbarview), null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // A new transaction is needed per selection, since the previous one was committed.
                // dismissFragment reads this field, so it must be assigned first.
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                // Positions 2 and 3 show the same fragments as 0 and 1. Any other position only
                // hides the fragments.
                switch (position) {
                    case 0://试题管理
                        curIndex = 0;
                        // The fragment is created and added only on first use. Later selections
                        // just show the existing instance.
                        if (null == questionManageFragment) {
                            questionManageFragment = new QuestionManageFragment();
                            mTransaction.add(R.id.fl_main, questionManageFragment, QuestionManageFragment.class.getName());
                        }
                        mTransaction.show(questionManageFragment);
                        break;
                    case 1://考试结果
                        curIndex = 1;
                        if (null == examResultFragment) {
                            examResultFragment = new CompanyExamResultFragment();
                            mTransaction.add(R.id.fl_main, examResultFragment, CompanyExamResultFragment.class.getName());
                        }
                        mTransaction.show(examResultFragment);
                        break;
                    case 2://试题管理
                        curIndex = 2;
                        if (null == questionManageFragment) {
                            questionManageFragment = new QuestionManageFragment();
                            mTransaction.add(R.id.fl_main, questionManageFragment, QuestionManageFragment.class.getName());
                        }
                        mTransaction.show(questionManageFragment);
                        break;
                    case 3://考试结果
                        curIndex = 3;
                        if (null == examResultFragment) {
                            examResultFragment = new CompanyExamResultFragment();
                            mTransaction.add(R.id.fl_main, examResultFragment, CompanyExamResultFragment.class.getName());
                        }
                        mTransaction.show(examResultFragment);
                        break;
                }
                // Allows the commit even after the activity's state was saved, at the cost that
                // this switch may not be restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // The listener is registered beforehand, so this initial selection can reach it.
        mTabBarView.selectItem(0);
    }

    /**
     * Hides each fragment created so far and skips any still null, leaving only the one shown next
     * visible.
     */
    private void dismissFragment() {
        if (null != questionManageFragment) {
            mTransaction.hide(questionManageFragment);
        }
        if (null != examResultFragment) {
            mTransaction.hide(examResultFragment);
        }
    }
}
