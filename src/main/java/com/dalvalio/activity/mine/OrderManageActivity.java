/*
 * Order management screen with a tab bar built from the same tab_my_order titles and fragments
 * switched inside fl_main. Only two fragment classes are used: items 0 and 2 show the same
 * OrderFinishedFragment instance, and items 1 and 3 show the same OrderClosedFragment instance.
 * Each fragment is created on first need and tagged with its class name. The tag lookups in
 * initView reuse instances that the FragmentManager kept across a recreation.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.BuycartFragment;
import com.dalvalio.fragment.UnpayFragment;
import com.dalvalio.fragment.mine.OrderClosedFragment;
import com.dalvalio.fragment.mine.OrderFinishedFragment;
import com.dalvalio.widget.TabBarView;

public class OrderManageActivity extends SpecialTopTabActivity {

    private int curIndex = 0;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;

    private BuycartFragment mBuycartFragment;
    private UnpayFragment mUnpayFragment;
    private OrderFinishedFragment mFinishedFragment;
    private OrderClosedFragment mClosedFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        // Must follow setContentView, since binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }



    private void initView() {
        setTitleBar(R.string.order_management);

        mFragmentManager = getFragmentManager();
        // Null on a fresh start; after a recreation these return the fragments already in fl_main,
        // so the listener does not add them again.
        mFinishedFragment = (OrderFinishedFragment) mFragmentManager.findFragmentByTag(OrderFinishedFragment.class.getName());
        mClosedFragment = (OrderClosedFragment) mFragmentManager.findFragmentByTag(OrderClosedFragment.class.getName());

        initTabBar();
    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_my_order), null,
                null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                // A fresh transaction per selection; dismissFragment below writes its hides into
                // it.
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                switch (item) {
                    case 0:
                        curIndex = 0;
                        // Example: choosing item 0 creates and adds the fragment; choosing item 2
                        // later finds the field set and only shows that same instance, with no
                        // second add under the same tag.
                        if (mFinishedFragment == null) {
                            mFinishedFragment = new OrderFinishedFragment();
                            mTransaction.add(R.id.fl_main, mFinishedFragment, OrderFinishedFragment.class.getName());
                        }
                        mTransaction.show(mFinishedFragment);
                        break;

                    case 1:
                        curIndex = 1;
                        if (mClosedFragment == null) {
                            mClosedFragment = new OrderClosedFragment();
                            mTransaction.add(R.id.fl_main, mClosedFragment, OrderClosedFragment.class.getName());
                        }
                        mTransaction.show(mClosedFragment);
                        break;

                    case 2:
                        curIndex = 2;
                        if (mFinishedFragment == null) {
                            mFinishedFragment = new OrderFinishedFragment();
                            mTransaction.add(R.id.fl_main, mFinishedFragment, OrderFinishedFragment.class.getName());
                        }
                        mTransaction.show(mFinishedFragment);
                        break;

                    case 3:
                        curIndex = 3;
                        // Shares the instance with item 1, so switching between 1 and 3 only hides
                        // and shows it again.
                        if (mClosedFragment == null) {
                            mClosedFragment = new OrderClosedFragment();
                            mTransaction.add(R.id.fl_main, mClosedFragment, OrderClosedFragment.class.getName());
                        }
                        mTransaction.show(mClosedFragment);
                        break;
                }
                // Allows the switch even after the state has been saved; such a switch may be lost
                // on restore.
                mTransaction.commitAllowingStateLoss();

            }
        });
        // Runs after the listener is set, so the screen opens showing OrderFinishedFragment.
        mTabBarView.selectItem(0);
    }


    /**
     * Hides every fragment field that is non-null; it needs mTransaction to be set for the current
     * selection.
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
    }


}
