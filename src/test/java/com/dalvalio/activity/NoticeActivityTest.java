/*
 * Walks the notice screen through its two tabs, the clear-all action and one notice's detail, all
 * as user 10001. Replies load at once. Tapping one opens the post detail with its tid. The second
 * tab loads system notices, and tapping a row opens the notice detail. Clearing goes through a
 * confirm dialog before the delete request. The detail intent caught from the list is then reused
 * to open the notice detail screen, so the id it asks for is the one the row passed on.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NoticeActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void repliesAndSystemNotices() {
        // As the message icon of "mine" opens it.
        NoticeActivity notices = open(NoticeActivity.class);
        assertEquals("10001", api.last("UCenter/getReply").form.get("uid"));
        ListView replies = notices.findViewById(R.id.lv_teacher);
        assertEquals(2, replies.getAdapter().getCount());
        // With a null view, position 0 and id 0, the click still reaches the list's item listener,
        // and the first reply opens its post (tid 801).
        replies.performItemClick(null, 0, 0);
        Intent post = next(notices);
        assertEquals(TieziDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("801", post.getStringExtra("tid"));

        ((ViewGroup) notices.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        finishTasks();
        assertEquals("system", api.last("UCenter/getMsg").form.get("type"));
        ListView system = notices.findViewById(R.id.lv_jigou);
        assertEquals(2, system.getAdapter().getCount());
        // Position 1 is the second system notice, whose id 902 is carried to the detail screen.
        system.performItemClick(null, 1, 1);
        Intent detail = next(notices);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("902", detail.getStringExtra("id"));

        // The corner icon asks for confirmation first. The dialog's left button confirms, and only
        // then is delMsg sent.
        notices.findViewById(R.id.iv_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
        finishTasks();
        assertEquals("10001", api.last("UCenter/delMsg").form.get("uid"));
        assertEquals("消息已清空", ShadowToast.getTextOfLatestToast());

        // Reusing the exact intent from the list row ties the getMsgInfo id below to what the list
        // sent.
        NoticeDetailActivity one = open(NoticeDetailActivity.class, detail);
        assertEquals("902", api.last("UCenter/getMsgInfo").form.get("id"));
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_content).getVisibility());
        assertEquals("您报名的直播将于今晚19:00开始", text(one, R.id.tv_content));
    }
}
