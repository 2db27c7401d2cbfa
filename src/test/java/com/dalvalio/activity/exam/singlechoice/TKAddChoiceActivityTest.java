/*
 * Builds a single-choice question (type 1) from the type chooser's intent. It removes options down
 * to two and checks the missing-content and missing-option toasts, with no request sent. Ticking
 * two options in turn leaves only the last one ticked as the answer. The addtopic form holds the
 * text, the type, the author's user id and the options keyed by letter. After sending, the screen
 * shows a toast, posts RefreshMyTk and finishes.
 */
package com.dalvalio.activity.exam.singlechoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddTypeActivityTest;
import com.dalvalio.event.CEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TKAddChoiceActivityTest extends AppTest {

    @Test
    public void aSingleChoiceQuestionIsSentWithItsOptionsAndAnswer() {
        login();
        Intent intent = TKAddTypeActivityTest.choose(1);
        // choose(1) yields an intent aimed at TKAddChoiceActivity, which this test then builds
        // from it.
        assertEquals(TKAddChoiceActivity.class.getName(), intent.getComponent().getClassName());
        TKAddChoiceActivity add = Robolectric.buildActivity(TKAddChoiceActivity.class, intent).setup().get();
        ViewGroup options = add.findViewById(R.id.ll_options);
        assertEquals(4, options.getChildCount());
        // Rows are deleted from the highest index down, so each index still names a row that
        // exists.
        options.getChildAt(3).findViewById(R.id.iv_del).performClick();
        options.getChildAt(2).findViewById(R.id.iv_del).performClick();
        options.getChildAt(1).findViewById(R.id.iv_del).performClick();
        assertEquals(2, options.getChildCount());

        add.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入题目描述内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_content, "安全帽的主要作用是？");
        ((EditText) options.getChildAt(0).findViewById(R.id.edit_option)).setText("防止头部受伤");
        add.findViewById(R.id.bt_next).performClick();
        // The second option is still empty, so the option check fails and no addtopic request is
        // made.
        assertEquals("请输入选项", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("esd/tbQuestionbankTopic/addtopic"));

        ((EditText) options.getChildAt(1).findViewById(R.id.edit_option)).setText("装饰");
        options.getChildAt(1).findViewById(R.id.cb_checkbox).performClick();
        // Ticking B and then A leaves A as the single answer: topicRightAnswers below holds only
        // A's text.
        options.getChildAt(0).findViewById(R.id.cb_checkbox).performClick();
        add.findViewById(R.id.bt_next).performClick();
        finishTasks();
        java.util.Map<String, String> sent = api.last("esd/tbQuestionbankTopic/addtopic").form;
        assertEquals("安全帽的主要作用是？", sent.get("topicDescribe"));
        assertEquals("2", sent.get("topicType"));
        assertEquals("1", sent.get("topicQuestionType"));
        assertEquals("1", sent.get("topicStatus"));
        // topicUserId is the logged-in user's id, 10001, the same id other requests in these tests
        // send as userId.
        assertEquals("10001", sent.get("topicUserId"));
        assertEquals("防止头部受伤", sent.get("topicRightAnswers"));
        assertEquals("{\"A\":\"防止头部受伤\",\"B\":\"装饰\"}", sent.get("optionsList"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // RefreshMyTk is posted and the add screen finishes after the success toast.
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshMyTk));
        assertTrue(add.isFinishing());
    }
}
