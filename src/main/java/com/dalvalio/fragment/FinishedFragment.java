/*
 * Shows a paged order list for the logged-in user inside a pull-to-refresh layout. refreshTask
 * asks NewApi for page curPage, and the reply comes back through taskFinished. A first load or
 * pull-down replaces the list there, and a load-more appends to it, with mIsLoadMore telling the
 * two apart. Every path sets curPage and mIsLoadMore before calling refreshTask. A delete, a
 * RatingEvent or a PaySuccess each reload from page 1, and a delete also posts DelOrder.
 */
package com.dalvalio.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvalio.R;
import com.dalvalio.adapter.OrderAdapter;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.DelOrder;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.event.RatingEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class FinishedFragment extends BaseFragment {

    private View mView;

    private ListView mLvContent;
    private List<JSONObject> mFinishedDatas;
    private OrderAdapter mFinishedAdapter;
    /**
     * True only while the pending list request is a load-more. In taskFinished it decides whether
     * rows are appended or replace the list, and whether an error steps curPage back.
     */
    private boolean mIsLoadMore = false;
    /**
     * 1-based page index sent to the server.
     */
    private int curPage = 1;
    /**
     * Compared with each page's row count; a shorter page is taken as the last one.
     */
    private int pageSize = 10;
    private LoginInfo mLoginInfo;
    private String mUid;
    private EmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(mActivity, R.layout.common_listview, null);
        // The check avoids a second registration if the view is created again for the same
        // instance, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return mView;
    }

    @Subscribe
    public void onEventMainThread(RatingEvent event) {
        // Resets to page 1 in replace mode, so the reload swaps in fresh first-page rows instead
        // of appending them.
        curPage = 1;
        mIsLoadMore = false;
        refreshTask();
    }

    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        curPage = 1;
        mIsLoadMore = false;
        refreshTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // mUid is read once here; every later list and delete request reuses it.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // The spinner is turned on by hand because this first load is started in code, not by a
        // pull gesture.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    public void refreshTask() {
        // Passing this fragment as the callback makes the reply arrive in taskFinished as
        // TaskType_uCenter_getPayedV1.
        NewApi.getPayedV1(mUid, "" + curPage, mActivity, this);
    }

    private void initView() {
        emptyView = (EmptyView) mView.findViewById(R.id.rl_empty);
        initPullRefreshLayout();
        initListView();
    }

    /**
     * The null check makes the data and its adapter once per fragment instance. The
     * adapter holds mFinishedDatas, so that list must be changed in place, never replaced.
     */
    private void initListView() {
        mLvContent = (ListView) mView.findViewById(R.id.lv_content);
        if (mFinishedAdapter == null) {

            mFinishedDatas = new ArrayList<>();
            mFinishedAdapter = new OrderAdapter(mActivity, mFinishedDatas, R.layout.item_order, false, true, false, 2);

            mFinishedAdapter.setOnClickDelListener(new OrderAdapter.OnClickDelListener() {
                @Override
                public void onClickDel(JSONObject jsonObject, int position) {
                    // Only the row's id is sent. The list is not edited here; it is reloaded when
                    // the delete reply arrives.
                    NewApi.delOrder(mUid, jsonObject.optString("id"), mActivity, FinishedFragment.this);
                }
            });
        }
        mLvContent.setAdapter(mFinishedAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) mView.findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page moves forward before the request. If the request fails, taskFinished
                // steps it back so the next try asks for the same page.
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
                // A short page turns load-more off, so a pull-down turns it back on before asking
                // for page 1 again.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }


    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                // Only a failed load-more undoes the page step and stops the loading indicator. A
                // failed first page or delete only shows the message.
                if (type == TaskType.TaskType_uCenter_getPayedV1 && mIsLoadMore) {
                    curPage--;
                    mPullRefreshListView.setLoading(false);
                }
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    case TaskType_uCenter_getPayedV1:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            if (jsonArray != null) {
                                // The empty view appears only for an empty first page. An empty
                                // later page keeps the rows already listed.
                                if (jsonArray.length() < 1 && curPage == 1) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    mLvContent.setVisibility(View.GONE);
                                    emptyView.contentEmpty();
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    mLvContent.setVisibility(View.VISIBLE);
                                }
                                // With pageSize 10, a first page of 10 rows keeps load-more on. A
                                // second page of 4 rows turns it off, and the list ends with 14
                                // rows.
                                if (jsonArray.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                    mPullRefreshListView.setLoading(false);
                                }
                                // A refresh clears the old rows only once new ones have arrived,
                                // so a failed refresh keeps the previous list.
                                if (!mIsLoadMore) {
                                    mFinishedDatas.clear();
                                } else {
                                    mPullRefreshListView.setLoading(false);
                                }
                                JsonUtils.addJsonArray2JsonObjectList(jsonArray, mFinishedDatas);
                                mFinishedAdapter.notifyDataSetChanged();
                            } else {
                                // A reply without a data array returns here and skips the
                                // visibility check at the end.
                                return;
                            }
                        }
                        break;
                    case TaskType_uCenter_delOrderV1:
                        if (result instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) result;
                            TUtils.showShort(mActivity, jsonObject.optString("msg"));
                            // Reloads from page 1 and posts DelOrder so other
                            // subscribers can update.
                            curPage = 1;
                            mIsLoadMore = false;
                            refreshTask();
                            EventBus.getDefault().post(new DelOrder());
                        }
                        break;
                }
                // After a handled reply, the list is shown again unless the empty view is up.
                // isShown is also false when an ancestor view is hidden.
                if (!mLvContent.isShown() && emptyView.getVisibility() != View.VISIBLE) {
                    mLvContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
