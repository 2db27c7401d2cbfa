/*
 * Shows a coupon screen where a top tab bar swaps two fragments in a single container. After the
 * layout and views are bound, the title is set, previously added fragments are recovered by tag,
 * and the tabs are built. Each tab selection runs one transaction: it hides the existing
 * fragments, lazily adds the selected one, shows it and commits. The transaction lives in a field
 * that dismissFragment relies on, so dismissFragment must only run inside the listener.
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
import com.dalvalio.fragment.mine.MyCouponFragment;
import com.dalvalio.fragment.mine.PlatformCouponFragment;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

/**
 *TabBarView Activity
 */
public class CouponManageActivity extends SpecialTopTabActivity {
    /**
     * These fields are left package-private so the binding class in this package can assign them.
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
    private MyCouponFragment myCouponFragment;
    /**
     * Both references stay null until found by tag in initView or created on the first selection
     * of their tab.
     */
    private PlatformCouponFragment platformCouponFragment;
    /**
     * Holds the position of the tab last selected.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_manage);
        // Must come after setContentView, because binding searches the layout that call installs.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.coupon_management);
        mFragmentManager = getFragmentManager();
        // Looking up by class-name tag, the same tag used in add(), lets a recreated activity
        // reuse fragments the manager retained instead of stacking duplicates.
        myCouponFragment = (MyCouponFragment) mFragmentManager.findFragmentByTag(MyCouponFragment.class.getName());
        platformCouponFragment = (PlatformCouponFragment) mFragmentManager.findFragmentByTag(PlatformCouponFragment.class.getName());
        initTabBar();

    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_coupon_management), null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Each selection needs its own transaction, because the earlier one has been
                // committed. The field must be set before dismissFragment reads it.
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                // Positions 2 and 3 reuse the fragments of 0 and 1. An unmatched position leaves
                // every fragment hidden.
                switch (position) {
                    case 0://我的优惠券
                        curIndex = 0;
                        // Only the first selection creates and adds the fragment. After that the
                        // same instance is shown again, keeping its state across tab switches.
                        if (null == myCouponFragment) {
                            myCouponFragment = new MyCouponFragment();
                            mTransaction.add(R.id.fl_main, myCouponFragment, MyCouponFragment.class.getName());
                        }
                        mTransaction.show(myCouponFragment);
                        break;
                    case 1://平台优惠券
                        curIndex = 1;
                        if (null == platformCouponFragment) {
                            platformCouponFragment = new PlatformCouponFragment();
                            mTransaction.add(R.id.fl_main, platformCouponFragment, PlatformCouponFragment.class.getName());
                        }
                        mTransaction.show(platformCouponFragment);
                        break;
                    case 2://我的优惠券
                        curIndex = 2;
                        if (null == myCouponFragment) {
                            myCouponFragment = new MyCouponFragment();
                            mTransaction.add(R.id.fl_main, myCouponFragment, MyCouponFragment.class.getName());
                        }
                        mTransaction.show(myCouponFragment);
                        break;
                    case 3://平台优惠券
                        curIndex = 3;
                        if (null == platformCouponFragment) {
                            platformCouponFragment = new PlatformCouponFragment();
                            mTransaction.add(R.id.fl_main, platformCouponFragment, PlatformCouponFragment.class.getName());
                        }
                        mTransaction.show(platformCouponFragment);
                        break;
                }
                // Commits even if the activity's state has already been saved, accepting that this
                // change can be lost on restore.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Runs after the listener is set, so the first tab's selection can be handled by it.
        mTabBarView.selectItem(0);
    }

    /**
     * Hides whichever fragments exist and skips nulls. The caller then shows exactly one.
     */
    private void dismissFragment() {
        if (null != myCouponFragment) {
            mTransaction.hide(myCouponFragment);
        }
        if (null != platformCouponFragment) {
            mTransaction.hide(platformCouponFragment);
        }
    }
}
