/*
 * Checks the lecturer page and the lecturer list that leads to it. The page loads the lecturer's
 * details and requests both on-demand and live courses. Its three fragments hold courses, lives
 * and the introduction, and tapping a course or live opens the matching detail screen. Following
 * the lecturer sends the request, relabels the button and shows a toast. @Before logs in for both
 * tests.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LecturerDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    private static RecyclerView courses(LecturerDetailActivity lecturer, int page) {
        // Fragments are read by index: 0 on-demand courses, 1 live courses, 2 the introduction.
        Fragment tab = lecturer.getSupportFragmentManager().getFragments().get(page);
        // laidOut is applied so the RecyclerView has child views for item() to click.
        return laidOut(tab.getView().findViewById(R.id.rcv_other_works));
    }

    @Test
    public void lecturerPageShowsInfoCoursesAndLivesAndFollows() {
        LecturerDetailActivity lecturer = open(LecturerDetailActivity.class, "tid", "301");

        assertEquals("301", api.last("Teacher/getDetail").form.get("tid"));
        assertEquals("王明", text(lecturer, R.id.tv_name));
        assertEquals("860名学员", text(lecturer, R.id.tv_student_num));
        List<ApiServer.Request> requests = api.requests();
        // Both course types are requested, in no asserted order, so all requests are searched
        // rather than only the last one.
        assertTrue(requests.stream().anyMatch(r -> r.key.equals("Kecheng/getKcByAuthor") && "1".equals(r.form.get("type"))));
        assertTrue(requests.stream().anyMatch(r -> r.key.equals("Kecheng/getKcByAuthor") && "2".equals(r.form.get("type"))));
        Fragment info = lecturer.getSupportFragmentManager().getFragments().get(2);
        assertEquals("十年企业管理培训经验。", text(info.getView(), R.id.tv_content));

        item(courses(lecturer, 0), 0).performClick();
        Intent course = next(lecturer);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        // Item 1 of the live tab opens the live detail for id 502.
        item(courses(lecturer, 1), 1).performClick();
        Intent live = next(lecturer);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("502", live.getStringExtra("id"));

        // Following sends type 1 with the user id; on success the button label changes and a toast
        // shows.
        lecturer.findViewById(R.id.tv_attention).performClick();
        finishTasks();
        assertEquals("1", api.last("Teacher/focusTeacher").form.get("type"));
        assertEquals("10001", api.last("Teacher/focusTeacher").form.get("uid"));
        assertEquals("已关注", text(lecturer, R.id.tv_attention));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lecturerListOpensALecturer() {
        // The jid extra is sent as the organisation filter, and the list starts from page 1.
        JiangShiListActivity list = open(JiangShiListActivity.class, "jid", "88");
        assertEquals("88", api.last("Jigou/teachers").form.get("jid"));
        assertEquals("1", api.last("Jigou/teachers").form.get("page"));
        ListView lv = list.findViewById(R.id.lv_tueijianjiangshi);
        assertEquals(2, lv.getAdapter().getCount());

        // Row 1 opens the lecturer page for tid 302.
        lv.performItemClick(null, 1, 1);
        Intent lecturer = next(list);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("302", lecturer.getStringExtra("tid"));
    }
}
