/*
 * Robolectric tests for the user's side of internal training. PInternalActivity lists courses and
 * documents with links to their exams, InternalPlayActivity plays a course with a danmaku line and
 * posts watch progress, and PdfRiderActivity downloads and pages a document. Exam links fetch
 * tests by testWord and then start KSUSArrangeDetailActivity, and a retake first deletes the old
 * exam. Both players post their progress when paused, which the tests wait for with idleUntil.
 */
package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.event.CEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The user's internal courses and documents: playing, reading, the exam after them. */
public class PInternalActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Builds the list activity with no extras.
     */
    private static PInternalActivity internal() {
        return Robolectric.buildActivity(PInternalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PInternalActivity.class)).setup().get();
    }

    /** As the course list opens it for its second course (watched in part, no exam). */
    private static ActivityController<InternalPlayActivity> player() {
        ActivityController<InternalPlayActivity> player = Robolectric.buildActivity(InternalPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InternalPlayActivity.class)
                        .putExtra("courseId", "302").putExtra("lectureId", "3002").putExtra("eid", "v302")
                        .putExtra("duration", "426000").putExtra("isSelf", false).putExtra("testWord", "RZAQ")).setup();
        // Runs the requests started by setup, so the token request has finished when the player is
        // returned.
        finishTasks();
        return player;
    }

    @Test
    public void courseExamIsTakenFromTheList() {
        PInternalActivity internal = internal();
        RecyclerView courses = rows(internal, 0);
        // The watch record list is requested with the user id.
        assertEquals("10001", api.last("esd/coursePersonnelManagement/selectWatchRecord").form.get("userId"));
        // The first canned course shows its full time watched and an exam link, while the second
        // course, with no exam, hides the link.
        assertEquals("30:00/30:00", text(courses.getChildAt(0), R.id.tv_schedule));
        assertEquals("去考试 >", text(courses.getChildAt(0), R.id.tv_exam));
        assertEquals(View.GONE, courses.getChildAt(1).findViewById(R.id.tv_exam).getVisibility());
        // Among all events collected in events, at least one must be a CEvent.FloatShow with count
        // 1.
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.FloatShow && ((CEvent.FloatShow) e).count == 1));

        courses.getChildAt(0).findViewById(R.id.tv_exam).performClick();
        finishTasks();
        // The exam link lists tests by the course's testWord and then opens test 701 as type wait.
        assertEquals("RZAQ", api.last("esd/tbExamTest/listTest").form.get("testWord"));
        Intent exam = started(internal);
        assertEquals(KSUSArrangeDetailActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("701", exam.getStringExtra("testId"));
        assertEquals("wait", exam.getStringExtra("type"));
    }

    @Test
    public void coursesReloadFromTheFirstPageOnReturn() throws Exception {
        String row = "{\"kid\":\"302\",\"eid\":\"v302\",\"lecturerId\":\"3002\",\"name\":\"消防器材使用\",\"photo\":\"\",\"nickname\":\"刘讲师\","
                + "\"endTime\":\"2026-02-15\",\"percentage\":\"35.5%\",\"watchTime\":\"426000\",\"totalTime\":\"1200000\",\"complete\":\"0\",\"testId\":\"0\",\"testWord\":\"\",\"alreadyTest\":\"0\"}";
        // A full page built from one row, with a total of 30, leaves more pages to load.
        ownData("esd/coursePersonnelManagement/selectWatchRecord",
                "{\"code\":1,\"total\":30,\"data\":" + fullPage(row) + "}");
        ActivityController<PInternalActivity> controller = Robolectric.buildActivity(PInternalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PInternalActivity.class)).setup();
        // Scrolling far past the end triggers the load of page 2.
        rows(controller.get(), 0).scrollBy(0, 10000);
        finishTasks();
        assertEquals("2", api.last("esd/coursePersonnelManagement/selectWatchRecord").form.get("pageNum"));

        // Pausing and then resuming reloads the list from page 1.
        controller.pause().resume();
        finishTasks();
        assertEquals("1", api.last("esd/coursePersonnelManagement/selectWatchRecord").form.get("pageNum"));
    }

    @Test
    public void documentExamIsRetakenAfterItsScoreIsCleared() {
        PInternalActivity internal = internal();
        internal.mTabBarView.selectItem(1);
        idle();
        RecyclerView documents = rows(internal, 1);
        // The canned document already has an exam, so its link offers a retake.
        assertEquals("重考 >", text(documents.getChildAt(0), R.id.tv_exam));

        documents.getChildAt(0).findViewById(R.id.tv_exam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        finishTasks();
        assertEquals("62", api.last("esd/internalCourse/delExam").form.get("testId"));
        assertEquals("AQSC", api.last("esd/tbExamTest/listTest").form.get("testWord"));
        assertEquals(KSUSArrangeDetailActivity.class.getName(), started(internal).getComponent().getClassName());

        documents.getChildAt(0).performClick();
        Intent read = started(internal);
        // A click on the document row opens the reader at its last page read, passed as position
        // 2, along with the lecturer id.
        assertEquals(2, read.getIntExtra("position", 0));
        assertEquals("3001", read.getStringExtra("lecturerId"));
    }

    @Test
    public void courseIsPlayedWithDanmakuAndItsProgressPosted() {
        ActivityController<InternalPlayActivity> controller = player();
        InternalPlayActivity player = controller.get();
        // The video id v302 is sent to fetch the token.
        assertEquals("v302", api.last("esd/getToken").form.get("vid"));
        assertEquals(View.GONE, player.findViewById(R.id.buffering_prompt).getVisibility());

        List<CharSequence> lines = new ArrayList<>();
        ((FrameLayout) player.findViewById(R.id.fl_contain)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                lines.add(((TextView) child).getText());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // After one second on the main looper, the first line names the watching user by phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("当前观看用户：13900000000", lines.get(0).toString());

        controller.pause();
        // Pausing posts the watch record; idleUntil keeps running tasks until that request
        // appears.
        idleUntil(() -> api.last("esd/coursePersonnelManagement/insertInternalCourseWatchRecord") != null);

        // Completion offers the exam, and here the negative button is the one that goes to it: the
        // tests are listed by RZAQ and the player finishes.
        player.onCompletion();
        AlertDialog exam = ((AlertDialog) ShadowDialog.getLatestDialog());
        exam.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        finishTasks();
        assertEquals("RZAQ", api.last("esd/tbExamTest/listTest").form.get("testWord"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoWithoutAddressIsReported() throws Exception {
        // An empty playUrl makes the player show an error alert, and confirming it finishes the
        // player.
        ownData("esd/getToken", "{\"code\":1,\"data\":{\"playUrl\":\"\"}}");
        InternalPlayActivity player = player().get();
        AlertDialog error = ((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("无效的视频地址", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void documentIsDownloadedAndPagedAtTheLastPageRead() {
        ActivityController<PdfRiderActivity> controller = Robolectric.buildActivity(PdfRiderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfRiderActivity.class)
                        .putExtra("path", "http://api.learning.example/API/files/operating-rules.pdf")
                        .putExtra("position", 2).putExtra("total", 3).putExtra("did", "52").putExtra("lecturerId", "3002"))
                .setup();
        PdfRiderActivity reader = controller.get();
        // The download does not finish within setup, so the test waits until the pdf root becomes
        // visible.
        idleUntil(() -> reader.findViewById(R.id.ll_pdf_root).getVisibility() == View.VISIBLE);
        ViewPager pages = reader.findViewById(R.id.pdfViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // Position 2 counts pages from one, so the pager is at index 1 and the label reads 2/3.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/3", text(reader, R.id.tv_page_number));

        controller.pause();
        // Pausing the reader posts the document watch record.
        idleUntil(() -> api.last("esd/documentPersonnelManagement/insertInternalDocumentWatchRecord") != null);
    }

    @Test
    public void documentWithoutAddressFails() {
        PdfRiderActivity reader = Robolectric.buildActivity(PdfRiderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfRiderActivity.class).putExtra("did", "52")).setup().get();
        // Without a path extra the reader shows a failure label and the pdf root stays hidden.
        assertEquals("加载失败", text(reader, R.id.tv_progress));
        assertFalse(reader.findViewById(R.id.ll_pdf_root).getVisibility() == View.VISIBLE);
    }
}
