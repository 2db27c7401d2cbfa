/*
 * Tests of the user's online exam list. Tapping an exam and confirming the dialog calls
 * startMyKaoshi and opens the answer screen. Scrolling to the end of a full page asks for the next
 * page by number.
 */
package com.dalvalio.activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class OnlineExamActivityTest extends AppTest {

    @Test
    public void listsTheUsersExamsAndStartsOne() {
        login();
        OnlineExamActivity activity = open(OnlineExamActivity.class);
        ListView list = activity.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());

        // The item opens a dialog, and its right button confirms the start. The row's id 501 is
        // sent as kid, and the answer screen receives the returned record id 7001 and the exam's
        // kid 301.
        shadowOf(list).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        assertEquals("501", api.last("Kaoshi/startMyKaoshi").form.get("kid"));
        Intent exam = next(activity);
        assertEquals(ExamAnswerActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("7001", exam.getStringExtra("id"));
        assertEquals("301", exam.getStringExtra("kid"));
    }

    @Test
    public void aSecondPageIsAskedForByItsNumber() throws Exception {
        login();
        String exam = "{\"id\":\"501\",\"kid\":\"301\",\"name\":\"考试\",\"timelong\":30,\"times\":2}";
        // fullPage fills the first response with copies of the one exam, so the list can have a
        // next page.
        ownData("Kaoshi/getUserKs", "{\"code\":1,\"data\":" + fullPage(exam) + "}");
        OnlineExamActivity activity = open(OnlineExamActivity.class);
        ListView list = activity.findViewById(R.id.lv_content);
        assertEquals("1", api.last("Kaoshi/getUserKs").form.get("page"));

        ((RefreshLayout) activity.findViewById(R.id.pull_refreshLayout)).onScroll(list, 5, 5, 10);
        finishTasks();
        assertEquals("2", api.last("Kaoshi/getUserKs").form.get("page"));
    }
}
