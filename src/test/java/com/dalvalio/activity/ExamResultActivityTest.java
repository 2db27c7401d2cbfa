/*
 * Checks the evaluation result screen. On open it ends the test on the server with the tid and
 * user id, then shows the score and a study suggestion. From there it can go home, with CLEAR_TOP
 * set, or retry the evaluation as a first attempt while finishing itself. A failing answer shows
 * the server's message instead.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.MainActivity;
import com.dalvalio.R;

import org.junit.Test;

public class ExamResultActivityTest extends AppTest {

    /** As a finished evaluation opens it. */
    private static ExamResultActivity open() {
        // These are the extras a finished evaluation passes: evaluation id 3, test id 12, and the
        // ceping flag.
        return open(ExamResultActivity.class, "id", "3", "tid", "12", "flag", "ceping");
    }

    @Test
    public void showsTheResultAndRetriesTheEvaluation() {
        login();
        ExamResultActivity result = open();
        assertEquals("12", api.last("Test/endTest").form.get("tid"));
        assertEquals("10001", api.last("Test/endTest").form.get("uid"));
        assertEquals("80", text(result, R.id.tv_score));
        assertEquals("建议您学习：《安全生产法规》", text(result, R.id.tv_jianyi));

        result.findViewById(R.id.bt_back_home).performClick();
        Intent home = next(result);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flag is tested by bitmask, because other flags may be set alongside CLEAR_TOP.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Retry reopens the evaluation content with the same tid and id and first set to true, and
        // finishes the result screen.
        result.findViewById(R.id.bt_retry).performClick();
        Intent retry = next(result);
        assertEquals(CepingContentActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("12", retry.getStringExtra("tid"));
        assertEquals("3", retry.getStringExtra("id"));
        assertTrue(retry.getBooleanExtra("first", false));
        assertTrue(result.isFinishing());
    }

    @Test
    public void failedAnswerShowsItsMessage() throws Exception {
        // The endpoint is answered with code 0 and a message, and that message is what the screen
        // shows.
        ownData("Test/endTest", "{\"code\":0,\"msg\":\"测评未完成\"}");
        open();
        assertEquals("测评未完成", tips());
    }
}
