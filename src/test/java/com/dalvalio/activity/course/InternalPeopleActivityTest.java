/*
 * Robolectric tests for InternalPeopleActivity and DocumentPeopleActivity, which list the people
 * for a course id kid or a document id did. Each screen sends its id to its own list endpoint and
 * fills rv_data with rows whose labels add prefixes and units to the raw values. A refused
 * response shows a dialog and leaves the list empty.
 */
package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.github.library.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Who studied a company's internal course, who read its document. */
public class InternalPeopleActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Reads a text view in one row of rv_data, the list both screens use.
     */
    private static String text(Activity a, int row, int id) {
        return text(row(a, R.id.rv_data, row), id);
    }

    @Test
    public void courseShowsWhoStudiedIt() {
        InternalPeopleActivity people = open(InternalPeopleActivity.class, "kid", "301");
        assertEquals("301", api.last("esd/internalCourse/selectCourseArr").form.get("kid"));
        assertEquals("张伟", text(people, 0, R.id.tv_name));
        // The staff number is shown with a prefix, and the score with a unit after it.
        assertEquals("工号：A0012", text(people, 0, R.id.tv_no));
        assertEquals("88分", text(people, 0, R.id.tv_score));
        // The second row shows its progress as a percentage.
        assertEquals("40%", text(people, 1, R.id.tv_schedule));
    }

    @Test
    public void documentShowsWhoReadIt() {
        DocumentPeopleActivity people = open(DocumentPeopleActivity.class, "did", "51");
        assertEquals("51", api.last("esd/internalDocument/selectDocumentArr").form.get("did"));
        // The department is shown with a prefix, in the same way as the course rows.
        assertEquals("部门：安环部", text(people, 0, R.id.tv_department));
    }

    @Test
    public void refusedListShowsTheMessage() throws Exception {
        // A response with code 0 and a message stands for a refused list.
        ownData("esd/internalCourse/selectCourseArr", "{\"code\":0,\"msg\":\"无权查看\"}");
        InternalPeopleActivity people = open(InternalPeopleActivity.class, "kid", "301");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The adapter is a BaseQuickAdapter, and its data stays empty, so none of the refused
        // response ends up as rows.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) people.findViewById(R.id.rv_data)).getAdapter()).getData().isEmpty());
    }
}
