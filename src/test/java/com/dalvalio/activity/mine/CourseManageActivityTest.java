/*
 * Covers course management with an on-demand tab and a live tab. Each tab loads Kecheng/getMyClass
 * with type "1" or "2", and its rows open the matching course detail screen. tv_obtained toggles
 * whether a course is listed: after confirmation it posts setStatus for the course, and the list
 * then reloads. The @Before method logs in and opens the screen, and tab selects a page by its
 * index in PAGES.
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

import com.dalvalio.fragment.mine.OnDemandCourseFragment;
import com.dalvalio.fragment.mine.LiveCourseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CourseManageActivityTest extends AppTest {

    private CourseManageActivity screen;

    /**
     * The order follows the tabs: 0 is on-demand, 1 is live.
     */
    private static final Class<?>[] PAGES = {OnDemandCourseFragment.class, LiveCourseFragment.class};

    @Before
    public void open() {
        login();
        screen = open(CourseManageActivity.class);
    }

    @Test
    public void onDemandCoursesOpenAndOneIsTakenDown() {
        ListView courses = tab(screen, PAGES, 0).getView().findViewById(R.id.lv_content);
        assertEquals("1", api.last("Kecheng/getMyClass").form.get("type"));
        assertEquals("token-10001", api.last("Kecheng/getMyClass").form.get("sign"));
        View listed = courses.getAdapter().getView(0, null, courses);
        // A listed course shows the status "上架" and offers the take-down action "下架".
        assertEquals("上架", text(listed, R.id.tv_approval_status));
        assertEquals("下架", text(listed, R.id.tv_obtained));

        courses.performItemClick(listed, 0, 0);
        Intent detail = next(screen);
        assertEquals(KeChengDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));

        listed.findViewById(R.id.tv_obtained).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        // Taking a course down sends type "2" with its kid, shows the success toast and refetches
        // the list.
        assertEquals("501", api.last("Kecheng/setStatus").form.get("kid"));
        assertEquals("2", api.last("Kecheng/setStatus").form.get("type"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Kecheng/getMyClass", api.requests().get(api.requests().size() - 1).key);

        // Row 1 is not listed, so the dialog asks whether to list it, and confirming sends type
        // "1"; type 1 lists and type 2 takes down.
        courses.getAdapter().getView(1, null, courses).findViewById(R.id.tv_obtained).performClick();
        assertEquals("是否上架该课程？", tips());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        assertEquals("1", api.last("Kecheng/setStatus").form.get("type"));
    }

    @Test
    public void liveCoursesOpenAndOneIsTakenDown() {
        ListView lives = tab(screen, PAGES, 1).getView().findViewById(R.id.lv_content);
        assertEquals("2", api.last("Kecheng/getMyClass").form.get("type"));
        View listed = lives.getAdapter().getView(0, null, lives);
        // The sign-up line shows enrolled over capacity, 12 of 30.
        assertEquals("报名人数：12/30", text(listed, R.id.tv_number));
        assertEquals("未开始", text(listed, R.id.tv_approval_status));
        // Row 1 of the live tab hides the listing action entirely.
        assertEquals(View.GONE, lives.getAdapter().getView(1, null, lives).findViewById(R.id.tv_obtained).getVisibility());

        lives.performItemClick(listed, 0, 0);
        Intent detail = next(screen);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), detail.getComponent().getClassName());

        listed.findViewById(R.id.tv_obtained).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        // Taking down a live course uses the same setStatus fields as an on-demand one.
        assertEquals("501", api.last("Kecheng/setStatus").form.get("kid"));
        assertEquals("2", api.last("Kecheng/setStatus").form.get("type"));
    }
}
