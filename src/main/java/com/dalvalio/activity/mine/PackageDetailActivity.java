/*
 * Shows one package's details under a tab bar that switches between a detail fragment and a coupon
 * fragment. onCreate binds views, registers with EventBus, and then runs initView. initView reuses
 * any fragments the fragment manager restored, builds the tabs, wires the top-right text, and
 * requests the package info using the intent's "id". When the reply arrives, taskFinished turns
 * the "coupon" array into a list and posts it as a sticky event, so a subscriber that registers
 * later still gets the latest list. A SetOtherText event replaces the top-right text, and
 * onDestroy drops the sticky coupon event and unregisters.
 */
package com.dalvalio.activity.mine;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.fragment.mine.PackCouponFragment;
import com.dalvalio.fragment.mine.PackDetailFragment;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐详情
 */

public class PackageDetailActivity extends SpecialTopTabActivity {

    @BindView(R.id.tv_other)
    TextView tvOther;
    private FragmentManager mFragmentManager;
    /**
     * A new transaction is begun on each tab selection and shared with dismissFragment, which
     * hides fragments inside it, so dismissFragment must only run after beginTransaction.
     */
    private FragmentTransaction mTransaction;
    private PackDetailFragment packDetailFragment;
    private PackCouponFragment packCouponFragment;
    /**
     * Records the last selected tab position, 0 to 3.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packege_detail);
        ButterKnife.bind(this);
        // Needed for onEvent to receive SetOtherText; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.package_selected_course);
        mFragmentManager = getFragmentManager();
        // After the activity is recreated the manager still holds fragments added earlier under
        // these class-name tags. Reusing them keeps the tab listener from adding a second copy on
        // top of the restored one.
        packDetailFragment = (PackDetailFragment) mFragmentManager.findFragmentByTag(PackDetailFragment.class.getName());
        packCouponFragment = (PackCouponFragment) mFragmentManager.findFragmentByTag(PackCouponFragment.class.getName());
        // Selecting tab 0 inside initTabBar is what assigns packDetailFragment when nothing was
        // restored, and the click handler below dereferences that field.
        initTabBar();
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText(getString(R.string.sorting_classes));
        // Forwards the click to the detail fragment's spkBuilderShow.
        tvOther.setOnClickListener(v -> {
            packDetailFragment.spkBuilderShow();
        });
        getDetail();
    }

    private void getDetail() {
        // The package id comes from the launching intent's "id" extra, and this activity is passed
        // as the callback, so the reply lands in taskFinished.
        Api.getMealInfo(getIntent().getStringExtra("id"),mActivity,this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type){
            case TASK_TYPE_POCKDETAIL:
                if (result instanceof JSONObject){
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        // getJSONObject throws if "data" is missing, and the catch below only
                        // prints the exception. optJSONArray returns null when "coupon" is absent
                        // or not an array, and then no event is posted.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").optJSONArray("coupon");
                        if (jsonArray==null)return;
                        ArrayList<JSONObject> items = new ArrayList<>();
                        JsonUtils.transJsonArray2JsonObjects(jsonArray, items);
                        // Posted sticky, so a subscriber registering after this call still
                        // receives the most recent coupon list.
                        EventBus.getDefault().postSticky(new CEvent.setCouponDatas(items));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }


    }

    /**
     * MAIN thread mode delivers on the UI thread whichever thread posted, which the setText call
     * needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.SetOtherText event) {
        tvOther.setText(event.content);
    }

    private void initTabBar() {
        // Tab titles come from the tab_package_detail string array.
        initTabBarView(
                findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_package_detail),
                null,
                null,
                null,
                false,
                false
                );


        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Each selection runs as one transaction: hide both fragments, add the chosen one
                // on its first use, show it, then commit once.
                mTransaction = mFragmentManager.beginTransaction();
                dismissFragment();

                // Positions 0 and 2 show the detail fragment with tvOther visible, and 1 and 3
                // show the coupon fragment with tvOther hidden. For example, picking 1 for the
                // first time hides the detail fragment, adds a new coupon fragment to fl_main
                // tagged with its class name, and shows it.
                switch (position) {
                    case 0:
                        curIndex = 0;
                        if (packDetailFragment == null) { //为空创建
                            packDetailFragment = new PackDetailFragment();
                            mTransaction.add(R.id.fl_main, packDetailFragment, PackDetailFragment.class.getName()); //new一个加载
                        }
                        tvOther.setVisibility(View.VISIBLE);
                        mTransaction.show(packDetailFragment); //显示
                        break;
                    case 1:
                        curIndex = 1;
                        if (packCouponFragment == null) { //为空创建
                            packCouponFragment = new PackCouponFragment();
                            mTransaction.add(R.id.fl_main, packCouponFragment, PackCouponFragment.class.getName()); //new一个加载
                        }
                        tvOther.setVisibility(View.GONE);
                        mTransaction.show(packCouponFragment); //显示
                        break;
                    case 2:
                        curIndex = 2;
                        if (packDetailFragment == null) { //为空创建
                            packDetailFragment = new PackDetailFragment();
                            mTransaction.add(R.id.fl_main, packDetailFragment, PackDetailFragment.class.getName()); //new一个加载
                        }
                        tvOther.setVisibility(View.VISIBLE);
                        mTransaction.show(packDetailFragment); //显示
                        break;
                    case 3:
                        curIndex = 3;
                        if (packCouponFragment == null) { //为空创建
                            packCouponFragment = new PackCouponFragment();
                            mTransaction.add(R.id.fl_main, packCouponFragment, PackCouponFragment.class.getName()); //new一个加载
                        }
                        tvOther.setVisibility(View.GONE);
                        mTransaction.show(packCouponFragment); //显示
                        break;

                }
                // Unlike commit, this does not throw if the activity state was already saved, but
                // such a change can be lost when the activity is restored.
                mTransaction.commitAllowingStateLoss();
            }
        });
        // Opens the screen on the first tab.
        mTabBarView.selectItem(0);
    }

    //用于隐藏界面上当前显示的fragment
    private void dismissFragment() {
        if (packDetailFragment != null) {
            mTransaction.hide(packDetailFragment);
        }
        if (packCouponFragment != null) {
            mTransaction.hide(packCouponFragment);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the coupon list would stay sticky in the bus and reach subscribers on a
        // later screen showing another package.
        EventBus.getDefault().removeStickyEvent(CEvent.setCouponDatas.class);
        EventBus.getDefault().unregister(this);
    }
}
