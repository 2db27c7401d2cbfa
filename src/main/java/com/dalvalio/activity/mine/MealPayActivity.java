/*
 * Pays for an existing order or a meal package through Alipay or WeChat. initData picks the mode
 * from the Intent. With no meal_id it fetches the order's name and price by orderNum; otherwise it
 * shows the name and price passed in. The confirm button asks the server for payment parameters
 * for the selected channel. taskFinished hands them to the Alipay SDK on a worker thread or to the
 * WeChat SDK. An Alipay result returns through mHandler on the main thread, and a success posts a
 * RechargeResult event that this screen also receives and that closes it.
 */
package com.dalvalio.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.alipayutils.AuthResult;
import com.dalvalio.util.alipayutils.PayResult;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealPayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_order_name)
    LinearLayout llOrderName;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @BindView(R.id.ll_bank_pay)
    LinearLayout llBankPay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.ll_bianhao)
    LinearLayout llBianhao;

    private LoginInfo mLoginInfo;
    private String mUid;
    private String orderNum;
    private String payChannel;// 支付渠道
    private String mealId;
    private IWXAPI iwxapi;
    /**
     * Channel codes sent to the server and compared in resetUI and taskFinished. payChannel starts
     * as CHANNEL_ALIPAY.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPACP = "upacp";

    /**
     * Message.what values that mHandler switches on. aliPay only ever sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getString(R.string.payment_successful));

                        // 支付成功
                        EventBus.getDefault().post(new CEvent.RechargeResult(true));
                    } else {
                        showToast(getString(R.string.payment_cancellation));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_pay);
        ButterKnife.bind(this);

        // initView must run first, because it sets mUid, which initData uses for the order lookup.
        initView();
        initData();
    }

    private void initView() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        btConfirm.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        llWechatPay.setOnClickListener(this);
        llBankPay.setOnClickListener(this);
        // Alipay is preselected, so payChannel holds a channel before confirm can be pressed.
        resetUI(CHANNEL_ALIPAY);

        // Registered here and unregistered in onDestroy, which ties the EventBus subscription to
        // the activity's life.
        EventBus.getDefault().register(this);
        // 微信分享、支付注册ID
        iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        iwxapi.registerApp("WECHAT_APP_ID");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.RechargeResult event) {
        // Only a successful payment closes the screen. A failed one leaves it open for another
        // try.
        if (event.result) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        PingppLog.DEBUG = false;
        // The launching Intent must carry extras. orderNum and meal_id may each be absent, in
        // which case they read as null.
        orderNum = getIntent().getExtras().getString("orderNum");
        mealId = getIntent().getExtras().getString("meal_id");
        tvOrderId.setText(orderNum);
        if (TextUtils.isEmpty(mealId)) {
            // Order mode: the name and price come from the server and are filled in by
            // taskFinished.
            Api.getMyMealOrdr(mUid, orderNum, this, this);
        } else {
            tvOrderName.setText(getIntent().getStringExtra("name"));
            // Meal mode: the price defaults to 0 when absent, so 199.0 shows as "¥199.0" and a
            // missing price as "¥0.0".
            tvOrderTotal.setText("¥" + getIntent().getDoubleExtra("price", 0));
            // Overwrites the orderNum set above, so in meal mode the id field shows the meal id.
            tvOrderId.setText(mealId);
        }
    }

    public void resetUI(String channel) {
        setTitleBar(R.string.payment_order);
        payChannel = channel;
        // The chosen channel's icon uses e_row_3 and the others use e_oval_2_510, so only the
        // chosen channel looks selected.
        ivAli.setImageResource(CHANNEL_ALIPAY.equals(channel) ? R.drawable.e_row_3 : R.drawable.e_oval_2_510);
        ivWechat.setImageResource(CHANNEL_WECHAT.equals(channel) ? R.drawable.e_row_3 : R.drawable.e_oval_2_510);
        ivBank.setImageResource(CHANNEL_UPACP.equals(channel) ? R.drawable.e_row_3 : R.drawable.e_oval_2_510);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.bt_confirm:
                // No order number means meal mode, which pays by meal id; otherwise the existing
                // order is paid. Both replies arrive in taskFinished under a pay task type.
                if (TextUtils.isEmpty(this.orderNum)) {
                    Api.payMeal(mUid, payChannel, mealId, this, this);
                } else {
                    Api.payOrder(mUid, payChannel, this.orderNum, this, this);
                }
                break;
            case R.id.ll_ali_pay:
                resetUI(CHANNEL_ALIPAY);
                break;
            case R.id.ll_wechat_pay:
                resetUI(CHANNEL_WECHAT);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
        } else {
            switch (taskType) {
                case TASK_TYPE_GETMEALORDERDETAIL:
                    if (result instanceof JSONObject) {
                        // optJSONArray gives null when data is missing or is not an array, and the
                        // fields then stay as they are.
                        JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                        if (jsonArray == null) {
                            break;
                        }
                        try {
                            // Only the first entry is used. An empty array throws here, and the
                            // catch leaves the fields unchanged.
                            JSONObject info = jsonArray.getJSONObject(0);
                            tvOrderTotal.setText("¥" + info.optString("price"));
                            tvOrderName.setText(info.optString("order_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TASk_TYPE_MEALIDPAY:
                case TASK_TYPE_MEALPAY:
                    if (result instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) result;
                        // Alipay takes data as a string of order info, and WeChat takes it as an
                        // object of request fields. For any other channel nothing is launched.
                        if (payChannel.equals(CHANNEL_ALIPAY)) {
                            aliPay(jsonObject.optString("data"));
                        }
                        if (payChannel.equals(CHANNEL_WECHAT)) {
                            JSONObject object = null;
                            try {
                                // getJSONObject throws when data is missing or is not an object,
                                // so no WeChat request is sent in that case.
                                object = jsonObject.getJSONObject("data");
                                wxPay(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void wxPay(JSONObject info) {
        PayReq request = new PayReq();
        // Each field is copied under its server key. optString yields an empty string for an
        // absent key.
        request.appId = info.optString("appid");
        request.partnerId = info.optString("partnerid");
        request.prepayId = info.optString("prepayid");
        request.packageValue = info.optString("package");
        request.nonceStr = info.optString("noncestr");
        request.timeStamp = info.optString("timestamp");
        request.sign = info.optString("sign");
        // Hands the request to the WeChat app. No payment result is read in this method.
        iwxapi.sendReq(request);
    }

    private void aliPay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MealPayActivity.this);
                // payV2 blocks until the user finishes in the Alipay screen, which is why it runs
                // on a new thread.
                Map<String, String> result = alipay.payV2(info, true);

                // The result map is posted to mHandler so it is read on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 处理ping++支付页面返回的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is inspected. Other result codes, and all other request codes, are
            // ignored here.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /**
                 * 处理返回值 "success" - 支付成功 "fail" - 支付失败 "cancel" - 取消支付
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // Success shows nothing here. Fail and cancel show fixed messages, and any other
                // value is shown with its error and extra messages.
                if (!result.equals("success")) {
                    if (result.equals("fail")) {
                        DialogUtils.showMsg(mActivity, getString(R.string.payment_failed), "", "");
                    } else if (result.equals("cancel")) {
                        DialogUtils.showMsg(mActivity, getString(R.string.payment_cancellation), "", "");
                    } else {
                        DialogUtils.showMsg(mActivity, result, errorMsg, extraMsg);
                    }
                }

            }
        }
    }
}
