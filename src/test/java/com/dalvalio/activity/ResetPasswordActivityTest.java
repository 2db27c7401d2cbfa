/*
 * Exercises the password reset screen, which needs no login. One test runs the full path: the
 * phone number gets a verification code, then the code and the new password twice are sent, with
 * both password fields encrypted. The other shows the input checks, which stop each bad attempt
 * before any request.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.login.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordActivityTest extends AppTest {

    @Test
    public void resetSendsTheCodeAndTheEncryptedNewPassword() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.et_password_phone, "13600000000");
        activity.findViewById(R.id.bt_password_yanzhengma).performClick();
        finishTasks();
        // The code request is answered through AppTest's captcha helper with "cd56" after the
        // button press.
        captcha("cd56");
        assertEquals("13600000000", api.last("Login/getTelCode").form.get("telphone"));

        type(activity, R.id.et_password_validatecode, "112233");
        type(activity, R.id.et_new_password, "fresh123");
        type(activity, R.id.et_comfirm_password, "fresh123");
        activity.findViewById(R.id.btn_reset_comfirm).performClick();
        finishTasks();

        java.util.Map<String, String> form = api.last("Login/resetPwd").form;
        assertEquals("13600000000", form.get("telphone"));
        assertEquals("112233", form.get("code"));
        // The passwords leave encrypted. Decrypting both fields gets back the typed text, so pwd
        // and pwdAgain carry the same value.
        assertEquals("fresh123", decrypt(form.get("pwd")));
        assertEquals("fresh123", decrypt(form.get("pwdAgain")));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedInputIsNotSent() {
        // Validation order matters. The code button checks the phone first. The reset button
        // checks, in turn, an empty password, a mismatch between the two entries, and only then
        // the empty phone.
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        activity.findViewById(R.id.bt_password_yanzhengma).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_reset_comfirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_new_password, "fresh123");
        type(activity, R.id.et_comfirm_password, "fresh124");
        activity.findViewById(R.id.btn_reset_comfirm).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_comfirm_password, "fresh123");
        activity.findViewById(R.id.btn_reset_comfirm).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused taps produced any request.
        assertTrue(api.requests().isEmpty());
    }
}
