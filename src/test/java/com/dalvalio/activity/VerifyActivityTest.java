/*
 * Robolectric tests for VerifyActivity in its two modes, TYPE_EDITPWD and TYPE_FORGET, which are
 * chosen by the int extra type. The user requests an SMS code and types it in. When the code
 * matches, the activity starts the next screen with the same type and finishes. A wrong code
 * leaves the activity open and shows a toast. The forgotten-password case reaches the activity
 * through the payment keypad and reuses the intent that screen started.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VerifyActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Builds the activity straight from an intent that carries only the type extra.
     */
    private static VerifyActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    /** Asks for the SMS code: the picture code dialog, then the code sent to the bound phone. */
    private static void requestSmsCode(VerifyActivity activity) {
        activity.findViewById(R.id.bt_yzm).performClick();
        finishTasks();
        // The picture code typed here, ab12, is what the tests then expect as authcode in the SMS
        // request.
        captcha("ab12");
    }

    @Test
    public void rightSmsCodeLeadsToChangingThePayPassword() {
        VerifyActivity activity = open(VerifyActivity.TYPE_EDITPWD);
        // Only the last four digits of the bound phone are shown, while the full number is what
        // the SMS request sends.
        assertEquals("*******0000", text(activity, R.id.tv_phone));
        requestSmsCode(activity);
        assertEquals("13900000000", api.last("Login/getTelCode").form.get("telphone"));
        assertEquals("ab12", api.last("Login/getTelCode").form.get("authcode"));

        // These tests treat 246810 as the right code and 111111 as a wrong one.
        type(activity, R.id.et_yanzhengma, "246810");
        activity.findViewById(R.id.tv_other).performClick();

        Intent next = next(activity);
        assertEquals(EditPayPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VerifyActivity.TYPE_EDITPWD, next.getIntExtra("type", 0));
        // The verify screen finishes once the next one starts, so it is not left behind it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        VerifyActivity activity = open(VerifyActivity.TYPE_EDITPWD);
        requestSmsCode(activity);
        type(activity, R.id.et_yanzhengma, "111111");
        activity.findViewById(R.id.tv_other).performClick();

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so next returns null.
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgottenPayPasswordIsResetFromThePaymentKeypad() throws Exception {
        // The user info is replaced with one that has a phone and a balance of 100, against an
        // order amount of 49.9.
        ownData("UCenter/getUserInfoV1", "{\"code\":1,\"data\":{\"id\":\"10001\",\"telphone\":\"13900000000\",\"money\":\"100\"}}");
        PaymentOrderActivity payment = open(PaymentOrderActivity.class, new Intent().putExtra("oid", "O501").putExtra("amount", 49.9));
        payment.findViewById(R.id.ll_zhanghu).performClick();
        payment.findViewById(R.id.bt_confirm).performClick();
        // The forget link in the keypad dialog starts verification in TYPE_FORGET mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_pwd).performClick();
        Intent verify = next(payment);
        assertEquals(VerifyActivity.TYPE_FORGET, verify.getIntExtra("type", 0));

        // The intent the payment screen started is fed straight into the verify activity. This
        // test types the code without requesting an SMS first.
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
        type(activity, R.id.et_yanzhengma, "246810");
        activity.findViewById(R.id.tv_other).performClick();
        Intent reset = next(activity);
        assertEquals(VerifyActivity.TYPE_FORGET, reset.getIntExtra("type", 0));
        // In forget mode the typed code is passed on as the code extra.
        assertEquals("246810", reset.getStringExtra("code"));
    }
}
