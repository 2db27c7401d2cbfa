/*
 * Shows a paged, pull-to-refresh list of finished orders for the logged-in user. initData reads
 * the user id and requests page 1. A pull-down resets to page 1 and a load at the list's end asks
 * for the next page; both go through refreshTask, whose reply comes back to taskFinished.
 * taskFinished either replaces the rows (refresh) or appends them (load more), switches between
 * the list and the empty view, and stops further loading once a page brings fewer than pageSize
 * rows. The listeners and taskFinished share curPage and mIsLoadMore, which describe the request
 * in flight.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* Describe :已完成订单
*/
public class OrderFinishedFragment extends BaseFragment {

    /**
     * These view fields are filled by OrderFinishedFragment_ViewBinding from the layout inflated
     * in initView.
     */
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
     * True while the pending request is a load-more, so taskFinished appends rather than replaces
     * and rolls curPage back on failure.
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page index sent with each request; it is raised before a load-more and reset to 1
     * on refresh.
     */
    private int curPage = 1;
    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 10;
    private LoginInfo mLoginInfo;
    private String mUid;
    private List<JSONObject> mFinishedDatas;
    private OrderFinishedAdapter mFinishedAdapter;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
    }

    /**
     * Relies on initFindViewById having run first, since it uses mPullRefreshListView and the
     * adapter set up there.
     */
    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // Shows the spinner for the first load, which taskFinished handles with curPage 1 and
        // mIsLoadMore false.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    public void refreshTask() {

        // Sends the current page as text with the fixed "1" and the user id; this fragment is the
        // callback that later receives taskFinished with TASK_TYPE_Order_Management.
        Api.getOrderManagementData(curPage + "", "1", mUid, mActivity, this);
    }

    private void initListView() {
        mFinishedDatas = new ArrayList<>();
        // The adapter holds mFinishedDatas itself, so taskFinished edits that list in place and
        // then only calls notifyDataSetChanged.
        mFinishedAdapter = new OrderFinishedAdapter(mActivity, mFinishedDatas, R.layout.item_order_finished_manage);
        lvContent.setAdapter(mFinishedAdapter);
    }

    private void initPullRefreshLayout() {
        // Keeps the bound view in mPullRefreshListView, the name the rest of the class uses.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is raised before the request and taskFinished lowers it again on
                // failure, so if page 2 fails curPage returns to 1 and the next load asks for 2
                // again.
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
                // Turns load-more back on after a short page switched it off.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }


    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        // Undoes the page raise of a failed load-more and stops its indicator; this applies only
        // to the order request type.
        if ((data == null || data instanceof Error) && type == TaskType.TASK_TYPE_Order_Management && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (data == null){
            return;
        }
        if (data instanceof Error){
            // An error is shown in a dialog and the rows already shown stay as they are.
            showTipsDialog(null,((Error)data).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_Order_Management:
                if (data instanceof JSONObject) {
                    JSONArray array = ((JSONObject) data).optJSONArray("data");
                    // A reply with no "data" array is ignored.
                    if (array == null) {
                        return;
                    }
                    // The empty view appears only when page 1 is empty; an empty later page keeps
                    // the rows already shown.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // With pageSize 10, a reply of 7 rows ends paging, while a reply of exactly 10
                    // keeps it on, so one more request may return no rows.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh clears the old rows before the new page is appended; a load-more
                    // keeps them and only ends the loading state.
                    if (mIsLoadMore == false) {
                        mFinishedDatas.clear();
                    }else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mFinishedDatas);
                    mFinishedAdapter.notifyDataSetChanged();
                }
                break;
        }
        // isShown is false if this view or any ancestor is hidden, so the list is made visible
        // whenever the empty view is not showing.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills one item_order_finished_manage row from each order JSON object.
     */
    class OrderFinishedAdapter extends CommonAdapter<JSONObject> {

        public OrderFinishedAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_title,item.optString("name"));
            holder.setText(R.id.tv_money,item.optString("disPrice"));
            holder.setText(R.id.tv_num,"x"+item.optString("num"));
            // A type of "1" shows the dibbling label; any other value shows the live-broadcast
            // label.
            holder.setText(R.id.tv_type,item.optString("type").equals("1") ?
                    getString(R.string.dibbling):getString(R.string.liveBroadcast));
            holder.setText(R.id.tv_content,getString(R.string.buyer)+item.optString("buyer")+" "+
                    item.optString("account"));
            holder.setText(R.id.tv_time,item.optString("addtime"));
            // The total is num times disPrice as doubles, appended in Java's default double
            // format: num "3" and disPrice "2.5" give 7.5.
            holder.setText(R.id.tv_rmk,getString(R.string.total)+item.optString("num")+
                    getString(R.string.several_courses)+ getString(R.string.summation)+
            Double.parseDouble(item.optString("num"))*Double.parseDouble(item.optString("disPrice")));
            // The same drawable serves as placeholder, error image and fallback for the photo URL.
            Glide.with(mActivity)
                    .load(item.optString("photo"))
                    .apply(new RequestOptions()
                            .error(R.drawable.b_layer_56_)
                            .placeholder(R.drawable.b_layer_56_)
                            .fallback(R.drawable.b_layer_56_))
                    .into((ImageView) holder.getView(R.id.iv_image));
        }

    }
}
