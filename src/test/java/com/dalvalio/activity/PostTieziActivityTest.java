/*
 * Covers two writing screens after login: editing an existing post and commenting on one. Editing
 * starts from an intent that carries the post's tid, qid, title and content. A picture picked from
 * the grid is uploaded before saving, and the uploaded address goes into editPost's pics field.
 * Saving needs a confirm in a dialog, and blank content is refused before any dialog opens. A
 * comment sends addReply with the post id as pid. The comment screen finishes only on a success
 * answer and stays open, showing the server's message, when refused.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.EditPostSuccessEvent;
import com.dalvalio.event.ReviewEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Editing a post (from its detail's edit menu) and commenting on it (from its comment row). */
public class PostTieziActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * The edit flag plus the post's tid, qid, title and content are what the screen needs to fill
     * itself in and call editPost instead of creating a post.
     */
    private static PostTieziActivity openEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTieziActivity.class)
                .putExtra("isEdit", true).putExtra("tid", "701").putExtra("qid", "21")
                .putExtra("title", "如何开好周会").putExtra("content", "分享几点经验");
        return Robolectric.buildActivity(PostTieziActivity.class, intent).setup().get();
    }

    @Test
    public void editAPostWithAPicture() throws Exception {
        PostTieziActivity edit = openEdit();
        assertEquals("编辑", text(edit, R.id.tv_other));
        GridView pictures = edit.findViewById(R.id.gv_pic);
        // Tapping the picture cell in the first grid slot starts a picker for a result. Its intent
        // is taken from the shadow so that a result can be sent back.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_pic).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A real PNG is copied into a temp file so the screen gets a readable file Uri as the
        // picked image, returned with RESULT_OK.
        File png = File.createTempFile("pick", ".png");
        Files.copy(Paths.get("src/main/res/drawable/d_row_2.png"), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload runs in the background, so the loop idles until the grid shows two cells
        // before checking that photoCommon was requested.
        idleUntil(() -> pictures.getAdapter().getCount() == 2);
        assertNotNull(api.last("Upload/photoCommon"));

        type(edit, R.id.et_title, "如何开好周会（修订）");
        edit.findViewById(R.id.tv_other).performClick();
        // The save dialog's left button confirms. editPost is sent only after that, and
        // finishTasks lets it complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        finishTasks();
        assertEquals("如何开好周会（修订）", api.last("Bbs/editPost").form.get("title"));
        assertEquals("701", api.last("Bbs/editPost").form.get("id"));
        assertEquals("21", api.last("Bbs/editPost").form.get("qid"));
        // pics holds the address the upload answered with, not the local file path.
        assertEquals("http://api.learning.example/upload/bbs/new-10001.jpg", api.last("Bbs/editPost").form.get("pics"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof EditPostSuccessEvent));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPostWithoutContentIsRefused() {
        PostTieziActivity edit = openEdit();
        // A single space counts as no content: the toast asks for complete info and no confirm
        // dialog is ever created.
        type(edit, R.id.et_content, " ");
        edit.findViewById(R.id.tv_other).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The comment screen needs only the post id under "pid".
     */
    private static ReviewActivity openComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtra("pid", "701");
        return Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
    }

    @Test
    public void commentOnAPost() {
        ReviewActivity comment = openComment();
        type(comment, R.id.et_content, "很实用");
        comment.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("701", api.last("Bbs/addReply").form.get("pid"));
        assertEquals("很实用", api.last("Bbs/addReply").form.get("content"));
        assertTrue(events.stream().anyMatch(e -> e instanceof ReviewEvent));
        assertTrue(comment.isFinishing());
    }

    @Test
    public void anEmptyCommentRefusedByTheServerStaysOpen() throws Exception {
        // The server refuses with code 0, and its msg is what the screen must show.
        ownData("Bbs/addReply", "{\"code\":0,\"msg\":\"评论内容不能为空\"}");
        ReviewActivity comment = openComment();
        // Confirm with nothing typed still sends the request, with content as an empty string. The
        // refusal comes from the server, not from the screen.
        comment.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("", api.last("Bbs/addReply").form.get("content"));
        assertEquals("评论内容不能为空", tips());
        assertFalse(comment.isFinishing());
    }
}
