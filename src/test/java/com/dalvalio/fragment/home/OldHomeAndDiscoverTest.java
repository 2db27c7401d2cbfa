package com.dalvalio.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.JiGouActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.LunTanActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.find.JiangShiActivity;
import com.dalvalio.fragment.find.DiscoverFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The old home and discover tabs. */
public class OldHomeAndDiscoverTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void homeShowsShortcutsLecturersAndCourses() {
        Activity activity = host(new NewHomePageFragment());
        GridView lecturers = activity.findViewById(R.id.lv_teacher);
        GridView courses = activity.findViewById(R.id.lv_kecheng);
        assertEquals(2, lecturers.getAdapter().getCount());
        assertEquals(3, courses.getAdapter().getCount());

        courses.performItemClick(null, 0, 0);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("id"));
        lecturers.performItemClick(null, 1, 1);
        Intent lecturer = shadowOf(activity).getNextStartedActivity();
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("302", lecturer.getStringExtra("tid"));
        ((GridView) activity.findViewById(R.id.gd_home_page_head)).performItemClick(null, 3, 3);
        assertEquals(JiGouActivity.class.getName(), next(activity).getComponent().getClassName());

        ViewGroup banner = activity.findViewById(R.id.banner);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 150);
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void discoverOpensLecturersInstitutionsAndTheForum() {
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        finishTasks();
        activity.findViewById(R.id.ll_jianshi).performClick();
        assertEquals(JiangShiActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_jigou).performClick();
        assertEquals(JiGouActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_luntan).performClick();
        assertEquals(LunTanActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
