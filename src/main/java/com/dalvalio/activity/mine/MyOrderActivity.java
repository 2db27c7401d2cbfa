/*
 * Shows four order tabs in one container, fl_main, with one fragment per tab. Each fragment is
 * created on its tab's first selection and afterwards only hidden or shown. initView first looks
 * each fragment up by its class-name tag, so fragments the FragmentManager kept across a
 * recreation are reused rather than added twice. Every tab selection opens a transaction, hides
 * all existing fragments, adds the chosen one if needed, shows it and commits. The activity is
 * registered with EventBus from onCreate to onDestroy, and a PaySuccess event moves to the FINISH
 * tab through the same tab listener.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.fragment.BuycartFragment;
import com.dalvalio.fragment.UnpayFragment;
import com.dalvalio.fragment.mine.ClosedFragment;
import com.dalvalio.fragment.mine.FinishedFragment;
import com.dalvalio.widget.TabBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends SpecialTopTabActivity implements
        View.OnClickListener {

    /**
     * Holds the constant of the tab selected last; it is set in each case of the listener.
     */
    private int curIndex = 0;
    private FragmentManager mFragmentManager;
    /**
     * One transaction per tab selection. dismissFragment writes its hides into this field, so the
     * field must be assigned before dismissFragment runs.
     */
    private FragmentTransaction mTransaction;

    private BuycartFragment mBuycartFragment;
    private UnpayFragment mUnpayFragment;
    private FinishedFragment mFinishedFragment;
    private ClosedFragment mClosedFragment;

    /**
     * Values the tab bar passes to onItemSelected; BUYCART is the first tab and CLOSED the fourth.
     */
    public static final int BUYCART = 0;
    public static final int UNPAY = 1;
    public static final int FINISH = 2;
    public static final int CLOSED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so PaySuccess events are received only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * After a payment, switches to tab 2 (FINISH). The order lists that already exist hear the
     * same event and reload themselves from page 1; a request of this screen's would go first
     * with their old page and stand in for theirs.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        mTabBarView.selectItem(FINISH);
    }

    private void initView() {
        setContentView(R.layout.activity_my_order);
        setTitleBar(R.string.wodedingdan);




        // On a fresh start each lookup returns null; after a recreation it returns the fragment
        // the manager still holds, so the null checks in the listener skip a second add.
        mFragmentManager = getFragmentManager();
        mBuycartFragment = (BuycartFragment) mFragmentManager.findFragmentByTag(BuycartFragment.class.getName());
        mUnpayFragment = (UnpayFragment) mFragmentManager.findFragmentByTag(UnpayFragment.class.getName());
        mFinishedFragment = (FinishedFragment) mFragmentManager.findFragmentByTag(FinishedFragment.class.getName());
        mClosedFragment = (ClosedFragment) mFragmentManager.findFragmentByTag(ClosedFragment.class.getName());

        initTabBar();
    }

    private void initTabBar() {
        initTabBarView(findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_my_order), null,
                null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                // A new transaction for every selection, because a committed transaction cannot be
                // reused.
                mTransaction = mFragmentManager.beginTransaction();
                // Hiding everything first leaves only the chosen fragment visible; a hide and a
                // later show of the same fragment in one transaction leave it shown.
                dismissFragment();
                switch (item) {
                    case BUYCART:
                        curIndex = BUYCART;
                        // A non-null field means the fragment is already in fl_main, so it is
                        // added only once.
                        if (mBuycartFragment == null) {
                            mBuycartFragment = new BuycartFragment();
                            mTransaction.add(R.id.fl_main, mBuycartFragment, BuycartFragment.class.getName());
                        }
                        // Runs whether the fragment was just added or already existed.
                        mTransaction.show(mBuycartFragment);
                        break;

                    case UNPAY:
                        curIndex = UNPAY;
                        if (mUnpayFragment == null) {
                            mUnpayFragment = new UnpayFragment();
                            mTransaction.add(R.id.fl_main, mUnpayFragment, UnpayFragment.class.getName());
                        }
                        mTransaction.show(mUnpayFragment);
                        break;

                    case FINISH:
                        curIndex = FINISH;
                        if (mFinishedFragment == null) {
                            mFinishedFragment = new FinishedFragment();
                            mTransaction.add(R.id.fl_main, mFinishedFragment, FinishedFragment.class.getName());
                        }
                        mTransaction.show(mFinishedFragment);
                        break;

                    case CLOSED:
                        curIndex = CLOSED;
                        if (mClosedFragment == null) {
                            mClosedFragment = new ClosedFragment();
                            mTransaction.add(R.id.fl_main, mClosedFragment, ClosedFragment.class.getName());
                        }
                        mTransaction.show(mClosedFragment);
                        break;
                }
                // Unlike commit, this does not throw when the selection comes after the activity's
                // state has been saved, such as a PaySuccess arriving then; the change may not be
                // kept if the activity is restored.
                mTransaction.commitAllowingStateLoss();

            }
        });
        // Called after the listener is attached, so the first tab's fragment is added and shown
        // when the screen opens.
        mTabBarView.selectItem(BUYCART);
    }


    /**
     * Hides each fragment created so far; a null field means that fragment was never added, so
     * there is nothing to hide.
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
        // After this, a PaySuccess event no longer reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }
}
