/*
 * Covers the favourites screen. It fetches the user's favourites from page 1 and splits them into
 * an on-demand list and a live list, each starting with a header row. Tapping a course opens the
 * detail screen for its kind. An empty data object shows the empty view and hides the lists.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;

import org.junit.Before;
import org.junit.Test;

public class MyCollectionActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    private static MyCollectionActivity open() {
        return open(MyCollectionActivity.class);
    }

    /**
     * tap builds the row at the given position, clicks it with id 0, and returns the intent that
     * was started.
     */
    private static Intent tap(MyCollectionActivity screen, int list, int position) {
        ListView lv = screen.findViewById(list);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
        return next(screen);
    }

    @Test
    public void collectedCoursesAndLivesAreListedUnderTheirHeadersAndOpen() {
        MyCollectionActivity screen = open();
        assertEquals("10001", api.last("UCenter/getFavList").form.get("uid"));
        assertEquals("1", api.last("UCenter/getFavList").form.get("page"));
        ListView dianbo = screen.findViewById(R.id.lv_dianbo);
        // One header plus two courses, so course positions start at 1.
        assertEquals(1 + 2, dianbo.getAdapter().getCount());
        View paid = dianbo.getAdapter().getView(2, null, dianbo);
        // The lecturer line is cut short and ends in "..".
        assertEquals("主讲：欧阳晓梅..", text(paid, R.id.tv_name));
        assertEquals(1 + 2, ((ListView) screen.findViewById(R.id.lv_zhibo)).getAdapter().getCount());

        // Position 1 is the first on-demand course, id 501; in the live list, position 2 is the
        // second course, id 602.
        Intent course = tap(screen, R.id.lv_dianbo, 1);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        Intent live = tap(screen, R.id.lv_zhibo, 2);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("602", live.getStringExtra("id"));
    }

    @Test
    public void nothingCollectedShowsTheEmptyView() throws Exception {
        // data is an empty object with no lists, which must bring up the empty view rather than
        // empty lists.
        ownData("UCenter/getFavList", "{\"code\":1,\"msg\":\"获取成功\",\"data\":{}}");
        MyCollectionActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.em_mycollection).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_dianbo).getVisibility());
    }
}
