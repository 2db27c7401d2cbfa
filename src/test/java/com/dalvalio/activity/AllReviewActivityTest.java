/*
 * Checks that AllReviewActivity loads the comments for course "501" a page at a time: page 1 fills
 * the list with 10 rows, and scrolling to the end requests page 2 and appends it, making 20.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;

import org.junit.Test;

public class AllReviewActivityTest extends AppTest {

    @Test
    public void reviewsComeAPageAtATime() {
        AllReviewActivity all = open(AllReviewActivity.class, "tid", "501");
        ListView list = all.findViewById(R.id.lv_content);
        assertEquals("501", api.last("Kecheng/getComments").form.get("id"));
        assertEquals("1", api.last("Kecheng/getComments").form.get("page"));
        assertEquals(10, list.getAdapter().getCount());

        // the list scrolled to its last row
        ((RefreshLayout) all.findViewById(R.id.pull_refreshLayout)).onScroll(list, 5, 5, 10);
        // The scroll arguments (first row 5, five rows visible, ten in total) put the last row on
        // screen, which starts the page-2 load.
        finishTasks();
        assertEquals("2", api.last("Kecheng/getComments").form.get("page"));
        assertEquals(20, list.getAdapter().getCount());
    }
}
