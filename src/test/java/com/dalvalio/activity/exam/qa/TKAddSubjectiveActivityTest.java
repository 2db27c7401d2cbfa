/*
 * Builds a question-and-answer item (type 5), where only the question text is required. An empty
 * question shows a toast and sends no request. With text and a reference answer, addtopic carries
 * that answer as topicRightAnswers and an empty options map.
 */
package com.dalvalio.activity.exam.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddTypeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TKAddSubjectiveActivityTest extends AppTest {

    @Test
    public void aQuestionAndAnswerIsSentWithItsReferenceAnswer() {
        login();
        TKAddSubjectiveActivity add = Robolectric.buildActivity(TKAddSubjectiveActivity.class, TKAddTypeActivityTest.choose(5)).setup().get();
        add.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入题目描述内容", ShadowToast.getTextOfLatestToast());
        // The failed check sends no addtopic request.
        assertNull(api.last("esd/tbQuestionbankTopic/addtopic"));
        type(add, R.id.edt_content, "简述应急疏散的步骤。");

        type(add, R.id.edit_answer, "听从指挥，沿疏散通道有序撤离。");
        add.findViewById(R.id.bt_next).performClick();
        finishTasks();
        assertEquals("5", api.last("esd/tbQuestionbankTopic/addtopic").form.get("topicQuestionType"));
        assertEquals("听从指挥，沿疏散通道有序撤离。", api.last("esd/tbQuestionbankTopic/addtopic").form.get("topicRightAnswers"));
        // With no option rows, optionsList is an empty JSON object.
        assertEquals("{}", api.last("esd/tbQuestionbankTopic/addtopic").form.get("optionsList"));
    }
}
