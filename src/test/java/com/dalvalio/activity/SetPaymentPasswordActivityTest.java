/*
 * Checks setting the pay password after login. Confirm with empty fields is refused with a toast.
 * Two matching entries send the encrypted password to UCenter/setPwd, show the result panel, and
 * set the is_set_pay_password flag in the share_data preferences.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SetPaymentPasswordActivityTest extends AppTest {

    @Test
    public void payPasswordIsSetOnceBothEntriesMatch() {
        login();
        SetPaymentPasswordActivity activity = Robolectric.buildActivity(SetPaymentPasswordActivity.class).setup().get();
        // The toolbar's right text is the confirm action. With nothing typed it only toasts and
        // sends nothing.
        activity.findViewById(R.id.tv_other).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.first_pwd, "135790");
        type(activity, R.id.second_pwd, "135790");
        activity.findViewById(R.id.tv_other).performClick();
        finishTasks();

        // The form carries EncryptUtil's encryption of the password, never the digits themselves.
        assertEquals(EncryptUtil.encryption("135790"), api.last("UCenter/setPwd").form.get("pwd"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_result).getVisibility());
        // Mode 0 is Context.MODE_PRIVATE. The flag stays false until the server accepts the
        // password.
        assertTrue(activity.getSharedPreferences("share_data", 0).getBoolean("is_set_pay_password", false));
    }
}
