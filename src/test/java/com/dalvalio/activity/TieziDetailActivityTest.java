/*
 * Tests a post's detail screen, opened from the user's own post list, after login. The first test
 * loads the post with its comments, likes and unlikes it with the count following each step, and
 * favourites it from the corner popup. The second uses the edit popup to open the editor with the
 * post's fields, and the comment row to open the comment screen. It then long-presses a comment to
 * delete it, and finally deletes the post itself, which posts DelPostEvent and closes the screen.
 * Every delete needs a confirm in a dialog first.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.DelPostEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TieziDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** My posts list opens its rows' detail. */
    private static TieziDetailActivity openFromMyPosts() {
        MyTieziActivity mine = open(MyTieziActivity.class);
        assertEquals("10001", api.last("Bbs/myPost").form.get("uid"));
        ListView posts = mine.findViewById(R.id.lv_content);
        assertEquals(2, posts.getAdapter().getCount());
        posts.performItemClick(null, 0, 0);
        Intent detail = next(mine);
        assertEquals("701", detail.getStringExtra("tid"));
        return open(TieziDetailActivity.class, detail);
    }

    private static String zan(Activity post) {
        return text(post, R.id.tv_zan_num);
    }

    @Test
    public void detailWithCommentsLikeUnlikeAndFavourite() {
        TieziDetailActivity post = openFromMyPosts();
        assertEquals("701", api.last("Bbs/postDetail").form.get("tid"));
        ListView list = post.findViewById(R.id.lv_content);
        // The list holds the post header at position 0 plus its two comments.
        assertEquals(1 + 2, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("如何开好周会", title.getText().toString());

        post.findViewById(R.id.ll_zan).performClick();
        finishTasks();
        assertEquals("701", api.last("Bbs/zanPost").form.get("tid"));
        // Liking sends zanPost and raises the shown count from 3 to 4. A second tap on the same
        // row unlikes it through qxZanPost and brings it back to 3.
        assertEquals("4", zan(post));
        post.findViewById(R.id.ll_zan).performClick();
        finishTasks();
        assertEquals("10001", api.last("Bbs/qxZanPost").form.get("uid"));
        assertEquals("3", zan(post));

        post.findViewById(R.id.iv_other).performClick();
        // The corner icon opens a popup menu. AppTest's clickInPopup taps its favourite entry, and
        // favPost carries the tid.
        clickInPopup(R.id.fav);
        finishTasks();
        assertEquals("701", api.last("Bbs/favPost").form.get("tid"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editCommentAndDeleteReplyOrPost() {
        TieziDetailActivity post = openFromMyPosts();
        post.findViewById(R.id.iv_popup).performClick();
        clickInPopup(R.id.edit);
        Intent edit = next(post);
        assertEquals(PostTieziActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is opened in edit mode with the post's qid and title, the extras the editor
        // reads to load an existing post.
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals("21", edit.getStringExtra("qid"));
        assertEquals("如何开好周会", edit.getStringExtra("title"));

        post.findViewById(R.id.ll_pinglun).performClick();
        // The comment row opens the comment screen with this post's id as "pid".
        assertEquals("701", next(post).getStringExtra("pid"));

        ListView comments = post.findViewById(R.id.lv_content);
        // Position 1 is the first comment. A long press offers its deletion, the dialog's left
        // button confirms it, and delMyReply sends that comment's rid 1001.
        comments.getAdapter().getView(1, null, comments).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        finishTasks();
        assertEquals("1001", api.last("Bbs/delMyReply").form.get("rid"));
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.iv_popup).performClick();
        clickInPopup(R.id.del);
        // Deleting the post also waits on a dialog confirm. Only after delMyPost does the screen
        // post DelPostEvent and finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        finishTasks();
        assertEquals("701", api.last("Bbs/delMyPost").form.get("tid"));
        assertTrue(events.stream().anyMatch(e -> e instanceof DelPostEvent));
        assertTrue(post.isFinishing());
    }
}
