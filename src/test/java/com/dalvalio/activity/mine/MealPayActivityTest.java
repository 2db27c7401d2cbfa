/*
 * Covers the package payment screen, which is opened in two ways. With an orderNum, it fetches
 * that order and, once WeChat is picked, pays through pay/payOrder.php. With meal_id, price and
 * name, it pays for a new package through pay/payMeal.php, with Alipay when no channel is picked.
 * The screen closes only on a successful payment: an error code from WXPayEntryActivity, a WeChat
 * answer with empty data, or an Alipay cancel all leave it open.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MealPayActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * The extras go into the intent that starts the screen, just as a calling screen would pass
     * them.
     */
    private static MealPayActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealPayActivity.class).putExtras(extras);
        return open(MealPayActivity.class, intent);
    }

    @Test
    public void packageOrderIsPaidWithWeChatAndClosesOnlyWhenPaid() {
        // as PackageOrderActivity opens it for an unpaid package order
        Bundle extras = new Bundle();
        extras.putString("orderNum", "M0001");
        MealPayActivity activity = open(extras);
        assertEquals("M0001", api.last("Order/getMyMealOrdr").form.get("orderNum"));
        assertEquals("企业培训套餐（基础版）", text(activity, R.id.tv_order_name));
        assertEquals("¥2999", text(activity, R.id.tv_order_total));

        // Picking ll_wechat_pay makes confirm send channel "wx"; the third test shows that without
        // a pick the channel is "alipay".
        activity.findViewById(R.id.ll_wechat_pay).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("wx", api.last("pay/payOrder.php").form.get("channel"));
        assertEquals("M0001", api.last("pay/payOrder.php").form.get("order_num"));

        // WeChat's result comes back through WXPayEntryActivity.onResp, and idle lets it reach the
        // pay screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        entry.onResp(resp);
        idle();
        // ERR_COMM leaves the pay screen open; only ERR_OK below closes it.
        assertFalse(activity.isFinishing());

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatAnswerWithoutPaymentDataLeavesTheScreenStanding() throws Exception {
        // Empty data means no payment parameters came back, so the WeChat step cannot start and
        // the screen stays open.
        ownData("pay/payOrder.php", "{\"code\":1,\"data\":\"\"}");
        Bundle extras = new Bundle();
        extras.putString("orderNum", "M0001");
        MealPayActivity activity = open(extras);
        activity.findViewById(R.id.ll_wechat_pay).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void packageBoughtByIdGoesToAlipayWhichAnswersUnpaid() {
        // as PackListDetailActivity opens it from a package's buy button
        Bundle extras = new Bundle();
        extras.putString("meal_id", "8");
        extras.putDouble("price", 2999);
        extras.putString("name", "企业培训套餐（基础版）");
        MealPayActivity activity = open(extras);
        // Without an order number, the order id line shows the meal id.
        assertEquals("8", text(activity, R.id.tv_order_id));

        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("alipay", api.last("pay/payMeal.php").form.get("channel"));
        assertEquals("8", api.last("pay/payMeal.php").form.get("meal_id"));

        // The Alipay answer arrives asynchronously, so the test idles until the cancel toast
        // appears and only then checks the screen is still open.
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
