/*
 * Shows the logged-in user's coupons in a paged list with pull-to-refresh and load-more. The
 * refresh widget and the adapter are wired first. initData then reads the user id and requests
 * page 1. Both gesture listeners set curPage and mIsLoadMore before calling refreshTask. Each
 * reply comes back through taskFinished, which either replaces or appends the rows in mDatas and
 * switches between the list and the empty view. Because the listeners and taskFinished share
 * curPage and mIsLoadMore, each reply is handled according to whichever gesture set them last.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的───我的优惠券
 */
public class MyCouponFragment extends BaseFragment {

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
     * This list is handed to the adapter in initListView. It is cleared and appended in place so
     * the adapter keeps reading the same list object.
     */
    private List<JSONObject> mDatas; // 键值对集合
    private boolean mIsLoadMore = false; // 是否是点击加载更多
    private int curPage = 1;
    /**
     * Decides whether a reply was the last page, since fewer rows than this turns off load-more.
     * The request itself carries only the page number and the user id.
     */
    private int pageSize = 10;
    private String mUid; // 获取登录用户ID
    private LoginInfo mLoginInfo;
    private MyCouponAdapter myCouponAdapter;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        // mUid is read once here and reused by every later request, including refresh and
        // load-more.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;

        // The spinner is shown by hand because calling refreshTask directly does not go through
        // the refresh listener.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    public void refreshTask() {
        // The page number is sent as a string. This fragment is passed along, and taskFinished
        // handles the reply under TASK_TYPE_GETMYCOUPON.
        Api.getUserCoupon(curPage + "", mUid, mActivity, this);
    }

    /**
     * 获取组件-初始化列表视图
     */
    private void initListView() {
        mDatas = new ArrayList<>();
        myCouponAdapter = new MyCouponAdapter(mActivity, mDatas, R.layout.item_my_coupon);
        lvContent.setAdapter(myCouponAdapter);
    }

    /**
     * 初始化刷新控件
     */
    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设置加载监听器
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Moves to the next page before requesting it. If that request fails, taskFinished
                // decrements curPage, so a retry asks for the same page: page 2 fails, curPage
                // goes back to 1, and the next load asks for 2 again.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        // 设置刷新监听器
        mPullRefreshListView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh restarts at page 1 and turns load-more back on, because an
                        // earlier short page may have disabled it.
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
        // Only a failed load-more of coupons rolls the page back. A failed refresh leaves curPage
        // at 1.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_GETMYCOUPON && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        // A null result leaves the list and empty view as they were; a failed load-more has
        // only ended its spinner and taken its page back above.
        if (result == null) {
            return;
        }
        // An error shows its message and returns before the list or the empty view is touched.
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_GETMYCOUPON:
                if (result instanceof JSONObject) {
                    JSONArray data = ((JSONObject) result).optJSONArray("list");
                    if (null == data) {
                        return;
                    }
                    // The empty view appears only for an empty first page. An empty later page
                    // keeps the rows already shown.
                    if (data.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // For example, 10 rows leave load-more on, while 7 rows mark the last page, so
                    // load-more is turned off and its spinner is stopped.
                    if (data.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    if (!mIsLoadMore) {
                        // 点击刷新时，先清空原有数据
                        mDatas.clear();
                    } else {
                        // 点击加载更多
                        mPullRefreshListView.setLoading(false);
                    }
                    // The parsed rows are appended to mDatas. On a refresh the list was cleared
                    // just above, so afterwards it holds only page 1.
                    JsonUtils.addJsonArray2JsonObjectList(data, mDatas);
                    myCouponAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

        // isShown also checks the parents' visibility. The list is made visible again unless the
        // empty view is the one showing.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 我的优惠券适配器
     */
    private class MyCouponAdapter extends CommonAdapter<JSONObject> {

        public MyCouponAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int pos) {
            // Each label is a string resource followed by the raw field value, so a row whose key
            // is missing shows only the label.
            holder.setText(R.id.tv_title,getString(R.string.coupon_name)+ item.optString("discount_coupon_name"));
            holder.setText(R.id.tv_start_time, getString(R.string.coupon_start_time) + item.optString("begin_time"));
            holder.setText(R.id.tv_end_time, getString(R.string.coupon_end_time) + item.optString("end_time"));
            // Glide loads the row's img URL into its image view and ties the request to the
            // fragment's activity.
            Glide.with(mActivity).load(item.optString("img")).into((ImageView) holder.getView(R.id.iv_image));
        }

    }
}
