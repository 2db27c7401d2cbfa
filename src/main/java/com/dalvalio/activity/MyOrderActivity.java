/*
 * Order screen with four tabs (cart, unpaid, finished, closed) sharing the fl_main container. Each
 * tab selection opens one fragment transaction that hides every fragment created so far, creates
 * and adds the chosen one on first use, shows it and commits. Fragments are kept once created, so
 * switching back does not rebuild them. A PaySuccess event from EventBus refreshes the unpaid and
 * finished lists and jumps to the finished tab; the registration made in onCreate is removed in
 * onDestroy.
 */
package com.dalvalio.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.fragment.BuycartFragment;
import com.dalvalio.fragment.ClosedFragment;
import com.dalvalio.fragment.FinishedFragment;
import com.dalvalio.fragment.UnpayFragment;
import com.dalvalio.widget.TabBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends SpecialTopTabActivity implements View.OnClickListener {
    /**
     * Tab positions; the listener switches on the position the tab bar reports, so these must
     * follow the order of the R.array.tab_my_order labels.
     */
    public static final int BUYCART = 0;
    public static final int UNPAY = 1;
    public static final int FINISH = 2;
    public static final int CLOSED = 3;
    private BuycartFragment mBuycartFragment;
    private UnpayFragment mUnpayFragment;
    private FinishedFragment mFinishedFragment;
    private ClosedFragment mClosedFragment;
    private FragmentManager mFragmentManager;
    /**
     * Transaction for the tab switch in progress; dismissFragment adds its hide steps to it, so it
     * must be begun before dismissFragment runs.
     */
    private FragmentTransaction mTransaction;
    private int curIndex = BUYCART;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }


    /**
     * Only fragments already created are refreshed; then selecting FINISH runs the tab listener
     * and shows the finished orders.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess e) {
        if (mUnpayFragment != null) {
            mUnpayFragment.refreshTask();
        }
        if (mFinishedFragment != null) {
            mFinishedFragment.refreshTask();
        }
        mTabBarView.selectItem(FINISH);
    }


    private void initView() {
        setContentView(R.layout.activity_my_order);
        setTitleBar(R.string.wodedingdan);
        mFragmentManager = getFragmentManager();
        initTabBar();
    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian), getResources()
                        .getStringArray(R.array.tab_my_order),
                null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                switch (position) {
                    case BUYCART:
                        curIndex = BUYCART;
                        if (mBuycartFragment == null) {
                            mBuycartFragment = new BuycartFragment();
                            mTransaction.add(R.id.fl_main, mBuycartFragment);
                        }
                        mTransaction.show(mBuycartFragment);
                        break;
                    case UNPAY:
                        curIndex = UNPAY;
                        if (mUnpayFragment == null) {
                            mUnpayFragment = new UnpayFragment();
                            mTransaction.add(R.id.fl_main, mUnpayFragment);
                        }
                        mTransaction.show(mUnpayFragment);
                        break;
                    case FINISH:
                        curIndex = FINISH;
                        if (mFinishedFragment == null) {
                            mFinishedFragment = new FinishedFragment();
                            mTransaction.add(R.id.fl_main, mFinishedFragment);
                        }
                        mTransaction.show(mFinishedFragment);
                        break;
                    case CLOSED:
                        curIndex = CLOSED;
                        if (mClosedFragment == null) {
                            mClosedFragment = new ClosedFragment();
                            mTransaction.add(R.id.fl_main, mClosedFragment);
                        }
                        mTransaction.show(mClosedFragment);
                        break;
                }
                // commitAllowingStateLoss lets the switch commit even after the activity state is
                // saved, for example when a PaySuccess event arrives while the screen is in the
                // background; the change may then be lost if the activity is restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Shows the cart tab at start through the listener, which creates its fragment.
        mTabBarView.selectItem(0);
    }

    /**
     * Hides every created fragment inside mTransaction; the caller then shows the chosen one in
     * the same transaction, so only one tab is visible after the commit.
     */
    private void dismissFragment() {
        if (mBuycartFragment != null) {
            mTransaction.hide(mBuycartFragment);
        }
        if (mUnpayFragment != null) {
            mTransaction.hide(mUnpayFragment);
        }
        if (mFinishedFragment != null) {
            mTransaction.hide(mFinishedFragment);
        }
        if (mClosedFragment != null) {
            mTransaction.hide(mClosedFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
