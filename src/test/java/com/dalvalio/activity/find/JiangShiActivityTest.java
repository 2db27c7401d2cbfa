/*
 * Test of the lecturer list. It loads lecturers sorted by rating, switches to followers through
 * the second tab and updates a follower count from a FocusOnOperation event. Tapping a row opens
 * that lecturer's page with the lecturer's id.
 */
package com.dalvalio.activity.find;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.event.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class JiangShiActivityTest extends AppTest {

    @Test
    public void lecturersByRatingOrFollowersOpenTheirPage() {
        // As the home page's lecturer shortcut opens it.
        JiangShiActivity list = open(JiangShiActivity.class);
        // The first load uses sort star and page 1.
        assertEquals("star", api.last("Teacher/getList").form.get("sort"));
        assertEquals("1", api.last("Teacher/getList").form.get("page"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());

        ((ViewGroup) list.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        finishTasks();
        assertEquals("follow", api.last("Teacher/getList").form.get("sort"));

        // A follow on the lecturer's page counts here too.
        EventBus.getDefault().post(new CEvent.FocusOnOperation("301", true));
        TextView followers = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_guanzhu);
        assertEquals("19", followers.getText().toString());

        // Position 1 is lecturer 302, passed on as the tid extra.
        lv.performItemClick(null, 1, 1);
        Intent lecturer = next(list);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("302", lecturer.getStringExtra("tid"));
    }
}
