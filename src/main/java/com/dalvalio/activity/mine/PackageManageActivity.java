/*
 * Hosts a package-management screen whose tab bar switches between a buy fragment and an
 * order-list fragment inside fl_main. initView first looks up fragments the fragment manager may
 * have restored, then builds the tabs and selects the first one. Each tab selection hides both
 * fragments, creates and adds the chosen one on its first use, shows it, and commits, all in one
 * transaction. This screen makes no network call of its own.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.fragment.mine.PackOrderBuyFragment;
import com.dalvalio.fragment.mine.PackOrderListFragment;
import com.dalvalio.widget.TabBarView;

/**
 * 套餐管理
 */

public class PackageManageActivity extends SpecialTopTabActivity {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private PackOrderBuyFragment packOrderBuyFragment;
    private PackOrderListFragment orderListFragment;
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.package_management);
        mFragmentManager = getFragmentManager();
        // The tags are the class names used in the add calls below, so after recreation the
        // restored fragments are found and reused instead of added twice.
        packOrderBuyFragment = (PackOrderBuyFragment) mFragmentManager.findFragmentByTag(PackOrderBuyFragment.class.getName());
        orderListFragment = (PackOrderListFragment) mFragmentManager.findFragmentByTag(PackOrderListFragment.class.getName());
        initTabBar();
    }
    private void initTabBar() {
        initTabBarView(
                findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_package_manage),
                null,
                null,
                null,
                false,
                false
        );


        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // dismissFragment hides through mTransaction, so the transaction has to be begun
                // before it is called.
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();

                // Positions 0 and 2 both show the buy fragment, and 1 and 3 both show the order
                // list. For example, picking 1 for the first time hides the buy fragment, adds a
                // new PackOrderListFragment, and shows it.
                switch (position) {
                    case 0:
                        curIndex = 0;
                        if (packOrderBuyFragment == null) { //为空创建
                            packOrderBuyFragment = new PackOrderBuyFragment();
                            mTransaction.add(R.id.fl_main, packOrderBuyFragment, PackOrderBuyFragment.class.getName()); //new一个加载
                        }
                        mTransaction.show(packOrderBuyFragment); //显示
                        break;
                    case 1:
                        curIndex = 1;
                        if (orderListFragment == null) { //为空创建
                            orderListFragment = new PackOrderListFragment();
                            mTransaction.add(R.id.fl_main, orderListFragment, PackOrderListFragment.class.getName()); //new一个加载
                        }
                        mTransaction.show(orderListFragment); //显示
                        break;
                    case 2:
                        curIndex = 2;
                        if (packOrderBuyFragment == null) { //为空创建
                            packOrderBuyFragment = new PackOrderBuyFragment();
                            mTransaction.add(R.id.fl_main, packOrderBuyFragment, PackOrderBuyFragment.class.getName()); //new一个加载
                        }
                        mTransaction.show(packOrderBuyFragment); //显示
                        break;
                    case 3:
                        curIndex = 3;
                        if (orderListFragment == null) { //为空创建
                            orderListFragment = new PackOrderListFragment();
                            mTransaction.add(R.id.fl_main, orderListFragment, PackOrderListFragment.class.getName()); //new一个加载
                        }
                        mTransaction.show(orderListFragment); //显示
                        break;

                }
                // Does not throw if state was already saved; a change made then may be lost on
                // restore.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Shows the buy fragment when the screen opens.
        mTabBarView.selectItem(0);
    }

    //用于隐藏界面上当前显示的fragment
    private void dismissFragment() {
        if (packOrderBuyFragment != null) {
            mTransaction.hide(packOrderBuyFragment);
        }
        if (orderListFragment != null) {
            mTransaction.hide(orderListFragment);
        }
    }

}
