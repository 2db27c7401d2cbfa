/*
 * Opens the recommended-books screen the way the home shortcut does and checks that it searches
 * class "41" with type "1". Each of its two course items opens the detail screen for its own kind:
 * the first an on-demand course, the second a live one.
 */
package com.dalvalio.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;

import org.junit.Test;

public class RecBookActivityTest extends AppTest {

    @Test
    public void theBookCategorysCoursesOpenTheirDetail() {
        // As the home page's "recommended books" shortcut opens it.
        RecBookActivity books = open(RecBookActivity.class);
        assertEquals("41", api.last("So/soClass").form.get("ppid"));
        assertEquals("1", api.last("So/soClass").form.get("type"));
        // laidOut makes the RecyclerView lay out its children, so item(rv, n) has a view to click.
        RecyclerView rv = laidOut(books.findViewById(R.id.rv_data));
        assertEquals(2, rv.getAdapter().getItemCount());

        item(rv, 0).performClick();
        Intent course = next(books);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        // The second item opens the live course detail, so the target screen is chosen per item
        // rather than per list.
        item(rv, 1).performClick();
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(),
                next(books).getComponent().getClassName());
    }
}
