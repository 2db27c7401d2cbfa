/*
 * Exercises taking an exam, from the arranged exam's detail into AnswerActivity and on to handing
 * the paper in. exam() builds AnswerActivity through a controller, so one test can destroy it and
 * open the paper again, and it waits for the startPaper reply before returning. Answers are chosen
 * by clicking rows of each question's inner list, checked on AnswerSheetActivity, and sent as a
 * JSON array in answerList once the unanswered-count dialog is confirmed. Other tests let the
 * timer run out, open another participant's answers with isExam false, and use ownData and
 * answerWith for a paper that can't start or an exam already started or ended. The @Before method
 * clears the stored answers so that no test sees another's.
 */
package com.dalvalio.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;
import com.dalvalio.widget.LabelsView;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AnswerActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
        // The store id joins the user id and the test id, 10001 and 701 here, so clearing it drops
        // answers kept by an earlier test.
        MMKV.mmkvWithID("exam_key_10001701").clear();
    }

    /** As the detail of an arranged exam starts it. */
    private ActivityController<AnswerActivity> exam() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class)
                .putExtra("testId", "701").putExtra("paperId", "601").putExtra("timeLong", 60);
        // A controller rather than open() lets a test pause, stop and destroy the activity and
        // then build it again.
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        // The paper only has questions once the startPaper reply has been handled.
        finishTasks();
        return controller;
    }

    @Test
    public void theDetailStartsTheExamAfterAsking() {
        // The type wait opens an exam that hasn't been taken yet, so the button offers to start
        // it.
        KSUSArrangeDetailActivity detail = open(KSUSArrangeDetailActivity.class, "type", "wait", "testId", "701", "paperId", "601");

        assertEquals("10001", api.last("esd/tbExamTest/listTest").form.get("scoreUserId"));
        assertEquals("701", api.last("esd/tbExamTest/listTest").form.get("testId"));
        assertEquals("考试口令：aq2020", text(detail, R.id.tv_pwd));
        Button start = detail.findViewById(R.id.bt_confirm);
        assertEquals("开始考试", start.getText().toString());
        start.performClick();
        // Starting asks for confirmation first; only then is AnswerActivity started with the test,
        // paper and 60-minute time limit.
        confirm();
        Intent answer = next(detail);
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("701", answer.getStringExtra("testId"));
        assertEquals("601", answer.getStringExtra("paperId"));
        assertEquals(60, answer.getIntExtra("timeLong", 0));
    }

    @Test
    public void answersAreKeptAndHandedIn() throws Exception {
        AnswerActivity answer = exam().get();
        assertEquals("601", api.last("esd/tbExamScore/startPaper").form.get("paperId"));
        RecyclerView pages = answer.findViewById(R.id.rv_data);
        assertEquals(5, pages.getAdapter().getItemCount());
        assertEquals("[单选题]安全生产的方针是[20分]", ((TextView) item(pages, 0).findViewById(R.id.tv_content)).getText().toString());
        // Picks option 1 of the first, single-choice question, which is sent later as B效益优先.
        item((RecyclerView) item(pages, 0).findViewById(R.id.rv_content), 1).performClick();

        // The answer sheet shows the first question answered and jumps to the third.
        answer.findViewById(R.id.tv_right).performClick();
        assertEquals(AnswerSheetActivity.class.getName(), next(answer).getComponent().getClassName());
        // The sheet is built on its own, and its first single-choice label is selected because
        // question 0 has an answer while the multiple-choice one does not.
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class).setup().get();
        LabelsView single = sheet.findViewById(R.id.lb_only);
        assertTrue(single.getChildAt(0).isSelected());
        assertFalse(((LabelsView) sheet.findViewById(R.id.lb_multiple)).getChildAt(0).isSelected());
        ((LabelsView) sheet.findViewById(R.id.lb_fill)).getChildAt(0).performClick();
        assertTrue(sheet.isFinishing());
        // Question 2 is a fill-in one; the first row of its inner list is the blank to type in.
        EditText blank = (EditText) item((RecyclerView) item(pages, 2).findViewById(R.id.rv_content), 0);
        blank.setText("119");

        answer.findViewById(R.id.bt_submit).performClick();
        // Of the five questions only 0 and 2 are answered, so the dialog counts 3 unanswered
        // before handing in.
        assertEquals("还有3题未作答，确定交卷吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        JSONArray sent = new JSONArray(api.last("esd/tbExamScore/insertPaper").form.get("answerList"));
        assertEquals("B效益优先", sent.getJSONObject(0).getString("answer"));
        // Fill-in answers end with a "|" after each blank, giving 119| for the one blank filled;
        // unanswered question 4 is sent empty.
        assertEquals("119|", sent.getJSONObject(2).getString("answer"));
        assertEquals("", sent.getJSONObject(4).getString("answer"));
        assertEquals("交卷成功", ShadowToast.getTextOfLatestToast());
        // Handing in posts an event that asks the exam detail to refresh, and closes the page.
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshKsDetail));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void answersGivenStayWhenThePaperIsOpenedAgain() {
        ActivityController<AnswerActivity> first = exam();
        RecyclerView pages = first.get().findViewById(R.id.rv_data);
        item((RecyclerView) item(pages, 0).findViewById(R.id.rv_content), 0).performClick();
        // Destroying the first activity and opening the paper again shows that the choice was kept
        // and restored.
        first.pause().stop().destroy();

        RecyclerView again = exam().get().findViewById(R.id.rv_data);
        View option = item((RecyclerView) item(again, 0).findViewById(R.id.rv_content), 0);
        assertTrue(((android.widget.CheckBox) option.findViewById(R.id.cb_checkbox)).isChecked());
    }

    @Test
    public void thePaperIsHandedInWhenTheTimeRunsOut() {
        AnswerActivity answer = exam().get();
        // After 59 of the 60 minutes nothing has been sent yet and the clock still reads under ten
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertNull(api.last("esd/tbExamScore/insertPaper"));
        assertTrue(text(answer, R.id.tv_time).startsWith("00:0"));

        // The last minute running out hands the paper in on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        finishTasks();
        assertEquals("701", api.last("esd/tbExamScore/insertPaper").form.get("testId"));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void aParticipantsAnswersAreShownWithTheCorrectOnes() {
        // isExam false with a participant id opens that person's answers for viewing instead of a
        // paper to take.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class)
                .putExtra("testId", "701").putExtra("isExam", false).putExtra("id", "10002");
        AnswerActivity answer = open(AnswerActivity.class, intent);

        assertEquals("10002", api.last("esd/tbExamAnswer/selectAnswer").form.get("userId"));
        // When viewing, submitting is hidden and each question shows its correct answer and the
        // participant's choice ticked.
        assertEquals(View.GONE, answer.findViewById(R.id.bt_submit).getVisibility());
        RecyclerView pages = answer.findViewById(R.id.rv_data);
        View first = item(pages, 0);
        assertEquals("正确答案：A安全第一，预防为主", text(first, R.id.tv_correct));
        View chosen = item((RecyclerView) first.findViewById(R.id.rv_content), 0);
        assertTrue(((android.widget.CheckBox) chosen.findViewById(R.id.cb_checkbox)).isChecked());
    }

    @Test
    public void aPaperThatCannotStartShowsWhy() throws Exception {
        // A code of 0 from startPaper shows its msg, leaves the paper empty, and makes submitting
        // send nothing.
        ownData("esd/tbExamScore/startPaper", "{\"code\":0,\"msg\":\"考试已结束\"}");
        AnswerActivity answer = exam().get();
        assertEquals("考试已结束", tips());
        assertEquals(0, ((RecyclerView) answer.findViewById(R.id.rv_data)).getAdapter().getItemCount());
        answer.findViewById(R.id.bt_submit).performClick();
        assertNull(api.last("esd/tbExamScore/insertPaper"));
    }

    @Test
    public void aStartedOrFinishedExamIsNotStartedAgain() throws Exception {
        // scoreStatus 1 marks the exam as already taken, so the button opens the user's own
        // answers with isExam false.
        answerWith("esd/tbExamTest/listTest", "\"scoreStatus\": 0", "\"scoreStatus\": 1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSUSArrangeDetailActivity.class)
                .putExtra("testId", "701").putExtra("paperId", "601");
        KSUSArrangeDetailActivity detail = open(KSUSArrangeDetailActivity.class, intent);
        detail.findViewById(R.id.bt_confirm).performClick();
        Intent mine = next(detail);
        assertFalse(mine.getBooleanExtra("isExam", true));

        // testStatus 3 marks the exam ended, so the button shows the ended label and is disabled.
        answerWith("esd/tbExamTest/listTest", "\"testStatus\": \"2\"", "\"testStatus\": \"3\"");
        detail = open(KSUSArrangeDetailActivity.class, intent);
        assertEquals("考试已结束", text(detail, R.id.bt_confirm));
        assertFalse(detail.findViewById(R.id.bt_confirm).isEnabled());
    }
}
