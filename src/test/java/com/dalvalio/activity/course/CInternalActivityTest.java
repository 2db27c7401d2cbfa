/*
 * Robolectric test for CInternalActivity, which has two tabs. The course tab loads on setup, and
 * the document tab loads after selectItem(1) and an idle looper. In each row the progress label
 * opens the people screen, and a click on the row itself opens the content.
 */
package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A company's internal courses and documents, and who studied or read them. */
public class CInternalActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void coursesAndDocumentsLeadToTheirPeopleAndContent() {
        CInternalActivity internal = Robolectric.buildActivity(CInternalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CInternalActivity.class)).setup().get();
        RecyclerView courses = rows(internal, 0);
        // The logged-in user's id 10001 is sent as companyId.
        assertEquals("10001", api.last("esd/internalCourse/select").form.get("companyId"));
        // Progress reads as finished count over total, here 3 of 10, followed by an arrow.
        assertEquals("已完成3/10 >", text(courses.getChildAt(0), R.id.tv_progress));
        courses.getChildAt(0).findViewById(R.id.tv_progress).performClick();
        // started returns the intent that the click started.
        Intent people = started(internal);
        assertEquals(InternalPeopleActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("301", people.getStringExtra("kid"));

        courses.getChildAt(1).performClick();
        Intent play = started(internal);
        assertEquals(InternalPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v302", play.getStringExtra("eid"));
        // From here the player is opened with isSelf true, while PInternalActivityTest opens it
        // with false.
        assertEquals(true, play.getBooleanExtra("isSelf", false));

        // mTabBarView is read straight off the activity; idle lets the tab switch and its load run
        // before the document rows are read.
        internal.mTabBarView.selectItem(1);
        idle();
        RecyclerView documents = rows(internal, 1);
        assertEquals("员工安全手册", text(documents.getChildAt(0), R.id.tv_title));
        documents.getChildAt(0).findViewById(R.id.tv_progress).performClick();
        // The document's progress label passes the document id on as did.
        assertEquals("51", started(internal).getStringExtra("did"));
        documents.getChildAt(0).performClick();
        Intent read = started(internal);
        assertEquals(PdfRiderActivity.class.getName(), read.getComponent().getClassName());
        // A click on the row hands the document's full file address to PdfRiderActivity as path.
        assertEquals("http://api.learning.example/API/files/safety-handbook.pdf", read.getStringExtra("path"));
    }
}
