/*
 * Covers the exam arrangement screens: the list with its delete menu, the add form for password
 * and course exams, editing an existing arrangement, and the detail screen with its participants.
 * The add form checks its fields in a fixed order and shows a toast for the first one missing.
 * addTest is sent only once a paper is chosen, after which the form finishes and the list reloads
 * through RefreshArrange. Editing loads the saved arrangement and sends updateTest with the fields
 * it did not change kept as loaded. pickTime drives the chained date and time dialogs that fill a
 * start or end time row.
 */
package com.dalvalio.activity.exam.arrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.AnswerActivity;
import com.dalvalio.activity.exam.KSPersonSelActivity;
import com.dalvalio.activity.exam.PersonSelectedActivity;
import com.dalvalio.event.CEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KSArrangeActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Confirms the date picker with its preset date, idles so the time picker it opens is shown,
     * then confirms that with its preset time. The idle between the two is needed because the time
     * dialog is taken as the latest dialog only after it appears.
     */
    private static void pickTime(android.app.Activity add, int row) {
        add.findViewById(row).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void arrangementsAreListedAndDeleted() {
        KSArrangeActivity arrange = open(KSArrangeActivity.class);
        assertEquals("10001", api.last("esd/tbExamTest/listTest").form.get("userId"));
        RecyclerView rows = arrange.findViewById(R.id.rv_data);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("课程考试", ((TextView) item(rows, 1).findViewById(R.id.tv_mode)).getText().toString());

        // The row's cl_main area, not the row itself, takes the click, and the detail screen gets
        // the first row's testId 701.
        item(rows, 0).findViewById(R.id.cl_main).performClick();
        Intent detail = next(arrange);
        assertEquals(KSArrangeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("701", detail.getStringExtra("testId"));

        item(rows, 1).findViewById(R.id.ll_menu_del).performClick();
        // The delete needs a confirmation; delTest goes out with the second row's testId only
        // after it, and the row leaves the list, taking the count from 2 to 1.
        confirm();
        assertEquals("702", api.last("esd/tbExamTest/delTest").form.get("testId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aPasswordExamIsArrangedOnceEveryFieldIsGiven() throws Exception {
        // Two papers are supplied so that the dialog below has a second item to pick.
        ownData("esd/tbExamPaper/selectPaper", "{\"code\":1,\"total\":2,\"data\":[{\"paperId\":\"601\",\"paperName\":\"安全生产试卷\"},{\"paperId\":\"602\",\"paperName\":\"静电防护试卷\"}]}");
        KSArrangeActivity arrange = open(KSArrangeActivity.class);
        arrange.findViewById(R.id.iv_right).performClick();
        Intent intent = next(arrange);
        KSArrangeAddActivity add = Robolectric.buildActivity(KSArrangeAddActivity.class, intent).setup().get();

        // The checks run title first, then password, then paper; times, duration and pass score
        // are filled before the third press, so the paper check is reached last.
        add.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入考试标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_title, "年终安全考试");
        add.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入考试口令", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_pwd, "nz2026");
        pickTime(add, R.id.cl_start_time);
        pickTime(add, R.id.cl_end_time);
        type(add, R.id.edit_time_long, "90");
        type(add, R.id.edit_pass_score, "60");
        add.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请选择试卷", ShadowToast.getTextOfLatestToast());
        // No addTest request is made while any check fails.
        assertNull(api.last("esd/tbExamTest/addTest"));

        add.findViewById(R.id.cl_testpaper).performClick();
        // Lets the paper list load before its choice dialog is read.
        finishTasks();
        AlertDialog papers = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second paper, so paperId 602 is sent.
        shadowOf(papers).clickOnItem(1);
        assertEquals("静电防护试卷", text(add, R.id.tv_testpaper));
        add.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        java.util.Map<String, String> form = api.last("esd/tbExamTest/addTest").form;
        assertEquals("年终安全考试", form.get("testTitle"));
        // testMode is "1" for this password exam, where the exam type was left as the form opened.
        assertEquals("1", form.get("testMode"));
        assertEquals("nz2026", form.get("testWord"));
        assertEquals("602", form.get("paperId"));
        assertEquals("90", form.get("testExamTime"));
        // testStart is sent as shown on the time row, in the form yyyy-MM-dd HH:mm. Only the
        // format is checked, since the pickers kept their preset values.
        assertEquals(text(add, R.id.tv_start_time), form.get("testStart"));
        assertTrue(form.get("testStart").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(add.isFinishing());
        // The list reloads for the new arrangement.
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshArrange));
        // Two listTest requests: the first load and the reload that follows RefreshArrange.
        assertEquals(2, api.requests().stream().filter(r -> r.key.equals("esd/tbExamTest/listTest")).count());
    }

    @Test
    public void aCourseExamTakesItsCourseAndPeopleArePickedFromTheTitleBar() {
        KSArrangeAddActivity add = Robolectric.buildActivity(KSArrangeAddActivity.class).setup().get();
        add.findViewById(R.id.rb_course).performClick();
        // Choosing the course type hides the password row.
        assertEquals(View.GONE, add.findViewById(R.id.cl_pwd).getVisibility());
        add.findViewById(R.id.cl_course).performClick();
        Intent courses = next(add);
        CourseSelectActivity select = open(CourseSelectActivity.class, courses);
        // Picking the second course finishes the picker and puts that course's name on the add
        // form.
        item((RecyclerView) select.findViewById(R.id.rv_data), 1).performClick();
        assertTrue(select.isFinishing());
        assertEquals("静电防护基础", text(add, R.id.tv_course));

        // The title-bar icon opens person selection, whose own right-hand text then opens the list
        // of those selected.
        add.findViewById(R.id.iv_right).performClick();
        Intent people = next(add);
        assertEquals(KSPersonSelActivity.class.getName(), people.getComponent().getClassName());
        KSPersonSelActivity sel = Robolectric.buildActivity(KSPersonSelActivity.class, people).setup().get();
        sel.findViewById(R.id.tv_right).performClick();
        assertEquals(PersonSelectedActivity.class.getName(), next(sel).getComponent().getClassName());
    }

    @Test
    public void anArrangementIsEdited() {
        // With testId 701 the form fills from the saved arrangement, including its password and
        // paper.
        KSArrangeAddActivity add = open(KSArrangeAddActivity.class, "testId", "701");
        assertEquals("aq2020", text(add, R.id.edit_pwd));
        assertEquals("安全生产试卷", text(add, R.id.tv_testpaper));
        type(add, R.id.edit_time_long, "45");
        add.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        // An edit sends updateTest, not addTest, keeping testId 701 and the loaded paperId 601
        // while only the duration changes to 45.
        java.util.Map<String, String> form = api.last("esd/tbExamTest/updateTest").form;
        assertEquals("701", form.get("testId"));
        assertEquals("601", form.get("paperId"));
        assertEquals("45", form.get("testExamTime"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheParticipantsAndTheirAnswers() {
        KSArrangeDetailActivity detail = open(KSArrangeDetailActivity.class, "testId", "701");
        // The detail screen reads the arrangement through listTest filtered by testId.
        assertEquals("701", api.last("esd/tbExamTest/listTest").form.get("testId"));
        assertEquals("考试方式：口令考试", text(detail, R.id.tv_type));
        assertEquals("合格分数%：60", text(detail, R.id.tv_pass_score));

        detail.findViewById(R.id.ll_participants).performClick();
        KSParticipantsActivity people = open(KSParticipantsActivity.class, next(detail));
        assertEquals("701", api.last("esd/tbExamTest/selectPerson").form.get("testId"));
        RecyclerView rows = people.findViewById(R.id.rv_data);
        TextView failed = item(rows, 1).findViewById(R.id.tv_rmk);
        assertEquals("52分", failed.getText().toString());
        // 52 is under the pass score of 60 shown on the detail screen and is drawn in theme_red.
        assertEquals(people.getResources().getColor(R.color.theme_red), failed.getCurrentTextColor());
        // The third participant shows 已考试 in place of a score.
        assertEquals("已考试", ((TextView) item(rows, 2).findViewById(R.id.tv_rmk)).getText().toString());

        item(rows, 0).performClick();
        Intent answers = next(people);
        assertEquals(AnswerActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals("10002", answers.getStringExtra("id"));
        // getBooleanExtra defaults to true here, so false shows that the extra was put explicitly
        // and the answers open for viewing.
        assertEquals(false, answers.getBooleanExtra("isExam", true));
    }
}
