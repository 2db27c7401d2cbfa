/*
 * Follows marking from the reviewer's exam list to its papers, then to one paper waiting for
 * marking, where each question is scored on a separate screen. The score helper fixes the call
 * order: click row i, build the scoring screen it started, scroll to page i, type the score, press
 * back. The score then shows on the paper's row. Submitting while a question is unscored shows a
 * toast naming it and sends nothing. Once all are scored, it sends one scoreList, posts
 * RefreshReviewPaper and finishes. Two more tests cover a score above the question's points and an
 * entry that is only a decimal point.
 */
package com.dalvalio.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReviewKSActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As the list of papers opens a paper waiting for marking. */
    private ReviewWaitActivity paper() {
        // testerId 8102 is what later goes out as userId in selectAnswer and as scoreId in
        // readAnswers.
        return open(ReviewWaitActivity.class, "testId", "701", "testerId", "8102");
    }

    /** Opens question i of the paper for scoring and enters the score. */
    private static void score(ReviewWaitActivity wait, int i, String score) {
        item((RecyclerView) wait.findViewById(R.id.rv_data), i).performClick();
        assertEquals(ReviewSTActivity.class.getName(), next(wait).getComponent().getClassName());
        // Built without an intent, only after the assertion above has shown that the row click
        // started this screen.
        ReviewSTActivity st = Robolectric.buildActivity(ReviewSTActivity.class).setup().get();
        RecyclerView pages = st.findViewById(R.id.rv_data);
        // Scrolls first so that page i is bound before its score field is looked up.
        pages.scrollToPosition(i);
        EditText field = item(pages, i).findViewById(R.id.edit_score);
        field.setText(score);
        // Pressing back, not a save button, is what carries the entered score back to the paper
        // list, as the row text checks after each call show.
        st.findViewById(R.id.iv_back).performClick();
    }

    @Test
    public void examsThenPapersToMark() {
        ReviewKSActivity exams = open(ReviewKSActivity.class);
        assertEquals("10001", api.last("esd/tbExamTest/read").form.get("userId"));
        RecyclerView rows = exams.findViewById(R.id.rv_data);
        assertEquals("5/12人", ((TextView) item(rows, 0).findViewById(R.id.tv_mode)).getText().toString());
        item(rows, 0).performClick();
        Intent papers = next(exams);
        assertEquals("701", papers.getStringExtra("testId"));

        ReviewSJActivity sj = open(ReviewSJActivity.class, papers);
        RecyclerView paperRows = sj.findViewById(R.id.rv_data);
        assertEquals("待批阅", ((TextView) item(paperRows, 1).findViewById(R.id.tv_status)).getText().toString());
        item(paperRows, 0).performClick();
        // The first paper row starts no screen; only the second, shown as 待批阅, opens
        // ReviewWaitActivity.
        assertNull(next(sj));
        item(paperRows, 1).performClick();
        Intent wait = next(sj);
        assertEquals(ReviewWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("8102", wait.getStringExtra("testerId"));
    }

    @Test
    public void everyQuestionIsScoredBeforeTheScoresGoIn() throws Exception {
        ReviewWaitActivity wait = paper();
        assertEquals("8102", api.last("esd/tbExamAnswer/selectAnswer").form.get("userId"));
        RecyclerView rows = wait.findViewById(R.id.rv_data);
        assertEquals(2, rows.getAdapter().getItemCount());

        score(wait, 0, "18");
        assertEquals("18分", ((TextView) item(rows, 0).findViewById(R.id.tv_score)).getText().toString());
        wait.findViewById(R.id.tv_right).performClick();
        // With question 1 scored and question 2 not, the toast names the 1-based number 2, and no
        // readAnswers request has been made.
        assertEquals("第2题还未打分", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("esd/tbExamTest/readAnswers"));

        score(wait, 1, "15");
        wait.findViewById(R.id.tv_right).performClick();
        // Lets the submission request complete before the recorded form is read.
        finishTasks();
        // scoreList is a JSON array string with one object per question in row order, each holding
        // topicId and score.
        JSONArray scores = new JSONArray(api.last("esd/tbExamTest/readAnswers").form.get("scoreList"));
        assertEquals("9005", scores.getJSONObject(0).getString("topicId"));
        assertEquals("18", scores.getJSONObject(0).getString("score"));
        assertEquals("15", scores.getJSONObject(1).getString("score"));
        assertEquals("8102", api.last("esd/tbExamTest/readAnswers").form.get("scoreId"));
        assertEquals("批阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshReviewPaper));
        assertTrue(wait.isFinishing());
    }

    @Test
    public void aScoreAboveTheQuestionsPointsIsCutBack() {
        ReviewWaitActivity wait = paper();
        score(wait, 0, "25");
        // An entry of 25 leaves the row at 2分, not 25分, while 18 in the test above stayed 18分.
        assertEquals("2分", ((TextView) item((RecyclerView) wait.findViewById(R.id.rv_data), 0).findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void aLonePointIsNoScoreYet() {
        ReviewWaitActivity wait = paper();
        score(wait, 0, ".");
        // A lone decimal point counts as no score, so the row keeps the 未打分 text.
        assertEquals("未打分", ((TextView) item((RecyclerView) wait.findViewById(R.id.rv_data), 0).findViewById(R.id.tv_score)).getText().toString());
    }
}
