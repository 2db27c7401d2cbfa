package com.dalvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvalio.event.CEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneActivityTest extends AppTest {

    /**
     * Builds the screen directly rather than through open(), so no finishTasks runs before the
     * test starts typing.
     */
    private BindPhoneActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("openId", "wx-open-1").putExtra("sourceType", "WeChat");
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void bindingSendsPhoneCodeAndThirdPartyIdThenCompletesTheSignIn() {
        BindPhoneActivity activity = open();
        type(activity, R.id.et_phone, "13500000000");
        // The tap may start a request whose answer opens the picture-code dialog, so finishTasks
        // runs first; captcha() then finds that dialog as the latest one.
        activity.findViewById(R.id.bt_get_yanzhengma).performClick();
        finishTasks();
        captcha("ef78");
        assertEquals("13500000000", api.last("Login/getTelCode").form.get("telphone"));

        type(activity, R.id.et_yzm, "778899");
        activity.findViewById(R.id.bt_submit).performClick();
        finishTasks();

        // The bind request must carry both the typed phone and code and the two extras the screen
        // was opened with.
        java.util.Map<String, String> form = api.last("Login/bindingUser").form;
        assertEquals("13500000000", form.get("mobile"));
        assertEquals("778899", form.get("code"));
        assertEquals("wx-open-1", form.get("openId"));
        assertEquals("WeChat", form.get("sourceType"));
        assertTrue(events.stream().anyMatch(CEvent.SignInWith.class::isInstance));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefused() {
        BindPhoneActivity activity = open();
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "13500000000");
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests().isEmpty());
    }
}
