/*
 * Shows one order's details and the action that fits its state. initData reads the order id, type
 * and commented flag from the launching intent, sets the status label and button, then requests
 * the order through Api.orderDetail. taskFinished fills the summary fields and the goods list from
 * the response, and keeps the first row's gid. The button opens payment for type 1 or rating for
 * type 2. EventBus registration spans onCreate to onDestroy, and a posted RatingEvent or
 * PaySuccess finishes the screen.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.mine.RattingActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.event.RatingEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 待支付
     */
    public final static int UNPAY = 1;

    /**
     * 已完成
     */
    public final static int FINISHED = 2;

    /**
     * 已关闭
     */
    public final static int CLOSED = 3;

    /**
     * The codes chain from NORMAL, so NORMAL is 1, UNSTART 2, LIVING 3, UNREVIEW 4 and FINISH 5;
     * inserting one shifts every later value.
     */
    private final static int NORMAL = 1;//正常订单（待支付）
    private final static int UNSTART = NORMAL + 1;//预约订单（课程未开始）
    private final static int LIVING = UNSTART + 1;//预约订单（课程进行中）
    private final static int UNREVIEW = LIVING + 1;//预约订单（已结束未点评）
    private final static int FINISH = UNREVIEW + 1;//已完成

    private int currentStatus = NORMAL;

    private TextView mTvOrderStatus;
    private GoodAdapter mGoodAdapter;
    private List<JSONObject> mGoodDatas;
    private String mOid;
    private String mUid;
    /**
     * Order type from the "type" extra, defaulting to 1: 1 is pending payment, 2 completed,
     * anything else closed; it picks both the status text and what the button does.
     */
    private int mType;
    private int status;
    /**
     * Filled from the "commented" extra, where "0" marks an order not yet rated.
     */
    private String mCommented = "";

    private Button btPayNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the status label, the
        // button and the refresh layout that initView looks up.
        initView();
        initData();
        // Paired with unregister in onDestroy; while registered, either subscribed event closes
        // this screen.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mOid = intent.getStringExtra("oid");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        mType = intent.getIntExtra("type", 1);
        mCommented = intent.getStringExtra("commented");

        mTvOrderStatus.setVisibility(View.VISIBLE);
        // For type 2 both branches show the button as write evaluation; the commented flag only
        // switches the status text between not rated and completed.
        if (mType == 1) {
            mTvOrderStatus.setText(getString(R.string.order_status_pending));
        } else if (mType == 2) {
            if (mCommented.equals("0")) {
                btPayNow.setVisibility(View.VISIBLE);
                btPayNow.setText(getString(R.string.write_evaluation));
                mTvOrderStatus.setText(getString(R.string.order_status_not_rated));
            } else {
                mTvOrderStatus.setText(getString(R.string.order_status_completed));
                btPayNow.setVisibility(View.VISIBLE);
                btPayNow.setText(getString(R.string.write_evaluation));
            }
        } else {
            mTvOrderStatus.setText(getString(R.string.order_status_closed));
            // Closed orders offer no action, so the button is hidden.
            btPayNow.setVisibility(View.GONE);
        }

        // The first load starts here, and the refresh indicator is shown while it runs; pulling
        // down reissues the same request.
        refreshTask();
        mPullRefreshListView.setRefreshing(true);
    }

    private void refreshTask() {
        // The response comes back through taskFinished, which handles it under
        // TaskType_uCenter_orderDetail.
        Api.orderDetail(mUid, mOid, this, this);
    }

    private void initView() {
        setContentView(R.layout.activity_order_detail);
        setTitleBar(R.string.order_detail);

        btPayNow = (Button) findViewById(R.id.bt_pay_now);
        btPayNow.setOnClickListener(this);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Only pull-down refresh is enabled; the detail is a single response, so load-more is
        // turned off.
        mPullRefreshListView.setLoadMoreEnable(false);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
    }

    private void initListView() {
        ListView mLvGood = (ListView) findViewById(R.id.lv_good);
        // The adapter is built on this list instance; taskFinished clears and refills it in place
        // and then notifies the adapter.
        mGoodDatas = new ArrayList<JSONObject>();
        mGoodAdapter = new GoodAdapter(mActivity, mGoodDatas, R.layout.item_good);
        mLvGood.setAdapter(mGoodAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_now:
                // Type 1 opens payment with the amount taken from realPay of the loaded order;
                // type 2 opens rating for the gid of the first goods row; other types do nothing.
                if (mType == 1) {
                    Intent intent = new Intent(mActivity, PaymentOrderActivity.class);
                    intent.putExtra("amount", mDataJson.optDouble("realPay"));
                    intent.putExtra("oid", mOid);
                    startActivity(intent);
                } else if (mType == 2) {
                    Intent intent = new Intent(this, RattingActivity.class);
                    intent.putExtra("gid", gid);
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * Receiving either event closes the detail screen.
     */
    @Subscribe
    public void onEventMainThread(RatingEvent message) {
        finish();
    }
    @Subscribe
    public void onEventMainThread(PaySuccess message) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class GoodAdapter extends CommonAdapter<JSONObject> {

        public GoodAdapter(Context context, List<JSONObject> listDatas, int layoutId) {
            super(context, listDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            // Type 2 rows show the enrollment block with its counts, e.g. apply 3 and total 10
            // display as "3" and "/10"; other rows hide the block.
            if (item.optInt("type") == 2) {
                holder.setVisible(R.id.rl_baoming, true);
                holder.setVisible(R.id.tv_time, true);
                holder.setText(R.id.tv_current_count, item.optString("apply"));
                holder.setText(R.id.tv_total_count, "/" + item.optString("total"));
            } else {
                holder.setVisible(R.id.rl_baoming, false);
            }
            holder.setVisible(R.id.tv_time, false);
            holder.setImageFormImageLoader(R.id.iv_head, item.optString("photo"), 1);
            holder.setText(R.id.tv_kecheng_name, item.optString("name"));
            holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("price")));
            holder.setText(R.id.tv_teacher, getString(R.string.lecturer_) + item.optString("aname"));
        }
    }

    /**
     * Goods id from the first row of the latest response; onClick passes it to the rating screen.
     */
    private String gid;

    @Override
    public void taskFinished(TaskType type, Object result) {
        // Base handling runs first; a null result is then ignored, and an Error is shown as a
        // dialog with its message.
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
        } else {
            switch (type) {
                case TaskType_uCenter_orderDetail:
                    if (result instanceof JSONObject) {
                        JSONObject json = (JSONObject) result;
                        // The summary fields read from the "data" object; money values are
                        // formatted through MathUtils.remain2String2.
                        mDataJson = json.optJSONObject("data");
                        TextView mTvOrderStatus = ((TextView) findViewById(R.id.tv_order_status));
                        ((TextView) findViewById(R.id.tv_order_num)).setText(mDataJson.optString("orderno"));
                        ((TextView) findViewById(R.id.tv_total_money)).setText(MathUtils.remain2String2(mDataJson.optDouble("total")));
                        ((TextView) findViewById(R.id.tv_jifen_dikou)).setText(MathUtils.remain2String2(mDataJson.optDouble("jifen")));
                        ((TextView) findViewById(R.id.tv_actual_total)).setText(MathUtils.remain2String2(mDataJson.optDouble("realPay")));
                        ((TextView) findViewById(R.id.tv_order_time)).setText(mDataJson.optString("addtime"));
                        // The "source" array replaces the rows of the list the adapter displays.
                        mGoodDatas.clear();
                        JsonUtils.transJsonArray2JsonObjects(mDataJson.optJSONArray("source"), mGoodDatas);
                        mGoodAdapter.notifyDataSetChanged();
                        // The scroll view becomes visible once a successful response has filled
                        // it.
                        if (!findViewById(R.id.scrollView).isShown()) {
                            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                        }
                        gid = mGoodDatas.get(0).optString("gid");

                    }
                    break;
            }
        }
    }

    /**
     * Latest "data" object from the order detail response; onClick reads realPay from it.
     */
    private JSONObject mDataJson;
}
