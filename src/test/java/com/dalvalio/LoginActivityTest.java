/*
 * Drives LoginActivity under Robolectric through password login, SMS-code login, input checks, the
 * agreement links, WeChat sign-in and the login that follows registration. Each test fills fields
 * with type, clicks a button, and runs finishTasks before asserting, so the work a click starts
 * has completed. Results are read back from the form of the request recorded for an API path
 * (api.last), from the stored login info, from the latest toast, from the shared events list, and
 * from whether the activity is finishing.
 */
package com.dalvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvalio.activity.CommonDesActivity;
import com.dalvalio.activity.mine.FillInfoActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * A fresh, empty folder for each test; the refused-input test points the API data at it so
     * that the login request gets no answer.
     */
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    /**
     * setup() takes the activity through create, start and resume; the agreement box is then
     * ticked because, as the refused-input test shows, login is refused with a toast while it is
     * unticked.
     */
    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        return activity;
    }

    @Test
    public void passwordLoginSendsTheEncryptedPasswordStoresTheUserAndCloses() throws Exception {
        // Switching to rb_pwd_login makes the button read edit_pwd_no and edit_pwd instead of the
        // SMS fields.
        LoginActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.rb_pwd_login)).setChecked(true);
        type(activity, R.id.edit_pwd_no, "13900000000");
        type(activity, R.id.edit_pwd, "secret88");
        activity.findViewById(R.id.btn_login).performClick();
        finishTasks();

        assertEquals("13900000000", api.last("Login/IndexV1").form.get("telphone"));
        // passwd is not sent as typed: decrypting it gives back "secret88", so the field carries
        // the encrypted password.
        assertEquals("secret88", decrypt(api.last("Login/IndexV1").form.get("passwd")));
        // The user id, VIP status, success toast, LoginEvent and finishing are all expected once
        // the answer to Login/IndexV1 is handled.
        assertEquals("10001", DataLoader.getInstance(activity).getLoginInfo().userId);
        assertEquals("0", BoRuiShiApplication.getInstance().vipStatus);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(LoginEvent.class::isInstance));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsLoginAsksForTheCodeBehindTheImageCaptcha() {
        // No mode is switched here, so the button uses the SMS fields edit_phone_no and edit_code
        // by default.
        LoginActivity activity = open();
        type(activity, R.id.edit_phone_no, "13800000000");
        activity.findViewById(R.id.bt_get_yanzhengma).performClick();
        finishTasks();
        // Asking for the code first shows an image captcha; only after "ab12" is entered is
        // Login/getTelCode sent, carrying that text and the captcha's session id under the form
        // key sesion_id.
        captcha("ab12");

        assertEquals("ab12", api.last("Login/getTelCode").form.get("authcode"));
        assertEquals("captcha-session-1", api.last("Login/getTelCode").form.get("sesion_id"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_code, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        finishTasks();
        assertEquals("123456", api.last("Login/IndexV1").form.get("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedInputIsNotSentAndAFailedLoginIsShown() {
        // Each click fixes only the complaint the previous toast raised, so the toasts arrive in
        // this order: agreement, empty phone, malformed phone, missing code and, in password mode,
        // missing password.
        LoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(false);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请同意用户服务协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits ("1380000") are rejected as a wrong number; the eleven-digit "13800000000"
        // gets past that check.
        type(activity, R.id.edit_phone_no, "1380000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edit_phone_no, "13800000000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.rb_pwd_login)).setChecked(true);
        type(activity, R.id.edit_pwd_no, "13800000000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks may reach the network.
        assertTrue(api.requests().isEmpty());

        // With the data folder empty, the valid password login gets no answer; the error text
        // appears in a dialog's tv_content, and the activity stays open.
        api.setDataDir(emptyData.getRoot());
        type(activity, R.id.edit_pwd, "secret88");
        activity.findViewById(R.id.btn_login).performClick();
        finishTasks();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("no stand-in data for Login/IndexV1", msg.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirDescriptions() {
        LoginActivity activity = open();
        TextView xieyi = activity.findViewById(R.id.tv_xieyi);
        ClickableSpan[] links = ((Spanned) xieyi.getText()).getSpans(0, xieyi.length(), ClickableSpan.class);
        // The clicks start two activities; they are taken back newest first, so links[1], clicked
        // last, gives the privacy screen (type 3) and links[0] gives the agreement (type 2).
        links[0].onClick(xieyi);
        links[1].onClick(xieyi);

        Intent privacy = next(activity);
        Intent agreement = next(activity);
        assertEquals(CommonDesActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(2, agreement.getIntExtra("type", 0));
        assertEquals(3, privacy.getIntExtra("type", 0));
    }

    @Test
    public void weChatSignInEndsWhereNoWeChatIsInstalledAndItsAnswerIsPassedOn() {
        // Built without open(), so the agreement box is left as the layout sets it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.iv_wx).performClick();
        // Robolectric has no WeChat app, so the authorization request fails at once and shows this
        // toast.
        assertEquals("获取授权失败！", ShadowToast.getTextOfLatestToast());
        login.destroy(); // its answer would go on to WeChat's own server

        // The WeChat callback side: onResp must turn the response's code into a WXLoginResult
        // event and close the entry screen.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        entry.onResp(resp);
        CEvent.WXLoginResult result = (CEvent.WXLoginResult) events.stream()
                .filter(CEvent.WXLoginResult.class::isInstance).findFirst().get();
        assertEquals("wx-code-1", result.code);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void afterRegisteringTheNewUserIsLoggedInAndAskedToFillInTheProfile() throws Exception {
        LoginActivity activity = open();
        // LoginActivity reacts to this event by logging in with the given phone and password; the
        // password is forwarded as received, so "encrypted-pwd" appears unchanged in passwd.
        EventBus.getDefault().post(new CEvent.ReggisterSuccess("13700000000", "encrypted-pwd"));
        finishTasks();

        assertEquals("encrypted-pwd", api.last("Login/IndexV1").form.get("passwd"));
        assertEquals(FillInfoActivity.class.getName(),
                next(activity).getComponent().getClassName());
        assertTrue(events.stream().anyMatch(LoginEvent.class::isInstance));
        assertTrue(activity.isFinishing());
        // Once FillInfoActivity has been taken, nothing else is left, so exactly one screen was
        // opened.
        assertNull(next(activity));
    }
}
