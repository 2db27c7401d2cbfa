/*
 * Shows a paged list of platform coupons for the logged-in user, fetched with
 * Api.getPlatformCoupon using the page number and user id. Pull-to-refresh resets to page 1 and
 * replaces the rows, while reaching the bottom requests the next page and appends.
 * initFindViewById must run before initData because it assigns the inherited refresh layout that
 * initData turns on. taskFinished is the single callback: it rolls back the page on a failed
 * load-more, shows the empty view for an empty first page and turns load-more off after a short
 * page.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.text.TextUtils;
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

public class PlatformCouponFragment extends BaseFragment {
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
    /**
     * Rows shown by platformCouponAdapter; mutated in place so the adapter sees every change.
     */
    private List<JSONObject> mDatas;
    /**
     * Marks the outstanding request as a next-page load, which controls append versus replace and
     * the page rollback.
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page sent with each request, advanced in onLoad and decremented when a load-more
     * fails.
     */
    private int curPage = 1;
    /**
     * Fewer rows than this in one response means there are no further pages.
     */
    private int pageSize = 10;
    private LoginInfo mLoginInfo;
    /**
     * Sent with every request; it is only set in initData, so refreshTask must not run before
     * initData.
     */
    private String mUid;
    private PlatformCouponAdapter platformCouponAdapter;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // The refresh layout is wired before the list so that mPullRefreshListView exists when
        // initData starts the first refresh.
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // 主动刷新数据
        mPullRefreshListView.setRefreshing(true);

        refreshTask();
    }


    public void refreshTask() {
        // The result is delivered to taskFinished with TASK_TYPE_GETPLATFORMCOUPON.
        Api.getPlatformCoupon(curPage + "", mUid, mActivity, PlatformCouponFragment.this);
    }

    private void initListView() {
        mDatas = new ArrayList<JSONObject>();
        platformCouponAdapter = new PlatformCouponAdapter(mActivity, mDatas, R.layout.item_platform_coupon);
        lvContent.setAdapter(platformCouponAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            public void onLoad() {
                // Next page first, then the request; a failed response undoes the increment.
                curPage++;

                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // 刷新
                curPage = 1;

                // Back to replace mode with load-more re-enabled, since a previous short page may
                // have turned it off.
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object res) {
        super.taskFinished(taskType, res);
        // Runs before the null check so that a null or Error result on a load-more both stop the
        // footer spinner and step the page back; for example a failed page 2 returns curPage to 1.
        if ((res == null || res instanceof Error) && taskType == TaskType.TASK_TYPE_GETPLATFORMCOUPON && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (res == null) {
            return;
        }

        if (res instanceof Error) {
            showTipsDialog(null, ((Error) res).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_GETPLATFORMCOUPON:
                if (res instanceof JSONObject) {
                    // Coupons come from the "list" array; without it the response is ignored.
                    JSONArray data = ((JSONObject) res).optJSONArray("list");
                    if (data == null) {
                        return;
                    }

                    // Only an empty first page shows the empty view; an empty later page keeps the
                    // earlier rows visible.
                    if (data.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // 数据不足一个分页，设置已经加载所有数据
                    if (data.length() < pageSize) {
                        // For example 6 coupons against a page size of 10 disables load-more until
                        // the next pull refresh.
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    // 更新list数据
                    if (!mIsLoadMore) {
                        // A refresh starts from an empty list, while a load-more keeps the rows
                        // and stops the footer spinner.
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    JsonUtils.addJsonArray2JsonObjectList(data, mDatas);
                    platformCouponAdapter.notifyDataSetChanged();

                }
                break;
            default:
                break;
        }

        // Shows the list whenever the empty view is not visible.
        if(!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class so it can call the fragment's getString and use mActivity for Glide.
     */
    private class PlatformCouponAdapter extends CommonAdapter<JSONObject>
    {

        public PlatformCouponAdapter(Context context, List<JSONObject> mData, int layoutId) {
            super(context, mData, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final JSONObject item, int position) {
            viewHolder.setText(R.id.tv_title, getString(R.string.coupon_name)+item.optString("discount_coupon_name"));
            viewHolder.setText(R.id.tv_start_time, getString(R.string.coupon_start_time) + item.optString("begin_time"));
            viewHolder.setText(R.id.tv_end_time, getString(R.string.coupon_end_time) + item.optString("end_time"));
            Glide.with(mActivity).load(item.optString("img")).into((ImageView)viewHolder.getView(R.id.iv_image));
            // optString returns an empty string when the key is missing, so such coupons hide the
            // type line; both branches set visibility because ListView reuses row views.
            if(TextUtils.isEmpty(item.optString("coupon_type_neme"))) {
                viewHolder.setVisible(R.id.tv_type, false);
            } else {
                viewHolder.setVisible(R.id.tv_type, true);
                viewHolder.setText(R.id.tv_type, getString(R.string.coupon_type) + item.optString("coupon_type_neme"));
            }

        }
    }
}
