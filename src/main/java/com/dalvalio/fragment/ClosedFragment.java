/*
 * Shows the user's closed orders in a paged, pull-to-refresh list and deletes the selected ones.
 * closePay and cutOrder requests report back to taskFinished, which branches on the TaskType.
 * curPage and mIsLoadMore are the shared paging state. Load-more increments the page and sets the
 * flag, while refresh, a successful delete and a DelOrder event reset to page 1. taskFinished
 * reads the flag to decide whether a result replaces the list or is appended to it. The fragment
 * registers with EventBus when its view is created and unregisters in onDestroy.
 */
package com.dalvalio.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.dalvalio.R;
import com.dalvalio.adapter.OrderAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.event.DelOrder;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已关闭订单
 */
public class ClosedFragment extends BaseFragment implements View.OnClickListener {


    private View mView;
    /**
     * True while a load-more request is pending, so that its result is appended and a failure can
     * roll back curPage.
     */
    private boolean mIsLoadMore = false;
    private int curPage = 1;
    /**
     * Not sent with the request; a page with fewer rows than this marks the end of the data.
     */
    private int pageSize = 10;
    private ListView mBuyCarLv;
    /**
     * Backs the adapter directly; the select-all box and the delete dialog read and write an
     * "isCheck" key on these objects in place.
     */
    private List<JSONObject> mDatas;
    private OrderAdapter mClosedAdapter;
    private CheckBox mCbAllBuycart;
    private EmptyView emptyView;
    private String mUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(mActivity, R.layout.fragment_buycart, null);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // the view is recreated while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return mView;
    }

    @Subscribe
    public void onEventMainThread(DelOrder event) {
        // Another screen deleted an order, so the list reloads from the first page.
        curPage = 1;
        mIsLoadMore = false;
        // Re-enabled because an earlier short page may have turned load-more off.
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mUid = CacheHandler.getInstance().getLoginInfo(mActivity).userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void refreshTask() {
        // The page number is sent as a string, for example "2" when curPage is 2.
        NewApi.closePay(mUid, curPage + "", mActivity, this);
    }

    private void initView() {
        // The shared cart layout is reused: its checkout button becomes a delete button and the
        // total-price views are hidden.
        mView.findViewById(R.id.bt_jiesuan).setOnClickListener(this);
        ((Button) mView.findViewById(R.id.bt_jiesuan)).setText("删除");

        mView.findViewById(R.id.tv_total_money_name).setVisibility(View.GONE);
        mView.findViewById(R.id.tv_total_money).setVisibility(View.GONE);
        emptyView = (EmptyView) mView.findViewById(R.id.em_gouwuche);
        initPullRefreshLayout();
        initListView();
        initAllCheckbox();
    }

    private void initListView() {
        // The guard makes the list, data and adapter setup run once per fragment instance.
        if (mBuyCarLv == null) {
            mBuyCarLv = (ListView) mView.findViewById(R.id.lv_content);
            mBuyCarLv.setDivider(null);
            mDatas = new ArrayList<JSONObject>();
            mClosedAdapter = new OrderAdapter(mActivity, mDatas, R.layout.item_order, false, false, true, 3);
            mClosedAdapter.setOnClickDelListener(new OrderAdapter.OnClickDelListener() {

                @Override
                public void onClickDel(JSONObject jsonObject, int position) {
                    // Deleting a single row sends just that order's id; the reload then follows in
                    // taskFinished.
                    Api.cutOrder(mUid, jsonObject.optString("id"), mActivity, ClosedFragment.this);
                }
            });
            mBuyCarLv.setAdapter(mClosedAdapter);
        }
    }

    private void initAllCheckbox() {
        mCbAllBuycart = (CheckBox) mView.findViewById(R.id.iv_all_checkbox);
        // Select-all writes the same isCheck value onto every loaded order, then redraws the list.
        mCbAllBuycart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < mDatas.size(); i++) {
                    JSONObject itemJson = mDatas.get(i);
                    try {
                        if (isChecked) {
                            itemJson.put("isCheck", true);
                        } else {
                            itemJson.put("isCheck", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mClosedAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) mView.findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,//设置刷新样式
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request is sent; taskFinished steps it back if
                // this request fails.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_jiesuan:
                DialogUtils.showDialog(mActivity, "确认删除吗？", "确认", "取消", 2, 0.8f, 1, 150, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer sb = new StringBuffer();
                        ArrayList<JSONObject> cidJsonObject = new ArrayList<JSONObject>();
                        // Only orders whose "lose" value is not 1 and whose isCheck is true are
                        // collected; ids are joined with '|'.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).optInt("lose") != 1) {
                                if (mDatas.get(i).optBoolean("isCheck")) {
                                    sb.append(mDatas.get(i).optString("id") + "|");
                                    cidJsonObject.add(mDatas.get(i));
                                }
                            }
                        }
                        if (TextUtils.isEmpty(sb.toString())) {
                            TUtils.showShort(mActivity, "请至少选择一项");
                        } else {
                            // Removes the trailing separator, for example "5|9|" becomes "5|9".
                            String oid = sb.toString().substring(0, sb.length() - 1);
                            Api.cutOrder(mUid, oid, mActivity, ClosedFragment.this);
                            DialogUtils.hideDialog();
                            // The bottom bar stays hidden until a non-empty closePay result shows
                            // it again.
                            mView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                // When a load-more request fails, the page goes back, for example from 3 to 2, so
                // the next load-more asks for page 3 again.
                if (type == TaskType.TaskType_uCenter_closePayV1 && mIsLoadMore) {
                    curPage--;
                    mPullRefreshListView.setLoading(false);
                }
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    case TaskType_uCenter_closePayV1:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            if (jsonArray != null) {
                                // The empty view appears only when the first page comes back
                                // empty; an empty later page keeps the rows already shown.
                                if (jsonArray.length() < 1 && curPage == 1) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    mBuyCarLv.setVisibility(View.GONE);
                                    emptyView.contentEmpty();
                                    mView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    mBuyCarLv.setVisibility(View.VISIBLE);
                                    mView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                                }
                                // A short page, for example 7 rows against a pageSize of 10, turns
                                // load-more off and stops its indicator.
                                if (jsonArray.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                    mPullRefreshListView.setLoading(false);
                                }
                                // A refresh replaces the rows, while a load-more appends them and
                                // stops the loading indicator.
                                if (!mIsLoadMore) {
                                    mDatas.clear();
                                } else {
                                    mPullRefreshListView.setLoading(false);
                                }
                                JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);
                                mClosedAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case TaskType_UCenter_cutOrder:
                        if (result instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) result;
                            TUtils.showShort(mActivity, jsonObject.optString("msg"));
                            // After a successful delete, the reply's message is shown and the list
                            // reloads from page 1 with load-more enabled again.
                            curPage = 1;
                            mIsLoadMore = false;
                            mPullRefreshListView.setLoadMoreEnable(true);
                            refreshTask();
                        }
                        break;
                }
            }

        }

    }
}
