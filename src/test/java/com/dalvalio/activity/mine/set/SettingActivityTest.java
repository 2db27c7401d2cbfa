/*
 * Checks the settings screen and the screens it leads to. Each settings row opens its screen.
 * Log-out, after a confirm, clears the push registration, the app login and the Tencent IM login,
 * posts a LoginEvent and opens LoginActivity. When no user is logged in, the log-out button is
 * hidden and the screen finishes once set up. The about screen shows the version, opens an intro
 * page, and checks for updates with App/version.
 */
package com.dalvalio.activity.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalvalio.AppTest;
import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.CommonDesActivity;
import com.dalvalio.event.LoginEvent;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends AppTest {

    @Test
    public void rowsOpenTheirScreensAndLogOutClearsTheLogin() {
        login();
        // A Tencent IM login is made first, so the log-out can be shown to end it: getLoginUser
        // must be null afterwards.
        TIMManager.getInstance().login("10001", "sig", new com.tencent.imsdk.TIMCallBack() {
            public void onError(int code, String desc) { }
            public void onSuccess() { }
        });
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_change_password).performClick();
        assertEquals(ChangePwdActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.ll_about_member).performClick();
        assertEquals(AboutVIPActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(settings).getComponent().getClassName());

        settings.findViewById(R.id.bt_confirm).performClick();
        assertEquals("确定要退出登录吗？", tips());
        // In this confirm dialog btn_left is the accepting button, unlike the btn_right used by
        // other confirms in these tests.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        finishTasks();

        assertEquals("10001", api.last("Jpush/saveRegisterId").form.get("uid"));
        // The push registration of user 10001 is cleared by sending del as the registration id.
        assertEquals("del", api.last("Jpush/saveRegisterId").form.get("registration_id"));
        assertFalse(BoRuiShiApplication.getInstance().isLogin());
        // The first LoginEvent posted during the test must carry msg 2.
        assertEquals(2, ((LoginEvent) events.stream().filter(LoginEvent.class::isInstance).findFirst().get()).getMsg());
        assertNull(TIMManager.getInstance().getLoginUser());
        // After log-out the screen opens LoginActivity and finishes.
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loggedOutThereIsNoLogOutAndTheScreenClosesOnResume() {
        // No login() here, so setup, which runs through onResume, already finds no user.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.bt_confirm).getVisibility());
        // The screen finishes by itself when no user is logged in.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheDownloadPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = text(about, R.id.tv_version);
        // The version label starts with V; the label itself is the failure message if it does not.
        assertTrue(version, version.startsWith("V"));
        about.findViewById(R.id.ll_about_us).performClick();
        Intent intro = next(about);
        assertEquals(CommonDesActivity.class.getName(), intro.getComponent().getClassName());
        // The about-us row opens CommonDesActivity with type 1.
        assertEquals(1, intro.getIntExtra("type", 0));

        about.findViewById(R.id.ll_check).performClick();
        finishTasks();
        // substring(1) drops only the leading V, and the rest is sent as the version field of
        // App/version.
        assertEquals(version.substring(1), api.last("App/version").form.get("version"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // bt_left on the update dialog opens an ACTION_VIEW intent and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
        assertEquals(Intent.ACTION_VIEW, next(about).getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactUsShowsItsTitle() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The contact screen's title is 联系我们.
        assertEquals("联系我们", text(contact, R.id.tv_title));
    }
}
