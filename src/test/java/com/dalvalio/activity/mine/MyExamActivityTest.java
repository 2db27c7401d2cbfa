/*
 * Drives the exam flow across several screens. The exam lists start an exam through a confirm
 * dialog, and ExamAnswerActivity counts the answered questions per type and hands them in.
 * ExamShitiActivity pages through the questions of one type, while CheckKaoShiAnswer with
 * CheckExamShitiActivity replays a finished exam's answers with the options disabled. Each screen
 * is built from the Intent the previous one started, so a test follows the app's own order: tap,
 * let queued tasks finish, read the next Intent, build its activity. Answers given on a question
 * page show on the still-open exam screen, which is how the counts and the sent data are checked.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.find.ExamAnswerActivity;
import com.dalvalio.activity.find.ExamShitiActivity;
import com.dalvalio.activity.mykaoshi.CheckExamShitiActivity;
import com.dalvalio.activity.mykaoshi.CheckKaoShiAnswer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My exams: course and company exams, answering one, checking the answers. */
public class MyExamActivityTest extends AppTest {

    /**
     * Each test starts logged in, before any screen is opened.
     */
    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Builds an explicit Intent against the Robolectric application, so a test can add the extras
     * a screen is opened with.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Starts the first exam of a list the way a user does: tap row 0, confirm with the dialog's
     * btn_right, then return the Intent the list launched. finishTasks() comes before next(list)
     * so that the start request is answered before the launched Intent is read.
     */
    private static Intent startedExam(Activity list) {
        ListView rows = list.findViewById(R.id.lv_content);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        return next(list);
    }

    /** As a course exam's "start" opens it. */
    private ExamAnswerActivity answering() {
        // These extras match what the course exam list passes (id 7001, kid 301), as
        // courseExamStartsFromTheUnfinishedList checks.
        return open(ExamAnswerActivity.class, intent(ExamAnswerActivity.class)
                .putExtra("id", "7001").putExtra("kid", "301").putExtra("name", "新员工安全培训考试"));
    }

    @Test
    public void courseExamStartsFromTheUnfinishedList() {
        // The hub's course row only yields an Intent through next(), so the list screen is then
        // built separately.
        MyExamV2Activity entry = open(MyExamV2Activity.class, intent(MyExamV2Activity.class));
        entry.findViewById(R.id.rl_kecheng).performClick();
        assertEquals(MyExamActivity.class.getName(), next(entry).getComponent().getClassName());

        MyExamActivity exams = open(MyExamActivity.class, intent(MyExamActivity.class));
        ListView rows = exams.findViewById(R.id.lv_content);
        // populateItems lays out the ListView rows so that getChildAt(0) is not null.
        shadowOf(rows).populateItems();
        assertEquals("考试时长：30分", text(rows.getChildAt(0), R.id.tv_duration));

        Intent started = startedExam(exams);
        // The start request sends the exam's kid (301) as mid, and the answering screen gets both
        // the id and the kid.
        assertEquals("301", api.last("Kaoshi/startMyKaoshi").form.get("mid"));
        assertEquals(ExamAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7001", started.getStringExtra("id"));
        assertEquals("301", started.getStringExtra("kid"));
    }

    @Test
    public void companyExamStartsFromItsList() {
        MyCompanyExamActivity exams = open(MyCompanyExamActivity.class, intent(MyCompanyExamActivity.class));

        Intent started = startedExam(exams);
        // Company exams use their own endpoint: mid 401 starts the exam with id 7101.
        assertEquals("401", api.last("CompanyExam/startMyKaoshi").form.get("mid"));
        assertEquals("7101", started.getStringExtra("id"));
        assertEquals("年度安全生产考试", started.getStringExtra("name"));
    }

    @Test
    public void examIsAnsweredByTypeAndHandedIn() {
        ExamAnswerActivity exam = answering();
        // Opening the answer screen asks for the question types of kid 301. With two choice
        // questions and none answered, the counter reads 0/2.
        assertEquals("301", api.last("Kaoshi/getKaoshiType").form.get("kid"));
        assertEquals("完成度：0/2", text(exam, R.id.tv_xuanze));
        // The timer starts at 30:00 and may already have ticked into 29:5x; the leading field is
        // any two digits.
        assertTrue(text(exam, R.id.tv_time).matches("\\d\\d:(30:00|29:5\\d)"));

        // Tapping a type asks Kaoshi/getKaoshi for that type's questions and then launches the
        // question page.
        exam.findViewById(R.id.xuanze).performClick();
        finishTasks();
        assertEquals("选择题", api.last("Kaoshi/getKaoshi").form.get("type"));
        Intent questions = next(exam);
        ExamShitiActivity page = Robolectric.buildActivity(ExamShitiActivity.class, questions).setup().get();
        assertEquals("A. 预防", text(page, R.id.btn_1));
        // Two options on one question are both selected. tv_down moves past the first question,
        // and after that the exam's counter reads 1/2.
        tap(page, R.id.btn_1);
        tap(page, R.id.btn_3);
        tap(page, R.id.tv_down);
        assertEquals("完成度：1/2", text(exam, R.id.tv_xuanze));

        tap(exam, R.id.btn_post);
        finishTasks();
        String sent = api.last("Kaoshi/addUserDn").form.get("data");
        // The handed-in data is keyed by type and question number, as in 选择题-1, with the chosen
        // letters joined as AC from btn_1 and btn_3. The kid sent is the exam's id extra (7001),
        // not its kid extra (301).
        assertTrue(sent, sent.contains("{\"选择题-1\":[\"选择题\",\"AC\"]}"));
        assertEquals("7001", api.last("Kaoshi/addUserDn").form.get("kid"));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void questionPagesShowTheHoursLeftAndGoBackAndForth() throws Exception {
        // The reply's timelong is changed from 30 to 90 minutes, so the page timer must show
        // 01:30:00 or a few seconds less. idle() runs the pending main-thread work before the view
        // is read.
        answerWith("Kaoshi/getKaoshiType", "\"timelong\":\"30\"", "\"timelong\":\"90\"");
        ExamAnswerActivity exam = answering();
        exam.findViewById(R.id.xuanze).performClick();
        finishTasks();
        ExamShitiActivity page = Robolectric.buildActivity(ExamShitiActivity.class, next(exam)).setup().get();
        idle();
        assertTrue(text(page, R.id.tv_time), text(page, R.id.tv_time).matches("01:(30:00|29:5\\d)"));
        // The sequence down, up, down must land on 2/2 without closing the page.
        tap(page, R.id.tv_down);
        tap(page, R.id.tv_up);
        tap(page, R.id.tv_down);
        assertEquals("2/2", text(page, R.id.tv_page));
        assertFalse(page.isFinishing());
    }

    @Test
    public void fillInTrueFalseAndWrittenAnswersTravelBackToTheExam() {
        ExamAnswerActivity exam = answering();
        exam.findViewById(R.id.tiankong).performClick();
        finishTasks();
        ExamShitiActivity page = Robolectric.buildActivity(ExamShitiActivity.class, next(exam)).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.et_1).getVisibility());
        // The fill-in answer goes into et_1, and the sent value (预防||||) is compared whole,
        // separators included.
        type(page, R.id.et_1, "预防");
        tap(page, R.id.tv_down);
        assertEquals("完成度：1/2", text(exam, R.id.tv_tiankong));

        exam.findViewById(R.id.panduan).performClick();
        finishTasks();
        page = Robolectric.buildActivity(ExamShitiActivity.class, next(exam)).setup().get();
        // btn_yes answers the true/false question, which is sent as 是.
        tap(page, R.id.btn_yes);
        tap(page, R.id.tv_down);
        assertEquals("完成度：1/2", text(exam, R.id.tv_panduan));

        exam.findViewById(R.id.wenda).performClick();
        finishTasks();
        page = Robolectric.buildActivity(ExamShitiActivity.class, next(exam)).setup().get();
        // A written answer typed into et_wenda is sent exactly as typed.
        type(page, R.id.et_wenda, "先报告");
        tap(page, R.id.tv_down);

        tap(exam, R.id.btn_post);
        finishTasks();
        String sent = api.last("Kaoshi/addUserDn").form.get("data");
        assertTrue(sent, sent.contains("{\"填空题-1\":[\"填空题\",\"预防||||\"]}"));
        assertTrue(sent, sent.contains("{\"判断题-1\":[\"判断题\",\"是\"]}"));
        assertTrue(sent, sent.contains("{\"问答题-1\":[\"问答题\",\"先报告\"]}"));
    }

    @Test
    public void timeUpHandsTheExamIn() {
        ExamAnswerActivity exam = answering();
        // Advancing the main looper 31 minutes runs past the 30-minute limit. The screen hands the
        // exam in by itself and, with nothing answered, sends an empty JSON array.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        finishTasks();
        assertTrue(ShadowToast.showedToast("考试时间到，已为您自动交卷"));
        assertEquals("[]", api.last("Kaoshi/addUserDn").form.get("data"));
    }

    @Test
    public void refusedHandInKeepsTheExamOpen() throws Exception {
        // The hand-in is refused with code 0, so the exam stays open behind a dialog. Back does
        // not close it while the dialog shows; only the dialog's btn_right closes the screen.
        ownData("Kaoshi/addUserDn", "{\"code\":0,\"msg\":\"考试已结束\"}");
        ExamAnswerActivity exam = answering();
        tap(exam, R.id.btn_post);
        finishTasks();
        assertFalse(exam.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        exam.onBackPressed();
        assertFalse(exam.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void finishedExamShowsTheAnswersGiven() {
        MyExamActivity exams = open(MyExamActivity.class, intent(MyExamActivity.class));
        // Tab 1 holds the finished exams, and its ListView is the second one inside fl_main, found
        // by index.
        exams.mTabBarView.selectItem(1);
        idle();
        finishTasks();
        ListView rows = find(exams.findViewById(R.id.fl_main), ListView.class, 1);
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent check = next(exams);
        assertEquals(CheckKaoShiAnswer.class.getName(), check.getComponent().getClassName());

        CheckKaoShiAnswer answers = open(CheckKaoShiAnswer.class, check);
        // The check screen asks getKaoshiV1 with the mid extra (601) as kid and shows a count per
        // type, here 2题.
        assertEquals("601", api.last("Kaoshi/getKaoshiV1").form.get("kid"));
        assertEquals("2题", text(answers, R.id.tv_xuanze));
        answers.findViewById(R.id.xuanze).performClick();
        Intent given = next(answers);
        assertEquals(CheckExamShitiActivity.class.getName(), given.getComponent().getClassName());
        CheckExamShitiActivity page = Robolectric.buildActivity(CheckExamShitiActivity.class, given).setup().get();
        assertEquals("A. 预防", text(page, R.id.btn_1));
        assertFalse(page.findViewById(R.id.btn_1).isEnabled());
    }

    @Test
    public void typeWithoutAnswersIsNotOpened() throws Exception {
        // An empty data array means no type was answered: the row reads 未作答, and tapping it only
        // shows a toast without starting an Intent.
        ownData("Kaoshi/getKaoshiV1", "{\"code\":1,\"data\":[]}");
        CheckKaoShiAnswer answers = open(CheckKaoShiAnswer.class, intent(CheckKaoShiAnswer.class)
                .putExtra("kid", "301").putExtra("id", "10001").putExtra("mid", "601"));
        assertEquals("未作答", text(answers, R.id.tv_panduan));
        answers.findViewById(R.id.panduan).performClick();
        assertEquals("您没有作答此类题目", ShadowToast.getTextOfLatestToast());
        assertNull(next(answers));
    }

    @Test
    public void nextStillTurnsThePageAfterGoingBackFromTheLastQuestion() {
        CheckKaoShiAnswer answers = open(CheckKaoShiAnswer.class, intent(CheckKaoShiAnswer.class)
                .putExtra("kid", "301").putExtra("id", "10001").putExtra("mid", "601"));
        answers.findViewById(R.id.xuanze).performClick();
        CheckExamShitiActivity page = Robolectric.buildActivity(CheckExamShitiActivity.class, next(answers)).setup().get();
        // The same down, up, down sequence as on the answering page is checked here on the replay
        // page.
        tap(page, R.id.tv_down);
        tap(page, R.id.tv_up);
        tap(page, R.id.tv_down);
        assertFalse(page.isFinishing());
        assertEquals("2/2", text(page, R.id.tv_page));
    }
}
