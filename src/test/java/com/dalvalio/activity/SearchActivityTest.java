/*
 * Drives the search screen: typing a keyword and tapping search runs a course or lecturer search,
 * depending on the type picked from a popup. Result rows open the matching detail screen, with a
 * live course going to its own detail activity. Each non-blank keyword is saved and listed as
 * recent on the next visit. Tapping a recent keyword repeats its search with the type it was
 * searched under, and clearing empties the list both now and on later visits.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As the home page's search box opens it. */
    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /**
     * Types the keyword, taps search, waits for the request, and returns the results list. It is
     * shared by every search in these tests.
     */
    private static ListView search(SearchActivity search, String keyword) {
        type(search, R.id.et_search, keyword);
        search.findViewById(R.id.tv_seaech).performClick();
        finishTasks();
        return search.findViewById(R.id.lv_search);
    }

    @Test
    public void coursesAndLecturersAreFoundAndTheKeywordsKept() {
        SearchActivity search = open();
        ListView results = search(search, "管理");
        assertEquals("管理", api.last("So/soClass").form.get("key"));
        assertEquals(2, results.getAdapter().getCount());
        // Row 0 is a recorded course and opens the course detail; row 1 is a live course and opens
        // the live-course detail instead, each with its own id.
        Intent course = clickRow(search, results, 0);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        Intent live = clickRow(search, results, 1);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("602", live.getStringExtra("id"));

        // The type picker is a popup window. Choosing the lecturer entry relabels the selector,
        // and the next search goes to soTeacher instead of soClass.
        search.findViewById(R.id.tv_select).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_jianshi).performClick();
        assertEquals("讲师", text(search, R.id.tv_select));
        results = search(search, "王");
        assertEquals("王", api.last("So/soTeacher").form.get("key"));
        Intent lecturer = clickRow(search, results, 0);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("301", lecturer.getStringExtra("tid"));

        // Opened again, the recent keywords are listed; one repeats its search by its type.
        search = open();
        ListView recent = search.findViewById(R.id.lv_search_record);
        assertEquals(2, recent.getAdapter().getCount());
        // Clearing the request log makes the soTeacher request checked below come from the
        // recent-row tap and not from the earlier search.
        api.clear();
        // The row at position 1 is the lecturer keyword. It is searched again through soTeacher,
        // and the results area is shown.
        recent.performItemClick(null, 1, 1);
        finishTasks();
        assertEquals("王", api.last("So/soTeacher").form.get("key"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.pull_refreshLayout).getVisibility());

        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, recent.getAdapter().getCount());
        // Clearing is kept: a newly opened screen lists no recent keywords either.
        assertEquals(0, open().<ListView>findViewById(R.id.lv_search_record).getAdapter().getCount());
    }

    @Test
    public void anEmptyKeywordIsNotKept() {
        search(open(), "  ");
        // A keyword of only spaces is not saved, so the stored "keyword" value stays empty.
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "keyword", ""));
    }

    @Test
    public void aKeywordWithACommaDoesNotStopTheNextVisit() {
        // A keyword containing a comma still comes back as exactly one recent row on the next
        // open.
        search(open(), "管理,沟通");
        assertEquals(1, open().<ListView>findViewById(R.id.lv_search_record).getAdapter().getCount());
    }
}
