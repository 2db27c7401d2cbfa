/*
 * Drives the payment screen through each route it offers: balance with a pay password, recharge
 * when the balance is short, Alipay and WeChat for course orders, recharges and VIP orders, and a
 * cancelled charge. Which route runs depends on the intent extras (an "oid" alone, "bean" with
 * type 2, or "year" with type 3) and on the method row tapped before confirm. Amounts go to the
 * server in cents. A route ends the screen only when the payment is answered as done. Responses
 * set with ownData replace the usual ones for those paths only. The helpers stand in for the
 * user's keypad taps and for WeChat's reply to the app.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.mine.wallet.ChargeActivity;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.util.EncryptUtil;
import com.dalvalio.wxapi.WXPayEntryActivity;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentOrderActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Any extras are copied onto an intent aimed at the payment screen, so each test sets only the
     * extras its route reads.
     */
    private static PaymentOrderActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOrderActivity.class).putExtras(extras);
        return open(PaymentOrderActivity.class, intent);
    }

    /** As SubmitOrderActivity opens it for a new course order. */
    private static PaymentOrderActivity openOrder(double amount) {
        return open(new Intent().putExtra("oid", "O501").putExtra("amount", amount));
    }

    /**
     * Taps the keypad dialog's keys in order. Each character picks its key by its distance from
     * '0', so '3' taps bt3. The string must hold only digits, or the index leaves the ten-key
     * array. finishTasks then lets the password check run.
     */
    private static void typePayPassword(String digits) {
        Dialog keypad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.bt0, R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6, R.id.bt7, R.id.bt8, R.id.bt9};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
        finishTasks();
    }

    /**
     * A fresh WeChat entry activity is set up and handed the response directly, as WeChat would
     * hand it back. idle() then runs whatever the reply posts to the main looper before the caller
     * looks at the screen.
     */
    private static void answerWeChatPay(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        idle();
    }

    @Test
    public void beanBalancePaysTheOrderOnceThePayPasswordIsChecked() throws Exception {
        // The balance of 100 covers the 49.9 order, and checkPwd and doPay both answer code 1.
        // This makes the whole balance route succeed.
        ownData("UCenter/getUserInfoV1", "{\"code\":1,\"data\":{\"id\":\"10001\",\"money\":\"100\",\"vip\":\"0\"}}",
                "UCenter/checkPwd", "{\"code\":1,\"msg\":\"密码正确\"}",
                "UCenter/doPay", "{\"code\":1,\"msg\":\"支付成功\",\"data\":\"50.1\"}");
        PaymentOrderActivity activity = openOrder(49.9);
        assertEquals("100", text(activity, R.id.tv_yu_e));

        // Tapping the account row picks balance payment, so confirm opens the pay-password keypad
        // instead of a third-party charge.
        activity.findViewById(R.id.ll_zhanghu).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        typePayPassword("123456");

        // The password never goes out as typed. The form holds EncryptUtil's encryption of the six
        // digits.
        assertEquals(EncryptUtil.encryption("123456"), api.last("UCenter/checkPwd").form.get("pwd"));
        assertEquals("O501", api.last("UCenter/doPay").form.get("oid"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof PaySuccess));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        // Only the user info is replaced here. The password check keeps its usual answer, and for
        // "000000" the screen shows the wrong-password tip and never reaches doPay.
        ownData("UCenter/getUserInfoV1", "{\"code\":1,\"data\":{\"id\":\"10001\",\"money\":\"100\"}}");
        PaymentOrderActivity activity = openOrder(49.9);
        activity.findViewById(R.id.ll_zhanghu).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        typePayPassword("000000");

        assertEquals("支付密码错误", tips());
        assertNull(api.last("UCenter/doPay"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shippedBalanceIsTooLowSoBalancePaymentOpensRecharge() {
        // Without ownData the usual user info applies, and that balance is below 49.9. So confirm
        // goes straight to recharge and no password check is sent.
        PaymentOrderActivity activity = openOrder(49.9);
        activity.findViewById(R.id.ll_zhanghu).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();

        assertEquals(ChargeActivity.class.getName(), next(activity).getComponent().getClassName());
        assertNull(api.last("UCenter/checkPwd"));
    }

    @Test
    public void alipayCourseOrderIsChargedForTheOrderNotAsAMembership() {
        PaymentOrderActivity activity = openOrder(49.9);
        // With no method row tapped, confirm takes the Alipay course-order route: payV1.php gets
        // 49.9 as 4990 cents, and the VIP endpoint is never called.
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("4990", api.last("pingjj/example/payV1.php").form.get("amount"));
        assertNull(api.last("pay/payVip.php"));
    }

    @Test
    public void weChatAnswerWithoutPaymentDataLeavesTheScreenStanding() throws Exception {
        // A code-1 answer whose data is an empty string gives WeChat nothing to pay with, and the
        // screen stays open.
        ownData("pay/pay.php", "{\"code\":1,\"data\":\"\"}");
        PaymentOrderActivity activity = open(new Intent().putExtra("amount", 19.9).putExtra("bean", "199").putExtra("type", 2));
        activity.findViewById(R.id.ll_wechat_pay).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatRechargeWaitsForWeChatsAnswer() {
        // as ChargeActivity opens it
        PaymentOrderActivity activity = open(new Intent().putExtra("amount", 19.9).putExtra("bean", "199").putExtra("type", 2));
        activity.findViewById(R.id.ll_wechat_pay).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("wx", api.last("pay/pay.php").form.get("channel"));
        // every cent of the amount: 19.9 * 100 is 1989.99... as a double
        assertEquals("1990", api.last("pay/pay.php").form.get("amount"));

        // A user cancel from WeChat leaves the screen open. Only ERR_OK afterwards posts
        // ChargeSuccessEvent and finishes it.
        answerWeChatPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(activity.isFinishing());

        answerWeChatPay(BaseResp.ErrCode.ERR_OK);
        assertTrue(events.stream().anyMatch(e -> e instanceof ChargeSuccessEvent));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayVipOrderShowsThatNothingWasPaid() {
        // as AboutVIPActivity opens it
        PaymentOrderActivity activity = open(new Intent().putExtra("amount", 98.0).putExtra("year", "1")
                .putExtra("oid", "V100011").putExtra("type", 3));
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("alipay", api.last("pay/payVip.php").form.get("channel"));
        assertEquals("9800", api.last("pay/payVip.php").form.get("amount"));
        assertEquals("1", api.last("pay/payVip.php").form.get("year"));

        // The cancelled toast arrives only after queued work runs, so the loop idles until it
        // appears, then checks the screen stayed open.
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pingppAnswersCancelledAndTheScreenSaysSo() {
        // A zero amount still starts a charge: payV1.php gets "0" cents.
        PaymentOrderActivity activity = openOrder(0);
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("0", api.last("pingjj/example/payV1.php").form.get("amount"));

        // The charge is started for a result with Pingpp's request code. That intent is fed to a
        // Robolectric-built PaymentActivity, and its result code and data are handed back through
        // receiveResult, as the system would on return.
        ShadowActivity.IntentForResult charge = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, charge.requestCode);
        PaymentActivity pingpp = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        shadowOf(activity).receiveResult(charge.intent, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());

        // A cancelled result shows a dialog whose title says payment was cancelled. finishPay is
        // never sent and the screen stays.
        assertEquals("支付已取消", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        assertNull(api.last("UCenter/finishPay"));
        assertFalse(activity.isFinishing());
    }
}
