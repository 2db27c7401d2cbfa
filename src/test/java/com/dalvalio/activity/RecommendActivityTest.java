/*
 * Checks the invite screen after login. It shows the user's invite code with its label, and a QQ
 * share reports itself to Beans/share with the user id, type 2 and channel 3, followed by a
 * success toast.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;


import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecommendActivityTest extends AppTest {

    @Test
    public void inviteCodeIsShownAndASharedInviteIsReported() {
        login();
        RecommendActivity activity = open(RecommendActivity.class);
        assertEquals("我的邀请码：YQ10001", text(activity, R.id.tv_my_yqm));

        // Tapping the QQ friend target triggers the share report. finishTasks lets that request
        // and its toast complete.
        activity.findViewById(R.id.qq_friend).performClick();
        finishTasks();

        assertEquals("10001", api.last("Beans/share").form.get("uid"));
        assertEquals("2", api.last("Beans/share").form.get("type"));
        assertEquals("3", api.last("Beans/share").form.get("channel"));
        assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
    }
}
