/*
 * Runs one payment screen for three kinds of purchase, chosen by the "type" extra: 1 is an order,
 * 2 is a charge, and any other value is a VIP purchase. The selection rows call resetUI, which
 * records payChannel and isZhanghu and recomputes the amount still to pay from the cached money,
 * mCutoffMoney and the checkbox. The confirm button does one of two things. It may open a password
 * dialog that leads to Api.checkPwd and then Api.doPay. Otherwise it sends the amount in
 * hundredths to NewApi.payV1, Api.douZhiPay or NewApi.getVipCharge. Replies arrive in
 * taskFinished, which passes Pingpp charges to Pingpp.createPayment (answered in
 * onActivityResult), Alipay order strings to a background PayTask, and WeChat fields to iwxapi;
 * successes end in an EventBus post and finish.
 */
package com.dalvalio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalvalio.R;
import com.dalvalio.activity.mine.wallet.ChargeActivity;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.EncryptUtil;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.alipayutils.AuthResult;
import com.dalvalio.util.alipayutils.PayResult;
import com.dalvalio.widget.PasswordDialog;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Channel codes stored in payChannel; the first three light their own icon in resetUI, while
     * CHANNEL_YUE routes confirm through the password dialog instead of an external payment.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPACP = "upacp";
    private static final String CHANNEL_YUE = "yue";
    private static final String CHANNEL_JIFEN = "JIFEN";

    /**
     * Values of Message.what that mHandler switches on; aliPay posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Appended to the description that Api.douZhiPay sends for a type 2 charge.
     */
    private String bean;
    /**
     * Sent with NewApi.getVipCharge, and after a VIP success parsed as an integer and added to
     * vipEndtm as days.
     */
    private String year;
    private String mUid;
    private String mOid;
    /**
     * 1 order, 2 charge, anything else VIP; onEvent and onActivityResult branch on it the same
     * way.
     */
    private int paymentType;
    /**
     * Amount due in currency units from the "amount" extra; it is turned into hundredths only when
     * confirm builds a request.
     */
    private double mTotalPrice;
    /**
     * Largest amount the cached money can knock off, set in onCreate as min(mTotalPrice, money /
     * 100); it stays 0 until onCreate reaches that point.
     */
    private double mCutoffMoney = 0;
    private IWXAPI iwxapi;
    private String payChannel;
    /**
     * True while CHANNEL_YUE is chosen; a checkbox toggle keeps it, and only picking an external
     * channel clears it.
     */
    private boolean isZhanghu;
    private TextView mTvKeyongJifen;
    /**
     * Assigned inside resetUI, so it is non-null only after the first resetUI call, which initView
     * makes.
     */
    private CheckBox checkbox;
    private LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first, so its resetUI call sees mTotalPrice and mCutoffMoney still at 0;
        // initData then overwrites the amount labels with the real total.
        initView();
        initData();

        TextView tv_keyong_jifen = (TextView) findViewById(R.id.tv_keyong_jifen);
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        double keyongjifen = Double.valueOf(mLoginInfo.money);
        // money divided by 100 caps the deduction. With money "500" the cap is 5.0, so a 12.5
        // total gives mCutoffMoney 5 and a label of 500.0; a 3.0 total gives mCutoffMoney 3 and a
        // label of 300.0.
        if (mTotalPrice > (keyongjifen / 100.0)) {
            mCutoffMoney = (keyongjifen / 100.0);
            tv_keyong_jifen.setText(getString(R.string.available) + keyongjifen + getString(R.string.points_against_) + MathUtils.remain2String2(mCutoffMoney));
        } else {
            mCutoffMoney = mTotalPrice;
            tv_keyong_jifen.setText(getString(R.string.available) + (mTotalPrice * 100.0) + getString(R.string.points_against_) + MathUtils.remain2String2(mCutoffMoney));
        }
    }

    private void initData() {
        PingppLog.DEBUG = false;
        Intent intent = getIntent();
        // A missing "type" extra is treated as an order payment.
        paymentType = intent.getIntExtra("type", 1);
        mOid = intent.getStringExtra("oid");
        mTotalPrice = intent.getDoubleExtra("amount", 0);
        bean = intent.getStringExtra("bean");
        year = intent.getStringExtra("year");
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        // A charge hides the account, number, deduction and method rows and shows the raw double
        // instead of remain2String2 output.
        if (paymentType == 2) {
            findViewById(R.id.ll_zhanghu).setVisibility(View.GONE);
            findViewById(R.id.ll_bianhao).setVisibility(View.GONE);
            findViewById(R.id.rl_jifen).setVisibility(View.GONE);
            findViewById(R.id.ll_zhifu_mothed).setVisibility(View.GONE);
            setTitleBar(R.string.charge);
            ((TextView) findViewById(R.id.tv_order_total)).setText(mTotalPrice + "");
        } else if (paymentType == 1) {
            setTitleBar(R.string.payment_order);
            ((TextView) findViewById(R.id.tv_order_total)).setText(MathUtils.remain2String2(mTotalPrice));
        } else {
            setTitleBar(R.string.payment_vip_order);
            findViewById(R.id.ll_zhanghu).setVisibility(View.GONE);
            findViewById(R.id.ll_bianhao).setVisibility(View.GONE);
            findViewById(R.id.rl_jifen).setVisibility(View.GONE);
            findViewById(R.id.ll_zhifu_mothed).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_order_total)).setText(MathUtils.remain2String2(mTotalPrice));
        }

        ((TextView) findViewById(R.id.tv_order_id)).setText(mOid);
        // A non-empty "order_no" extra replaces mOid in the order id label; mOid itself is still
        // what doPay and finshPay send.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_no"))) {
            ((TextView) findViewById(R.id.tv_order_id)).setText(getIntent().getStringExtra("order_no"));
        }
        ((TextView) findViewById(R.id.tv_xu_zhifu)).setText(MathUtils.remain2String2(mTotalPrice));

        // Refreshes the cached user; the progress dialog stays up until taskFinished receives a
        // JSONObject for TaskType_UCenter_getUserInfo.
        Api.getUserInfo(mUid, this, this);
        DialogUtils.showProgressDialog(mActivity, false);
    }

    private void initView() {
        setContentView(R.layout.activity_payment_order);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.ll_ali_pay).setOnClickListener(this);
        findViewById(R.id.ll_wechat_pay).setOnClickListener(this);
        findViewById(R.id.mycheckbox).setOnClickListener(this);
        findViewById(R.id.ll_zhanghu).setOnClickListener(this);
        findViewById(R.id.ll_bank_pay).setOnClickListener(this);
        findViewById(R.id.rl_jifen).setOnClickListener(this);
        // Alipay is the initial channel.
        resetUI(CHANNEL_ALIPAY);
        // Needed so onEvent receives the RechargeResult that mHandler posts after Alipay; paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // wxPay sends its PayReq through this instance, registered under WXAPP_ID.
        iwxapi = WXAPIFactory.createWXAPI(this, WXAPP_ID);
        iwxapi.registerApp(WXAPP_ID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.RechargeResult event) {
        // Only a true result acts: a charge posts ChargeSuccessEvent and closes, an order (type 1)
        // does nothing here.
        if (paymentType == 2 && event.result) {
            // 充值成功处理逻辑
            EventBus.getDefault().post(new ChargeSuccessEvent());
            finish();
        }

        if (paymentType == 3 && event.result) {// vip充值
            showToast(getString(R.string.successful_purchase_of_vip_members));
            try {
                Api.payVipSuccess(mUid, mOid, this, this);
                // vipStatus is set before the date parse, so it stays "1" even if the parse or the
                // year conversion throws.
                DataLoader.getInstance(mActivity).getLoginInfo().vipStatus = "1";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(DataLoader.getInstance(mActivity).getLoginInfo().vipEndtm));
                // The year string is added as days, so "365" moves vipEndtm forward 365 days from
                // its cached value.
                int day = new Integer(year).intValue();
                c.add(Calendar.DAY_OF_YEAR, day);
                DataLoader.getInstance(mActivity).getLoginInfo().vipEndtm = sdf.format(c.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                // Read again at click time because the getUserInfo reply may have replaced money
                // since onCreate.
                double money = Double.valueOf(DataLoader.getInstance(mActivity).getLoginInfo().money);
                if (isZhanghu && checkbox.isChecked()) {
                    // With the checkbox, money plus mCutoffMoney must reach the total. For
                    // example, total 12.5 with cutoff 5 and money 7.5 opens the dialog, while
                    // money 7 opens ChargeActivity.
                    if (mCutoffMoney + money < mTotalPrice) {
                        // 余额不足
                        startActivity(new Intent(this, ChargeActivity.class));
                        return;
                    }
                    showPwdDialog();
                    return;
                } else if (isZhanghu) {
                    if (money < mTotalPrice) {
                        // 余额不足
                        startActivity(new Intent(this, ChargeActivity.class));
                        return;
                    }
                    showPwdDialog();
                    return;
                }
                // Rounding keeps float error out of the hundredths: 12.34 * 100 is
                // 1233.9999999999998, which becomes 1234.
                int total = (int) Math.round(mTotalPrice * 100);
                if (total > 0) { // 非免费支付
                    if (paymentType == 2) {
                        Api.douZhiPay(mUid, payChannel, total + "", getString(R.string.number_of_beans) + bean, this, this);
                    } else if (paymentType == 1) { // 订单支付
                        NewApi.payV1(payChannel, total + "", mUid, this, this);
                    } else {
                        NewApi.getVipCharge(payChannel, total + "", year, mUid, getString(R.string.purchase_member), this, this);
                    }
                } else {
                    // A total of zero or less still goes through payV1, with amount "0".
                    NewApi.payV1(payChannel, 0 + "", mUid, this, this);
                }
                break;
            case R.id.ll_ali_pay:
                resetUI(CHANNEL_ALIPAY);
                break;
            case R.id.ll_wechat_pay:
                resetUI(CHANNEL_WECHAT);
                break;
            case R.id.ll_zhanghu:
                resetUI(CHANNEL_YUE);
                break;
            case R.id.ll_bank_pay:
                resetUI(CHANNEL_UPACP);
                break;
            case R.id.mycheckbox:
                // A toggle keeps the current channel and only recomputes the amounts against the
                // new checkbox state.
                resetUI(payChannel);
                break;
            default:
                break;
        }
    }

    /**
     * 输入支付密码，校验通过后用余额支付。
     */
    private void showPwdDialog() {
        PasswordDialog dialog = new PasswordDialog(this);
        dialog.setOnEnterPwdListener(new PasswordDialog.onEnterPwdListener() {

            @Override
            public void onEnterPwd(String pwd) {
                // The password is sent only after EncryptUtil.encryption; a JSONObject reply for
                // TaskType_UCenter_checkPwd is what triggers Api.doPay.
                Api.checkPwd(mUid, EncryptUtil.encryption(pwd.toString()), mActivity, PaymentOrderActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Records the channel, sets the three external icons and iv_zhanghu, then rewrites tv_xu_zhifu
     * and, when the checkbox is on, tv_keyong_jifen.
     */
    public void resetUI(String channel) {
        payChannel = channel;

        ((ImageView) findViewById(R.id.iv_ali)).setImageResource(CHANNEL_ALIPAY.equals(payChannel) ? R.drawable.e_row_3 : R.drawable.e_oval_2_510);
        ((ImageView) findViewById(R.id.iv_wechat)).setImageResource(CHANNEL_WECHAT.equals(payChannel) ? R.drawable.e_row_3 : R.drawable.e_oval_2_510);
        ((ImageView) findViewById(R.id.iv_bank)).setImageResource(CHANNEL_UPACP.equals(payChannel) ? R.drawable.e_row_3 : R.drawable.e_oval_2_510);

        checkbox = (CheckBox) findViewById(R.id.mycheckbox);
        TextView tv_keyong_jifen = (TextView) findViewById(R.id.tv_keyong_jifen);

        double money = Double.valueOf(DataLoader.getInstance(mActivity).getLoginInfo().money);

        double cost;

        // cost is the part money does not cover: money 5 and total 12.5 give 7.5, and money 20
        // gives 0.
        if (payChannel == CHANNEL_YUE) {
            isZhanghu = true;
            if (money >= mTotalPrice) {
                cost = 0;
            } else {
                cost = mTotalPrice - money;
            }
            ((ImageView) findViewById(R.id.iv_zhanghu)).setImageResource(R.drawable.e_row_3);
        } else {
            // Only an external channel clears isZhanghu; any other value, such as a checkbox
            // toggle on CHANNEL_YUE handled above, leaves it as it was.
            if (payChannel == CHANNEL_ALIPAY || payChannel == CHANNEL_WECHAT || payChannel == CHANNEL_UPACP) {
                ((ImageView) findViewById(R.id.iv_zhanghu)).setImageResource(R.drawable.e_oval_2_510);
                isZhanghu = false;
            }

            // Under a kept CHANNEL_YUE state, cost is again the shortfall of money against the
            // total.
            if (isZhanghu) {
                if (money > mTotalPrice) {
                    cost = 0;
                } else {
                    cost = mTotalPrice - money;
                }
            } else {
                cost = mTotalPrice;
            }
        }

        // The deduction applies only when something is left to pay. For example, cost 7.5 with
        // cutoff 5 shows 2.50 remaining and 500 points, while cost 3 with cutoff 5 shows 0.00 and
        // 300.0 points.
        if (cost > 0 && checkbox.isChecked()) {
            if (cost >= mCutoffMoney) {
                ((TextView) findViewById(R.id.tv_xu_zhifu)).setText(MathUtils
                        .remain2String2(Math.abs(cost - mCutoffMoney)));
                tv_keyong_jifen.setText(getString(R.string.available) + MathUtils.remain2String2(mCutoffMoney * 100) + getString(R.string.points_against_)
                        + MathUtils.remain2String2(mCutoffMoney));
            } else {
                tv_keyong_jifen.setText(getString(R.string.available) + (cost * 100.0) + getString(R.string.points_against_)
                                + MathUtils.remain2String2(cost));
                ((TextView) findViewById(R.id.tv_xu_zhifu)).setText("0.00");
            }
        } else {
            ((TextView) findViewById(R.id.tv_xu_zhifu)).setText(MathUtils.remain2String2(Math.abs(cost)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Any result code other than RESULT_OK is ignored, with no message to the user.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceled
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                if (result.equals("success")) {
                    if (paymentType == 1) {// 订单支付
                        // The order is reported finished and the screen closes without waiting for
                        // the finshPay reply.
                        NewApi.finshPay(mUid, mOid, this, this);
                        showToast(getString(R.string.payment_successful));
                        EventBus.getDefault().post(new PaySuccess());
                        finish();
                    } else if (paymentType == 2) { // 充值
                        showToast(getString(R.string.recharge_successful));
                        EventBus.getDefault().post(new ChargeSuccessEvent());
                        finish();
                    } else { // vip支付
                        showToast(getString(R.string.successful_purchase_of_vip_members));
                        try {
                            // Same VIP bookkeeping as onEvent: notify the server, mark vipStatus,
                            // and push vipEndtm forward by year days.
                            Api.payVipSuccess(mUid, mOid, this, this);
                            DataLoader.getInstance(mActivity).getLoginInfo().vipStatus = "1";
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar c = Calendar.getInstance();
                            c.setTime(sdf.parse(DataLoader.getInstance(
                                    mActivity).getLoginInfo().vipEndtm));
                            int day = new Integer(year).intValue();
                            c.add(Calendar.DAY_OF_YEAR, day);
                            DataLoader.getInstance(mActivity).getLoginInfo().vipEndtm = sdf.format(c.getTime());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike onEvent, a VIP success here also posts ChargeSuccessEvent.
                        EventBus.getDefault().post(new ChargeSuccessEvent());
                        finish();
                    }
                } else {
                    if (result.equals("fail")) {
                        DialogUtils.showMsg(mActivity, getString(R.string.payment_failed), "", "");
                    } else if (result.equals("cancel")) {
                        DialogUtils.showMsg(mActivity, getString(R.string.payment_cancellation), "", "");
                    } else {
                        // Any other result string is shown together with the error and extra
                        // messages from Pingpp.
                        DialogUtils.showMsg(mActivity, result, errorMsg, extraMsg);
                    }
                }
            }
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        // The base class sees every result first; this method then ignores null and turns an Error
        // into a tips dialog.
        super.taskFinished(taskType, result);
        if (result == null)
            return;
        if (result instanceof Error) {
            Error error = (Error) result;
            String msg = error.getMessage();
            showTipsDialog(null, msg);
            return;
        }
        switch (taskType) {
            // Reply to Api.doPay; its "data" holds the new money value that saveMoneyUpdate
            // stores.
            case TaskType_UCenter_doPay:
                if (result instanceof JSONObject) {
                    showToast(getString(R.string.payment_successful));
                    saveMoneyUpdate((JSONObject) result);
                    EventBus.getDefault().post(new PaySuccess());
                    finish();
                }
                break;
            // The charge JSON is passed to Pingpp, whose outcome returns through onActivityResult
            // with REQUEST_CODE_PAYMENT.
            case TaskType_UCenter_getCharge:
                if (result instanceof JSONObject) {
                    JSONObject jobj = (JSONObject) result;
                    Pingpp.createPayment(mActivity, jobj.toString());
                }
                break;
            case TASK_TYPE_payV1:
                if (result instanceof JSONObject) {
                    JSONObject jobj = (JSONObject) result;
                    Pingpp.createPayment(mActivity, jobj.toString());
                }
                break;
            // A successful password check is the only path to Api.doPay for mOid.
            case TaskType_UCenter_checkPwd:
                if (result instanceof JSONObject) {
                    Api.doPay(mUid, mOid, mActivity, this);
                }
                break;
            // Closes the dialog opened in initData, copies the server fields into the shared
            // LoginInfo and persists it through CacheHandler.
            case TaskType_UCenter_getUserInfo:
                if (result instanceof JSONObject) {
                    DialogUtils.hideDialog();
                    JSONObject jobj = (JSONObject) result;
                    JSONObject data = jobj.optJSONObject("data");
                    mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                    mLoginInfo.vip = data.optString("vip");
                    mLoginInfo.money = data.optString("money");
                    mLoginInfo.nickname = data.optString("nickname");
                    mLoginInfo.favNum = data.optString("favNum");
                    mLoginInfo.score = data.optString("score");
                    mLoginInfo.userId = data.optString("id");
                    mLoginInfo.telphone = data.optString("telphone");
                    mLoginInfo.hadJg = data.optInt("hadJg") == 1;
                    mLoginInfo.bagPwd = data.optString("bagPwd");
                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);

                    ((TextView) findViewById(R.id.tv_yu_e)).setText(data.optString("money"));
                    findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
                }
                break;
            // Stores the returned money and then asks for the password again.
            case TaskType_vip_addMoney:
                if (result instanceof JSONObject) {
                    saveMoneyUpdate((JSONObject) result);
                    showPwdDialog();
                }
                break;
            // For Alipay, "data" is an order string; for WeChat it is an object of request fields.
            // For any other channel nothing is started.
            case TASK_TYPE_DOUZHIPAY:
                if (result instanceof JSONObject) {
                    JSONObject jobj = (JSONObject) result;
                    if (payChannel.equals("alipay")) {
                        final String orderInfo = jobj.optString("data");
                        aliPay(orderInfo);
                    }
                    if (payChannel.equals("wx")) {
                        JSONObject json = null;
                        try {
                            json = jobj.getJSONObject("data");
                            wxPay(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Same dispatch as the charge reply, used for VIP purchases.
            case TaskType_UCenter_getVipCharge:
                if (result instanceof JSONObject) {
                    JSONObject jobj = (JSONObject) result;
                    if (payChannel.equals("alipay")) {
                        final String orderInfo = jobj.optString("data");
                        aliPay(orderInfo);
                    }
                    if (payChannel.equals("wx")) {
                        JSONObject json = null;
                        try {
                            json = jobj.getJSONObject("data");
                            wxPay(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * optString yields an empty string for any missing key, so an incomplete reply still builds
     * and sends a request.
     */
    private void wxPay(JSONObject json) {
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        iwxapi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
     * map is handed to mHandler for the UI thread.
     */
    private void aliPay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentOrderActivity.this);
                // The second argument asks PayTask to show its own loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        final Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getString(R.string.payment_successful));
                        // Caught by onEvent in this activity, which closes a charge or records a
                        // VIP purchase; an order does nothing further.
                        EventBus.getDefault().post(new CEvent.RechargeResult(true));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showToast(getString(R.string.payment_cancellation));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Treats the message object as the Alipay result map and checks both its
                    // status and result code.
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

    /**
     * Copies the reply's "data" string into money and saves the shared LoginInfo through
     * DataLoader.
     */
    private void saveMoneyUpdate(JSONObject jobj) {
        LoginInfo loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        loginInfo.money = jobj.optString("data");
        DataLoader.getInstance(mActivity).saveLoginInfo(loginInfo);
    }

}
