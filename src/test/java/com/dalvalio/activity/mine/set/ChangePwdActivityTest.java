/*
 * Checks the change-password screen for the logged-in phone number. The screen needs a code first:
 * tapping get-code shows a captcha, and its answer is sent with the captcha session to
 * Login/getTelCode. The code and the matching new passwords, encrypted, then go to Login/resetPwd.
 * Success clears the push registration, ends the login and closes the screen. Local checks refuse
 * empty or unequal fields without a request, and a server refusal keeps the user logged in.
 */
package com.dalvalio.activity.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvalio.AppTest;
import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ChangePwdActivityTest extends AppTest {

    private ChangePwdActivity screen;

    @Before
    public void open() {
        login();
        screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
    }

    @Test
    public void codeBehindTheCaptchaThenTheNewPasswordLogsOut() throws Exception {
        // The phone shown is taken from the logged-in user, not typed.
        assertEquals("13900000000", text(screen, R.id.tv_phone));
        tap(screen, R.id.tv_get_code);
        finishTasks();
        // The captcha shown by the get-code tap is answered with ab12 before the code request is
        // checked.
        captcha("ab12");
        Map<String, String> code = api.last("Login/getTelCode").form;
        assertEquals("13900000000", code.get("telphone"));
        assertEquals("ab12", code.get("authcode"));
        // sesion_id must echo captcha-session-1, tying the code request to the captcha just
        // answered.
        assertEquals("captcha-session-1", code.get("sesion_id"));
        // The get-code button is disabled once a code has been requested.
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());

        type(screen, R.id.ed_code, "246810");
        type(screen, R.id.edit_new_pwd, "fresh123");
        type(screen, R.id.edit_confirm_new_pwd, "fresh123");
        tap(screen, R.id.bt_confirm);
        finishTasks();

        Map<String, String> form = api.last("Login/resetPwd").form;
        assertEquals("13900000000", form.get("telphone"));
        assertEquals("246810", form.get("code"));
        // Both password fields are sent encrypted; decrypt must give back the typed text.
        assertEquals("fresh123", decrypt(form.get("pwd")));
        assertEquals("fresh123", decrypt(form.get("pwdAgain")));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // After success the push registration is cleared by sending del as the registration id,
        // and the login state ends.
        assertEquals("del", api.last("Jpush/saveRegisterId").form.get("registration_id"));
        assertFalse(BoRuiShiApplication.getInstance().isLogin());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrUnequalFieldsAreRefused() {
        // Each tap stops at the first failing field in order: code, new password, confirmation,
        // then equality of the two passwords.
        tap(screen, R.id.bt_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_code, "246810");
        tap(screen, R.id.bt_confirm);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_new_pwd, "fresh123");
        tap(screen, R.id.bt_confirm);
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_confirm_new_pwd, "fresh124");
        tap(screen, R.id.bt_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the four refusals sends any request.
        assertTrue(api.requests().isEmpty());
    }

    @Test
    public void aRefusedChangeShowsTheServersMessage() throws Exception {
        // A reply with code 0 is a refusal, and its msg is shown in a tips dialog instead of the
        // success toast.
        ownData("Login/resetPwd", "{\"code\":0,\"msg\":\"验证码错误\"}");
        type(screen, R.id.ed_code, "000000");
        type(screen, R.id.edit_new_pwd, "fresh123");
        type(screen, R.id.edit_confirm_new_pwd, "fresh123");
        tap(screen, R.id.bt_confirm);
        finishTasks();
        assertEquals("验证码错误", tips());
        // A refused change keeps the login and leaves the screen open.
        assertTrue(BoRuiShiApplication.getInstance().isLogin());
        assertFalse(screen.isFinishing());
    }
}
