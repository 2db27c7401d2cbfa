/*
 * Checks the followed-lecturers screen for a user of type 1. It lists what UCenter/getMyFollowJs
 * returns and opens a lecturer's detail with his tid. It unfollows through Teacher/focusTeacher
 * with type 0 and then reloads the list. When the list request is refused, it shows the server's
 * msg.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.LecturerDetailActivity;

import org.junit.Test;

public class MyFoucusActivityTest extends AppTest {

    private static MyFoucusActivity open() {
        // The user type is set on the logged-in user before the screen opens.
        login().type = "1";
        return open(MyFoucusActivity.class);
    }

    @Test
    public void followedLecturersOpenAndOneIsUnfollowed() {
        MyFoucusActivity screen = open();
        assertEquals("我的关注", text(screen, R.id.tv_title));
        ListView list = screen.findViewById(R.id.lv_teacher);
        assertEquals(2, list.getAdapter().getCount());

        // getView builds row 1 directly, so the click works without laying out the list; row 1
        // carries tid 302.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent lecturer = next(screen);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("302", lecturer.getStringExtra("tid"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        finishTasks();
        assertEquals("301", api.last("Teacher/focusTeacher").form.get("tid"));
        assertEquals("0", api.last("Teacher/focusTeacher").form.get("type"));
        // The very last request is the list reload, so an unfollow is followed by a refresh.
        assertEquals("UCenter/getMyFollowJs", api.requests().get(api.requests().size() - 1).key);
    }

    @Test
    public void aFailedListShowsTheServersMessage() throws Exception {
        ownData("UCenter/getMyFollowJs", "{\"code\":0,\"msg\":\"请先登录\"}");
        open();
        assertEquals("请先登录", tips());
    }
}
