/*
 * Builds a true/false question (type 4) and checks its input rules, its picture upload and its
 * preview before sending. Empty content, then an empty second option, each stop the next step with
 * a toast. A picture picked through the gallery is uploaded; the wait ends when imgDatas holds it
 * and the counter reads 1/4. The next step opens a preview holding the content, options and
 * picture. The preview's send posts addtopic with the chosen answer, both options keyed 1 and 2,
 * and the uploaded picture's address, then the add screen finishes.
 */
package com.dalvalio.activity.exam.judgment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddTypeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class TKAddJudgmentActivityTest extends AppTest {

    @Test
    public void aTrueFalseQuestionWithAPictureIsPreviewedThenSent() throws Exception {
        login();
        TKAddJudgmentActivity add = Robolectric.buildActivity(TKAddJudgmentActivity.class, TKAddTypeActivityTest.choose(4)).setup().get();
        add.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入题目描述内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_content, "电梯可以在火灾时使用。");
        // Clearing the second option makes it the next missing field once content is given.
        type(add, R.id.edit_no, "");
        add.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入选项", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_no, "错误");

        // A picture picked in the gallery is uploaded and joins the question.
        RecyclerView images = laidOut(add.findViewById(R.id.rcv_img));
        images.getChildAt(0).findViewById(R.id.iv_image).performClick();
        File picture = File.createTempFile("fire", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Returns the temp file as the pick result for the intent the click started.
        shadowOf(add).receiveResult(next(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload completes asynchronously, so the test waits until imgDatas holds one picture.
        idleUntil(() -> add.imgDatas.size() == 1);
        // One picture out of a limit of four.
        assertEquals("1/4", add.tvImgNum.getText().toString());

        add.findViewById(R.id.bt_next).performClick();
        Intent next = next(add);
        assertEquals(TKAddPreJudgmentActivity.class.getName(), next.getComponent().getClassName());
        TKAddPreJudgmentActivity preview = Robolectric.buildActivity(TKAddPreJudgmentActivity.class, next).setup().get();
        assertEquals("电梯可以在火灾时使用。", preview.edtContent.getText().toString());
        assertEquals("错误", text(preview, R.id.rb_no));
        assertEquals(1, preview.rcvImg.getAdapter().getItemCount());
        // Choosing rb_no makes its text, 错误, the answer that is sent.
        preview.rbNo.performClick();
        preview.btNext.performClick();
        finishTasks();
        java.util.Map<String, String> sent = api.last("esd/tbQuestionbankTopic/addtopic").form;
        assertEquals("4", sent.get("topicQuestionType"));
        assertEquals("错误", sent.get("topicRightAnswers"));
        // Option 1 keeps its preset text 对, and option 2 is the 错误 typed on the add screen.
        assertEquals("{\"1\":\"对\",\"2\":\"错误\"}", sent.get("optionsList"));
        // topicPhoto is the address the canned upload response returns, not the local file path.
        assertEquals("http://api.learning.example/upload/photo/avatar-10001.jpg", sent.get("topicPhoto"));
        assertTrue(add.isFinishing());
    }
}
