/*
 * Covers the watch history screen. It fetches the records for the user's uid, starting at pageNum
 * 1, and shows each record's progress as text and as a bar. Tapping a record opens the course
 * detail with the watched position. The swipe menu deletes a record after confirmation and drops
 * it from the list.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HistoryActivityTest extends AppTest {

    /**
     * The RecyclerView is laid out each time, so it has children for getChildAt and an up-to-date
     * count.
     */
    private static RecyclerView rows(HistoryActivity screen) {
        return laidOut(screen.findViewById(R.id.rv_data));
    }

    @Test
    public void watchedCoursesShowHowFarAndOneIsSwipedAway() {
        login();
        HistoryActivity screen = open(HistoryActivity.class);
        assertEquals("10001", api.last("esd/other/selectWatchRecord").form.get("uid"));
        assertEquals("1", api.last("esd/other/selectWatchRecord").form.get("pageNum"));
        RecyclerView list = rows(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // 25:30 of 1:00:00 is 1530 of 3600 seconds, about 42.5 percent; the bar shows 42.
        assertEquals("25:30/1:00:00", text(first, R.id.tv_schedule));
        assertEquals(42, ((ProgressBar) first.findViewById(R.id.pb_progress)).getProgress());

        first.findViewById(R.id.cl_main).performClick();
        Intent course = next(screen);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        // The schedule is the watched position 25:30, given in milliseconds: 1530 seconds times
        // 1000.
        assertEquals("1530000", course.getStringExtra("schedule"));

        first.findViewById(R.id.ll_menu_del).performClick();
        confirm();
        // The delete sends the record's id, and the list falls from two rows to one.
        assertEquals("4001", api.last("esd/other/delWatchRecord").form.get("watchRecordId"));
        assertEquals(1, rows(screen).getAdapter().getItemCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
