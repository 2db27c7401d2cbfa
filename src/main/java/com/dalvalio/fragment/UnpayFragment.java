/*
 * Shows the signed-in user's unpaid orders as a paged list with pull-to-refresh, load-more and
 * per-row delete. Each request goes out through Api.waitPay or Api.delOrder with this fragment as
 * the callback, and the replies are handled in taskFinished. There, a list reply either replaces
 * or extends the rows depending on mIsLoadMore. curPage and mIsLoadMore are shared by the refresh,
 * load-more, payment-event and delete paths, and each path sets both before calling refreshTask.
 */
package com.dalvalio.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.OrderAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.PaySuccess;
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

public class UnpayFragment extends BaseFragment {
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
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    /**
     * True while the pending list request is a load-more: its reply is appended and a failure
     * rolls curPage back. False means the reply replaces the list.
     */
    private boolean mIsLoadMore = false;

    private String mUid;
    private OrderAdapter mUnPayAdapter;
    private List<JSONObject> mUnpayDatas;
    /**
     * One-based page number sent with each list request; pageSize is never sent and is only
     * compared with the reply's length to detect the last page.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private LoginInfo mLoginInfo;

    @Override
    public void initData() {
        // The user id is read once here and reused by every list and delete request.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // mPullRefreshListView is only assigned in initPullRefreshLayout, so that must already
        // have run when this line is reached.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
        EventBus.getDefault().register(this);
    }

    public void refreshTask() {
        // Only the page number travels with the request; the reply is handled in taskFinished
        // under TaskType_uCenter_waitPay.
        Api.waitPay(mUid, "" + curPage, mActivity, this);
    }

    /**
     * A payment event reloads the list from page 1 and re-enables load-more, the same steps as a
     * pull-down refresh.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // If the list view was not bound, the adapter and the data list stay null.
        if (null == lvContent) {
            return;
        }
        mUnpayDatas = new ArrayList<>();
        // mUnpayDatas is handed to the adapter; taskFinished later clears and fills that list
        // before calling notifyDataSetChanged.
        mUnPayAdapter=new OrderAdapter(mActivity,mUnpayDatas,R.layout.item_order,true,false,false,1);
        mUnPayAdapter.setOnClickDelListener(new OrderAdapter.OnClickDelListener() {
            @Override
            public void onClickDel(JSONObject jsonObject, int position) {
                // Deletes by the row's "id"; the reply is handled as TaskType_uCenter_delOrder,
                // which reloads from page 1.
                Api.delOrder(mUid, jsonObject.optString("id"), mActivity, UnpayFragment.this);
            }
        });
        lvContent.setAdapter(mUnPayAdapter);
    }

    /**
     * 下拉刷新上拉加载更多控件初始化
     */
    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the next page and marks its reply to be appended, e.g. with curPage 2
                // this requests page 3.
                curPage += 1;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down starts over at page 1, and load-more is re-enabled because the
                // last-page check may have turned it off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed load-more stops the loading footer and steps curPage back so the next pull-up
        // asks for the same page: page 2 loaded, pull-up requests 3, it fails, curPage returns to
        // 2.
        if ((result == null || result instanceof Error) && taskType == TaskType.TaskType_uCenter_waitPay && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage -= 1;
        }
        // Besides a failed load-more taken back above, null and Error results are handled before
        // the task type is checked. An Error only shows its message.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_uCenter_waitPay://待付款
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    JSONArray jsonArray = object.optJSONArray("data");
                    // A reply without a "data" array leaves the list as it is.
                    if (jsonArray == null) {
                        return;
                    }
                    // The empty view is shown only for an empty first page; an empty load-more
                    // page keeps the rows already shown.
                    if (jsonArray.length() < 1 && !mIsLoadMore) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    }else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // A short page is taken as the last: with pageSize 10, a reply of 7 rows turns
                    // load-more off, while 10 rows leaves it on.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the rows; a load-more stops the footer and appends them.
                    if (!mIsLoadMore) {
                        mUnpayDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mUnpayDatas);
                    mUnPayAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_uCenter_delOrder:
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    TUtils.showShort(mActivity,object.optString("msg"));
                    // Reload the list from page 1 once the delete reply arrives.
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                }
                break;
            default:
                break;
        }
        // After any reply, the list is made visible again if it is hidden while the empty view is
        // not showing.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }
}
