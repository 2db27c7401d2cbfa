/*
 * Tests of the public question bank. The list is loaded as public questions and narrowed through
 * the class and type popups, whose filters are sent together. A row's menu marks a question as
 * used, which flips the menu label, and tapping a row opens the preview with the row's type.
 */
package com.dalvalio.activity.exam.tk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.bean.TKListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TKPublicActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * The row's title view text at that child position.
     */
    private static String title(RecyclerView rv, int row) {
        return text(rv.getChildAt(row), R.id.tv_title);
    }

    @Test
    public void publicQuestionsFilteredByClassAndTypeAndOneCollected() {
        TKPublicActivity bank = open(TKPublicActivity.class);
        RecyclerView rv = laidOut(bank.findViewById(R.id.rv_data));
        assertEquals(3, rv.getAdapter().getItemCount());
        // The first load asks for public questions with topicStatus 1.
        assertEquals("1", api.last("esd/tbQuestionbankTopic/selecttopic").form.get("topicStatus"));

        // The class filter's second entry (after 全部) is class 2, the type filter's fourth type 4.
        bank.findViewById(R.id.fp_type).performClick();
        laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rc_data)).getChildAt(2).performClick();
        finishTasks();
        // The class popup sends topicType 2; the type filter added next keeps that class and adds
        // topicQuestionType 4.
        assertEquals("2", api.last("esd/tbQuestionbankTopic/selecttopic").form.get("topicType"));
        bank.findViewById(R.id.fp_question_type).performClick();
        laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rc_data)).getChildAt(4).performClick();
        finishTasks();
        assertEquals("2", api.last("esd/tbQuestionbankTopic/selecttopic").form.get("topicType"));
        assertEquals("4", api.last("esd/tbQuestionbankTopic/selecttopic").form.get("topicQuestionType"));
        // Rows bound before the question types came show no type; the list loaded since does.
        assertEquals("101.[单选题]发生火灾时，首先应当做什么？", title(laidOut(rv), 0));

        // The used menu calls addCollect with the topic and user id. On success it toasts and
        // relabels the menu to offer undoing it.
        laidOut(rv).getChildAt(0).findViewById(R.id.ll_menu_used).performClick();
        finishTasks();
        assertEquals("101", api.last("esd/tbQuestionbankCollect/addCollect").form.get("topicId"));
        assertEquals("10001", api.last("esd/tbQuestionbankCollect/addCollect").form.get("userId"));
        assertEquals("已设为常用", ShadowToast.getTextOfLatestToast());
        assertEquals("取消常用", text(laidOut(rv).getChildAt(0), R.id.tv_menu_used));

        // Row 1's body opens the preview with topic 102 and its type label as the type extra.
        rv.getChildAt(1).findViewById(R.id.cl_main).performClick();
        Intent preview = next(bank);
        assertEquals(TKPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("判断题", preview.getStringExtra("type"));
        assertEquals("102", ((TKListBean.DataBean) preview.getSerializableExtra("data")).getTopicId());
    }
}
