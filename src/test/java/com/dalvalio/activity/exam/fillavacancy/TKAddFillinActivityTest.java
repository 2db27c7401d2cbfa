/*
 * Builds a fill-in question (type 3) whose question text has two blanks, with one answer row per
 * blank. Blank rows are numbered rather than lettered and have no checkbox, since each row's text
 * is its answer. The addtopic request carries the answers joined with commas in row order, and
 * optionsList maps each blank number to its answer.
 */
package com.dalvalio.activity.exam.fillavacancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddTypeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TKAddFillinActivityTest extends AppTest {

    @Test
    public void aFillInQuestionIsSentWithTheAnswerOfEachBlank() {
        login();
        TKAddFillinActivity add = Robolectric.buildActivity(TKAddFillinActivity.class, TKAddTypeActivityTest.choose(3)).setup().get();
        type(add, R.id.edt_content, "火警电话是____，急救电话是____。");
        // The form starts with one blank row, and this click adds the second, numbered "2".
        add.findViewById(R.id.tv_add_option).performClick();
        ViewGroup blanks = add.findViewById(R.id.ll_options);
        assertEquals("2", text(blanks.getChildAt(1), R.id.tv_letter));
        assertTrue(blanks.getChildAt(0).findViewById(R.id.cb_checkbox).getVisibility() != android.view.View.VISIBLE);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.edit_option)).setText("119");
        ((EditText) blanks.getChildAt(1).findViewById(R.id.edit_option)).setText("120");
        add.findViewById(R.id.bt_next).performClick();
        finishTasks();
        assertEquals("3", api.last("esd/tbQuestionbankTopic/addtopic").form.get("topicQuestionType"));
        // Answers are joined in row order: 119 for blank 1, then 120 for blank 2.
        assertEquals("119,120", api.last("esd/tbQuestionbankTopic/addtopic").form.get("topicRightAnswers"));
        // Keys are the blank numbers 1 and 2, where choice questions use letters.
        assertEquals("{\"1\":\"119\",\"2\":\"120\"}", api.last("esd/tbQuestionbankTopic/addtopic").form.get("optionsList"));
    }
}
