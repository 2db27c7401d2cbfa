/*
 * Drives RegisterActivity: one test asks for an SMS code behind the image captcha, fills the form
 * and registers, then checks the Login/RegV1 form and the ReggisterSuccess event that
 * LoginActivity listens for. The other walks the input checks in order and expects no request at
 * all.
 */
package com.dalvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.dalvalio.event.CEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {

    @Test
    public void registeringSendsTheFormAndPassesTheNewLoginOn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_phone, "13700000000");
        activity.findViewById(R.id.bt_get_yanzhengma).performClick();
        finishTasks();
        // The code request is sent only after the captcha text is entered, so the getTelCode form
        // is read after this step.
        captcha("xy34");
        assertEquals("13700000000", api.last("Login/getTelCode").form.get("telphone"));
        assertEquals("xy34", api.last("Login/getTelCode").form.get("authcode"));

        type(activity, R.id.et_yzm, "654321");
        type(activity, R.id.et_yqm, "INV01");
        type(activity, R.id.et_pwd, "newpass1");
        type(activity, R.id.et_pwd_again, "newpass1");
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.bt_register).performClick();
        finishTasks();

        // Each form field is checked against what was typed into it; et_yqm goes out as yqcode.
        java.util.Map<String, String> form = api.last("Login/RegV1").form;
        assertEquals("654321", form.get("code"));
        assertEquals("INV01", form.get("yqcode"));
        // Both password fields are sent encrypted; decrypting each must give "newpass1".
        assertEquals("newpass1", decrypt(form.get("pwd")));
        assertEquals("newpass1", decrypt(form.get("pwdAgain")));
        // The event passes on the phone and the still-encrypted password, which LoginActivity
        // forwards unchanged as passwd.
        CEvent.ReggisterSuccess done = (CEvent.ReggisterSuccess) events.stream()
                .filter(CEvent.ReggisterSuccess.class::isInstance).findFirst().get();
        assertEquals("13700000000", done.phone);
        assertEquals("newpass1", decrypt(done.pwd));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedInputIsNotSent() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each click supplies only what the previous toast asked for, so the checks come in this
        // order: code, agreement, length, match.
        type(activity, R.id.et_phone, "13700000000");
        activity.findViewById(R.id.bt_register).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_yzm, "654321");
        activity.findViewById(R.id.bt_register).performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        // Five characters ("12345") are refused; the minimum is six.
        type(activity, R.id.et_pwd, "12345");
        activity.findViewById(R.id.bt_register).performClick();
        assertEquals("登录密码至少6位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_pwd, "newpass1");
        type(activity, R.id.et_pwd_again, "newpass2");
        activity.findViewById(R.id.bt_register).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No check that failed may reach the network.
        assertTrue(api.requests().isEmpty());
    }
}
