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
import com.dalvalio.fragment.mine.AuditedFragment;
import com.dalvalio.fragment.mine.UnreviewedFragment;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

/**
 * 人员审核
 */

public class PersonnelReviewActivity extends SpecialTopTabActivity{
    /**
     * Twelve view fields filled by PersonnelReviewActivity_ViewBinding through ButterKnife.bind in
     * onCreate.
     */
    @BindView (R.id.iv_back)
    ImageView ivBack;
    @BindView (R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView (R.id.tv_title)
    TextView tvTitle;
    @BindView (R.id.iv_other)
    ImageView ivOther;
    @BindView (R.id.iv_search)
    ImageView ivSearch;
    @BindView (R.id.tv_other)
    TextView tvOther;
    @BindView (R.id.tv_time)
    TextView tvTime;
    @BindView (R.id.ll_time)
    LinearLayout llTime;
    @BindView (R.id.tabbarview)
    TabBarView tabbarview;
    @BindView (R.id.em_myorder)
    EmptyView emMyorder;
    @BindView (R.id.fl_main)
    FrameLayout flMain;
    @BindView (R.id.mian)
    RelativeLayout mian;
    private FragmentManager mFragmentManager;
    /**
     * Replaced on every tab selection and only meaningful inside that callback; dismissFragment
     * writes into whichever transaction is current.
     */
    private FragmentTransaction mTransaction;
    private AuditedFragment auditedFragment;
    private UnreviewedFragment unreviewedFragment;
    /**
     * Index of the last selected tab, 0 to 3; nothing else in this class reads it.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_review);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        setTitleBar(R.string.personnel_review);
        mFragmentManager = getFragmentManager();
        auditedFragment = (AuditedFragment) mFragmentManager.findFragmentByTag(AuditedFragment.class.getName());
        unreviewedFragment = (UnreviewedFragment) mFragmentManager.findFragmentByTag(UnreviewedFragment.class.getName());
        initTabBar();
    }

    /**
     * 初始化Tabbar
     */
    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources()
                        .getStringArray(R.array.tab_personnel_review), null,
                null, null, false, false);
        // Each selection opens one transaction, hides both fragments, then adds lazily and shows
        // one. Hidden fragments keep their state, so switching tabs does not rebuild them.
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int tabIndex) {
                mTransaction = mFragmentManager.beginTransaction();
                // Must come after the transaction above is assigned, since the hides go into it.
                dismissFragment();
                // Indexes 2 and 3 show the same instances as 0 and 1. Any other index leaves both
                // hidden and shows nothing.
                switch (tabIndex) {
                    case 0:
                        curIndex = 0;
                        if (auditedFragment == null) {
                            auditedFragment = new AuditedFragment();
                            // Added only on first creation; adding the same instance again would
                            // fail.
                            mTransaction.add(R.id.fl_main, auditedFragment, AuditedFragment.class.getName());
                        }
                        mTransaction.show(auditedFragment);
                        break;
                    case 1:
                        curIndex = 1;
                        if (unreviewedFragment == null) {
                            unreviewedFragment = new UnreviewedFragment();
                            mTransaction.add(R.id.fl_main, unreviewedFragment, UnreviewedFragment.class.getName());
                        }
                        mTransaction.show(unreviewedFragment);
                        break;
                    case 2:
                        curIndex = 2;
                        if (auditedFragment == null) {
                            auditedFragment = new AuditedFragment();
                            mTransaction.add(R.id.fl_main, auditedFragment, AuditedFragment.class.getName());
                        }
                        mTransaction.show(auditedFragment);
                        break;
                    case 3:
                        curIndex = 3;
                        if (unreviewedFragment == null) {
                            unreviewedFragment = new UnreviewedFragment();
                            mTransaction.add(R.id.fl_main, unreviewedFragment, UnreviewedFragment.class.getName());
                        }
                        mTransaction.show(unreviewedFragment);
                        break;
                }
                // Allowing state loss lets a switch commit after the state is saved, at the cost
                // of the hide/show not being restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Selecting 0 fires the listener, which creates the first fragment. It must follow the
        // listener registration.
        mTabBarView.selectItem(0);
    }

    /**
     * Precondition: mTransaction is open. Fragments not yet created are skipped.
     */
    private void dismissFragment() {
        if (auditedFragment != null) {
            mTransaction.hide(auditedFragment);
        }
        if (unreviewedFragment != null) {
            mTransaction.hide(unreviewedFragment);
        }
    }
}
