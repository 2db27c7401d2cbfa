package com.dalvalio.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.KechengActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZaiXianDianBoActivity;
import com.dalvalio.activity.course.ZaiXianZhiBoKeChengActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;

import org.junit.Test;

/** The old classroom tab's on-demand and live pages and the course lists they open. */
public class OldCourseTabsTest extends AppTest {

    @Test
    public void classroomTabSwitchesBetweenOnDemandAndLive() {
        Activity activity = host(new ClassFragment());
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_remen)).getAdapter().getCount());
        ((com.dalvalio.widget.TabBarView) activity.findViewById(R.id.tabbrrview)).clickItem(1);
        finishTasks();
        assertTrue(activity.findViewById(R.id.rl_zhibo).isShown());
    }

    @Test
    public void onDemandTabShowsHotAndRecommendedKinds() {
        Activity activity = host(new DianboFragment());
        GridView hot = activity.findViewById(R.id.gv_remen);
        assertEquals(2, hot.getAdapter().getCount()); // the review kind is left out
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_tuijian)).getAdapter().getCount());
        hot.performItemClick(null, 1, 1);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZaiXianDianBoActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("13", list.getStringExtra("id"));
    }

    @Test
    public void liveTabShowsKindsAndOpensTheLiveCourses() {
        Activity activity = host(new ZhiboFragment());
        GridView hot = activity.findViewById(R.id.gv_remen);
        assertEquals(2, hot.getAdapter().getCount());
        hot.performItemClick(null, 0, 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZaiXianZhiBoKeChengActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("ppid"));
        ((GridView) activity.findViewById(R.id.gv_tuijian)).performItemClick(null, 1, 1);
        assertEquals("15", shadowOf(activity).getNextStartedActivity().getStringExtra("ppid"));
        activity.findViewById(R.id.rl_zhibo).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(KechengActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("type", 0));
    }

    @Test
    public void onDemandListShowsTheKindsCoursesAndOpensOne() {
        ZaiXianDianBoActivity list = open(ZaiXianDianBoActivity.class, new Intent().putExtra("id", "13").putExtra("type", 1));
        assertEquals("13", api.last("So/soClass").form.get("ppid"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(KeChengDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
    }

    @Test
    public void liveListShowsTheKindsCoursesAndOpensOne() {
        ZaiXianZhiBoKeChengActivity list = open(ZaiXianZhiBoKeChengActivity.class, new Intent().putExtra("ppid", "11"));
        assertEquals("11", api.last("So/soClass").form.get("ppid"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("602", detail.getStringExtra("id"));
    }
}
