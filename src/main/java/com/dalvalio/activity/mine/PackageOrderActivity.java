/*
 * Lists the user's package orders page by page, with pull-to-refresh and load-more. initData reads
 * the user id, requests page 1, and builds a confirmation dialog used for cancelling. Replies
 * reach taskFinished: an order-list reply replaces or appends rows and switches between the list
 * and the empty view, and a cancel reply reloads from page 1. Each row shows an order's status;
 * unpaid rows show pay and cancel buttons. curPage, mIsLoadMore and mDatas are shared by the
 * refresh listeners, the request and the reply handler, and must change together.
 */
package com.dalvalio.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 套餐订单
 */

public class PackageOrderActivity extends BaseActivity {
    /**
     * Not sent with the request; a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * 1-based page number sent with each request.
     */
    private int curPage=1;
    /**
     * True while the pending request is a load-more, which decides whether its rows are appended
     * or replace the list.
     */
    private boolean mIsLoadMore = false;
    private List<JSONObject> mDatas;
    /**
     * Set by a row's cancel button and read when the dialog is confirmed, so it always holds the
     * last row tapped.
     */
    private String orderNum;
    private PackageOrderActivity.PackOrderAdapter packOrderAdapter;
    private CustomDialog customDialog;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_order2);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initListView();
        initPullRefreshLayout();
    }

    private void initData() {
        // uid must be set before refreshTask, since the request and any later cancel use it.
        uid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        refreshTask();
        // The dialog is built once and reused for every cancel, with only orderNum changing
        // between uses.
        initDialog();
    }

    private void initDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView btn_left = dialogView.findViewById(R.id.btn_left);
        TextView btn_right = dialogView.findViewById(R.id.btn_right);
        tv_title.setText(getString(R.string.app_tip));
        tv_content.setText(getString(R.string.make_sure_to_cancel_the_order));
        btn_left.setText(getString(R.string.not_yet));
        btn_right.setText(getString(R.string.ok));
        customDialog = new CustomDialog(this, dialogView);

        dialogView.findViewById(R.id.btn_left).setOnClickListener(v->{
            customDialog.dismiss();
        });
        // Sends the cancel for the last order whose cancel button was tapped; the reply is handled
        // as TASK_TYPE_CANCELORDER.
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            Api.cancelOrder( orderNum,uid, this,this);
            customDialog.dismiss();
        });
    }

    private void refreshTask() {
        // The page number is sent as a string.
        Api.getMyMealOrder(""+curPage,uid,this,this);

    }

    private void initListView() {
        mDatas = new ArrayList<>();
        packOrderAdapter = new PackageOrderActivity.PackOrderAdapter(this, mDatas, R.layout.item_pack_order);
        lvContent.setAdapter(packOrderAdapter);

    }

    private void initPullRefreshLayout() {
        // Keeps the layout in the inherited mPullRefreshListView field, which the rest of this
        // class uses.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage += 1;
                mIsLoadMore = true;
              refreshTask();
            }
        });
        mPullRefreshListView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        curPage = 1;
                        mIsLoadMore = false;
                        if (mDatas != null) {
                            mDatas.clear();
                            packOrderAdapter.notifyDataSetChanged();
                        }
                        mPullRefreshListView.setLoadMoreEnable(true);
                        refreshTask();
                    }
                });
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Undoes the page step of a failed load-more. For example, if loading page 3 fails,
        // curPage returns to 2 so the next load asks for page 3 again.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_GETMYMEALORDER && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage -= 1;
        }
        if (result == null) return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType){
            case TASK_TYPE_GETMYMEALORDER:
                // A page-1 request replaces the rows; a load-more keeps them and only stops the
                // loading indicator.
                if (!mIsLoadMore) {
                    mDatas.clear();
                } else {
                    //加载更多
                    mPullRefreshListView.setLoading(false);
                }
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    JSONArray jsonArray = json.optJSONArray("data");
                    // If "data" is not an array, the method returns before the list or the empty
                    // view is updated.
                    if (jsonArray == null) return;
                    // The empty view appears only when page 1 has no rows; an empty later page
                    // keeps the rows already shown.
                    if (jsonArray.length()<1&&curPage==1){
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    }else {
                        lvContent.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    }
                    // A short page ends paging. For example, 7 rows with pageSize 10 turn
                    // load-more off until the next refresh.
                    if(jsonArray.length()<pageSize){
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    ArrayList<JSONObject> items = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(jsonArray, items);
                    mDatas.addAll(items);
                    packOrderAdapter.notifyDataSetChanged();
                }
                // Makes the list visible whenever rows are held, even if the empty view was shown
                // earlier.
                if (lvContent.isShown() == false && !mDatas.isEmpty()) {
                    lvContent.setVisibility(View.VISIBLE);
                }
                break;
            //取消订单
            case TASK_TYPE_CANCELORDER:
                // After a successful cancel the list reloads from page 1, the same way as a
                // pull-to-refresh, so the changed status is fetched again.
                if (result instanceof JSONObject) {
                    showToast( getString(R.string.successful_cancellation_of_order));
                    curPage = 1;
                    mIsLoadMore = false;
                    if (mDatas != null) {
                        mDatas.clear();
                        packOrderAdapter.notifyDataSetChanged();
                    }
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                }

                break;

        }
    }


    /**
     * Fills one row per order. A status of "-1" shows closed, "0" shows unpaid with the button
     * group visible, and "1" shows paid. Any other status leaves the text, color and buttons as
     * the reused row view had them.
     */
    private class PackOrderAdapter extends CommonAdapter<JSONObject> {

        public PackOrderAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            helper.setText(R.id.tv_order_no, getString(R.string.order_number) + item.optString("order_num"));
            helper.setText(R.id.tv_money, "¥" + item.optString("price"));
            helper.setText(R.id.tv_title, item.optString("order_name"));
            helper.setText(R.id.tv_create_time,  getString(R.string.generation_time)+item.optString("add_time"));
            helper.setText(R.id.tv_over_time,  getString(R.string.end_time)+item.optString("payment_time"));
            TextView tv_status = helper.getView(R.id.tv_status);
            Group group_btn = helper.getView(R.id.group_btn);
            switch (item.optString("status")) {
                case "-1":
                    tv_status.setText(getString(R.string.closed));
                    tv_status.setTextColor(getResources().getColor(R.color.text_blue1));
                    group_btn.setVisibility(View.GONE);
                    break;
                case "0":
                    tv_status.setText(getString(R.string.unpaid));
                    tv_status.setTextColor(getResources().getColor(R.color.gray));
                    group_btn.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    tv_status.setText(getString(R.string.paid));
                    tv_status.setTextColor(getResources().getColor(R.color.green_text));
                    group_btn.setVisibility(View.GONE);
                    break;

            }
            Button btn_pay = helper.getView(R.id.btn_pay);
            Button btn_cancel_order = helper.getView(R.id.btn_cancel);
            // Opens MealPayActivity with this row's order number under "orderNum".
            btn_pay.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", item.optString("order_num"));
                openActivity(MealPayActivity.class, bundle);
            });
            btn_cancel_order.setOnClickListener(v -> {
                // Stores this row's order number in the shared field before showing the dialog,
                // whose confirm button reads it.
                orderNum=item.optString("order_num");
                customDialog.show();;
            });
        }
    }
}
