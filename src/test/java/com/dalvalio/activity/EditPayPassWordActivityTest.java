/*
 * Checks the pay-password screen in its two modes: type 1 changes the password after asking for
 * the old one, type 2 resets it with an SMS code. The @Before login gives every test a user, and
 * open() passes the same code 246810 for both types. Submitting goes through tv_other, and the
 * tests confirm what is sent, the toasts, the result panel, and that bad input sends nothing.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.util.EncryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditPayPassWordActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        // JUnit runs this before each test, so every screen is built while logged in.
        login();
    }

    /** As VerifyActivity opens it: type 1 change (old password asked), type 2 reset with the SMS code. */
    private static EditPayPassWordActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPayPassWordActivity.class)
                .putExtra("type", type).putExtra("code", "246810");
        return Robolectric.buildActivity(EditPayPassWordActivity.class, intent).setup().get();
    }

    @Test
    public void payPasswordIsChangedWithTheOldOne() {
        EditPayPassWordActivity activity = open(1);
        type(activity, R.id.old_pwd, "123456");
        type(activity, R.id.first_pwd, "654321");
        type(activity, R.id.second_pwd, "654321");
        // tv_other works as the submit button; after success its label changes to close.
        activity.findViewById(R.id.tv_other).performClick();
        finishTasks();

        // Both passwords are sent through EncryptUtil.encryption, so the test compares against
        // that same function rather than a fixed string.
        assertEquals(EncryptUtil.encryption("123456"), api.last("UCenter/updatePwd").form.get("oldpwd"));
        assertEquals(EncryptUtil.encryption("654321"), api.last("UCenter/updatePwd").form.get("pwd"));
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_result).getVisibility());
        assertEquals("关闭", text(activity, R.id.tv_other));
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheSmsCode() {
        EditPayPassWordActivity activity = open(2);
        // In reset mode the old-password field is hidden, so only the new password is typed twice.
        assertEquals(View.GONE, activity.findViewById(R.id.old_pwd).getVisibility());
        type(activity, R.id.first_pwd, "654321");
        type(activity, R.id.second_pwd, "654321");
        activity.findViewById(R.id.tv_other).performClick();
        finishTasks();

        assertEquals("246810", api.last("UCenter/forgetPwd").form.get("code"));
        // No phone field is typed here, so the number sent does not come from the form.
        assertEquals("13900000000", api.last("UCenter/forgetPwd").form.get("telphone"));
        assertEquals(EncryptUtil.encryption("654321"), api.last("UCenter/forgetPwd").form.get("pwd"));
    }

    @Test
    public void emptyOrUnmatchedPasswordsAreRefused() {
        EditPayPassWordActivity activity = open(1);
        // With nothing typed, the old-password check is the first to refuse.
        activity.findViewById(R.id.tv_other).performClick();
        assertEquals("请输入原支付密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.old_pwd, "123456");
        type(activity, R.id.first_pwd, "654321");
        // The two new passwords differ only in their last digit, which is enough to trigger the
        // mismatch toast.
        type(activity, R.id.second_pwd, "654320");
        activity.findViewById(R.id.tv_other).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Pending work is finished first so that any queued request would have been recorded
        // before checking that none was.
        finishTasks();
        assertNull(api.last("UCenter/updatePwd"));
    }
}
