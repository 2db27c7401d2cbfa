/*
 * Lists orders fetched with the fixed argument "2", one page at a time, with pull-to-refresh and
 * load-more. initData reads the login info and calls refreshTask for page curPage. taskFinished
 * then replaces mClosedDatas or appends to it, as mIsLoadMore says, and shows the empty view only
 * when page 1 is empty. Each row shows the order's course, buyer, time and a total computed from
 * quantity and price.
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
 * Function:已关闭的订单管理界面
 */
public class OrderClosedFragment extends BaseFragment {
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
     * mIsLoadMore decides whether the next order result appends to mClosedDatas (true) or
     * replaces it (false).
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page sent as a string; onLoad raises it first and a failed load-more lowers it
     * back, e.g. 3 back to 2.
     */
    private int curPage = 1;
    /**
     * A page with fewer rows than this, e.g. 4, turns load-more off.
     */
    private int pageSize = 10;
    private LoginInfo mLoginInfo;
    private OrderClosedAdapter mOrderClosedAdapter;
    /**
     * Rows the adapter shows; taskFinished clears or extends it in place before
     * notifyDataSetChanged.
     */
    private List<JSONObject> mClosedDatas;
    private String mUid;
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
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid=mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    /*执行刷新*/
    public void refreshTask() {
        // Sends the page, the fixed value "2" and the user id; the answer is handled in
        // taskFinished.
        Api.getOrderManagementData(curPage+"","2",mUid, mActivity,this);
    }
    private void initListView(){
        mClosedDatas=new ArrayList<>();
        mOrderClosedAdapter=new OrderClosedAdapter(mActivity,mClosedDatas,R.layout.item_order_finished_manage);
        // Rows here get no click listener.
        lvContent.setAdapter(mOrderClosedAdapter);
    }
    private void initPullRefreshLayout(){
        mPullRefreshListView= pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {// 加载更多数据
                // Advance before asking; taskFinished rolls this back if the load-more fails.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {// 刷新数据
                // Restart at page 1 and re-enable load-more, which an earlier short page may have
                // turned off.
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
        // Undoes onLoad's curPage++ and stops the loading footer when a load-more of the order
        // list comes back null or as an Error.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_Order_Management && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null)
            return;
        if(result instanceof Error){
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType){
            case TASK_TYPE_Order_Management:
                if (result instanceof JSONObject) {
                    JSONArray array = ((JSONObject) result)
                            .optJSONArray("data");
                    // Without a "data" array the rows stay as they were; nothing here lowers
                    // curPage or stops the loading footer for a load-more.
                    if (array == null) {
                        return;
                    }
                    // The empty view shows only for an empty first page; an empty later page keeps
                    // the existing rows on screen.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // A short page is the last one: load-more is turned off and the footer
                    // stopped.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the rows; a load-more stops its footer and appends.
                    if (!mIsLoadMore) {
                        mClosedDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mClosedDatas);
                    mOrderClosedAdapter.notifyDataSetChanged();
                }
                break;
        }

        // This runs after every non-null, non-Error result unless the empty view is shown.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE){
            lvContent.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Builds one order row from a JSON object, reading fields with optString so missing keys give
     * empty strings.
     */
    class OrderClosedAdapter extends CommonAdapter<JSONObject>{

        public OrderClosedAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_title,item.optString("name"));
            holder.setText(R.id.tv_money,item.optString("disPrice"));
            holder.setText(R.id.tv_num,"x"+item.optString("num"));
            // Type "1" shows the dibbling label; any other value, including a missing one, shows
            // liveBroadcast.
            holder.setText(R.id.tv_type,(item.optString("type")).equals("1")?getString(R.string.dibbling):getString(R.string.liveBroadcast));
            holder.setText(R.id.tv_content,getString(R.string.buyer)+item.optString("buyer")+" "+item.optString("account"));
            holder.setText(R.id.tv_time,item.optString("addtime"));
            // The total is num times disPrice as doubles, e.g. "2" and "15.5" give 31.0; an empty
            // or non-numeric value makes parseDouble throw NumberFormatException.
            holder.setText(R.id.tv_rmk,getString(R.string.total)+item.optString("num")+getString(R.string.several_courses)+getString(R.string.summation)+Double.parseDouble(item.optString("num"))*Double.parseDouble(item.optString("disPrice")));
            Glide.with(mActivity).load(item.optString("photo")).into((ImageView) holder.getView(R.id.iv_image));
        }
    }
}
