/*
 * Checks the report screen. Submitting without a reason shows a toast and sends nothing. Once a
 * reason is picked in the dialog and details are typed, the report is sent with the target id,
 * type, user, reason and text, a success toast appears and the screen closes.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JubaoActivityTest extends AppTest {

    @Test
    public void reportNeedsAReasonThenIsSent() {
        login();
        // The tid and type extras identify what is being reported, and both are sent back
        // unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JubaoActivity.class)
                .putExtra("tid", "501").putExtra("type", "kecheng");
        JubaoActivity report = Robolectric.buildActivity(JubaoActivity.class, intent).setup().get();

        // tv_other is the submit button; the first press has no reason chosen yet.
        report.findViewById(R.id.tv_other).performClick();
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("Bbs/jubao"));

        report.findViewById(R.id.ll_jubao_content).performClick();
        // Choosing this option in the reason dialog sets the reason text shown on the screen, and
        // that text is what is sent as msg.
        ShadowDialog.getLatestDialog().findViewById(R.id.guoqi).performClick();
        assertEquals("内容过期", text(report, R.id.tv_jubao_content));
        type(report, R.id.et_content, "课程内容已过时");
        report.findViewById(R.id.tv_other).performClick();
        finishTasks();

        assertEquals("501", api.last("Bbs/jubao").form.get("tid"));
        assertEquals("10001", api.last("Bbs/jubao").form.get("uid"));
        assertEquals("内容过期", api.last("Bbs/jubao").form.get("msg"));
        assertEquals("kecheng", api.last("Bbs/jubao").form.get("type"));
        assertEquals("课程内容已过时", api.last("Bbs/jubao").form.get("content"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // A successful report finishes the screen.
        assertTrue(report.isFinishing());
    }
}
