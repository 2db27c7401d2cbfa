/*
 * Builds a multiple-choice question (type 2) with four options, three of them ticked. The addtopic
 * request carries the ticked options' texts joined by commas as the answers. optionsList maps each
 * letter to its option text, ticked or not.
 */
package com.dalvalio.activity.exam.multiplechoice;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddTypeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TKAddMultipeActivityTest extends AppTest {

    @Test
    public void aMultipleChoiceQuestionIsSentWithEachRightOption() {
        login();
        TKAddMultipeActivity add = Robolectric.buildActivity(TKAddMultipeActivity.class, TKAddTypeActivityTest.choose(2)).setup().get();
        type(add, R.id.edt_content, "以下哪些是消防器材？");
        ViewGroup options = add.findViewById(R.id.ll_options);
        String[] texts = {"灭火器", "消防栓", "雨伞", "防烟面罩"};
        // The form starts with four option rows, so every index 0 to 3 exists without adding any.
        for (int i = 0; i < 4; i++) {
            ((EditText) options.getChildAt(i).findViewById(R.id.edit_option)).setText(texts[i]);
        }
        // Rows 0, 1 and 3 are ticked, leaving 雨伞 in row 2 as the only wrong option.
        options.getChildAt(0).findViewById(R.id.cb_checkbox).performClick();
        options.getChildAt(1).findViewById(R.id.cb_checkbox).performClick();
        options.getChildAt(3).findViewById(R.id.cb_checkbox).performClick();
        add.findViewById(R.id.bt_next).performClick();
        finishTasks();
        assertEquals("2", api.last("esd/tbQuestionbankTopic/addtopic").form.get("topicQuestionType"));
        // Answers are option texts in row order, not letters, and the unticked third option is
        // left out.
        assertEquals("灭火器,消防栓,防烟面罩", api.last("esd/tbQuestionbankTopic/addtopic").form.get("topicRightAnswers"));
        // All four options are keyed A to D, including C, which is not an answer.
        assertEquals("{\"A\":\"灭火器\",\"B\":\"消防栓\",\"C\":\"雨伞\",\"D\":\"防烟面罩\"}", api.last("esd/tbQuestionbankTopic/addtopic").form.get("optionsList"));
    }
}
