/*
 * Walks a finished exam's detail screen for test 704 through the answer review and the ranking
 * screen it links to, checking what each request sent and what each screen shows. The
 * question-number and rank clicks each start the next screen, and the test rebuilds that screen
 * itself before reading it. A second test replaces the detail response with code 0 and a message.
 * It checks that the message is shown and the single-choice section is hidden. The @Before method
 * logs in before every test.
 */
package com.dalvalio.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.LabelsView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class KSCompleteDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As the completed list opens it. */
    private KSCompleteDetailActivity open() {
        // The extra key "testId" is the same key the detail request carries in its form, so the
        // 704 given here can be traced straight to the assertion below.
        return open(KSCompleteDetailActivity.class, "testId", "704");
    }

    @Test
    public void resultRankingAndAnswerReview() {
        KSCompleteDetailActivity detail = open();
        assertEquals("704", api.last("esd/tbExamTest/detailsTest").form.get("testId"));
        assertEquals("86", text(detail, R.id.tv_score));
        assertEquals("/100分", text(detail, R.id.tv_sum_score));
        // The rate is the score over the total with two decimals: 86 of 100 gives 86.00%.
        assertEquals("86.00%", text(detail, R.id.tv_score_probability));
        assertEquals("多选题(0/20分)", text(detail, R.id.tv_multiple));
        assertEquals("第2名 >", text(detail, R.id.tv_rank));
        LabelsView single = detail.findViewById(R.id.lb_only);
        assertTrue(single.getChildAt(0).isSelected());

        // A question number opens the answer review on that question.
        ((LabelsView) detail.findViewById(R.id.lb_multiple)).getChildAt(0).performClick();
        assertEquals(AnswerCompleteActivity.class.getName(), next(detail).getComponent().getClassName());
        // The review screen is built here with no extras of its own, after the click above has
        // been shown to target it.
        AnswerCompleteActivity review = Robolectric.buildActivity(AnswerCompleteActivity.class).setup().get();
        RecyclerView pages = review.findViewById(R.id.rv_data);
        assertEquals(5, pages.getAdapter().getItemCount());
        View multiple = item(pages, 1);
        assertEquals("正确答案：A安全帽|B防护手套", text(multiple, R.id.tv_correct));
        RecyclerView options = multiple.findViewById(R.id.rv_content);
        assertTrue(((CheckBox) item(options, 0).findViewById(R.id.cb_checkbox)).isChecked());
        assertTrue(!((CheckBox) item(options, 1).findViewById(R.id.cb_checkbox)).isChecked());
        assertTrue(((CheckBox) item(options, 2).findViewById(R.id.cb_checkbox)).isChecked());

        detail.findViewById(R.id.tv_rank).performClick();
        Intent rank = next(detail);
        assertEquals(KSRankActivity.class.getName(), rank.getComponent().getClassName());
        // Unlike the review, the ranking screen is opened from the intent the rank click built, so
        // the testId its request sends comes from that intent.
        KSRankActivity ranking = open(KSRankActivity.class, rank);
        assertEquals("704", api.last("esd/tbExamScore/examRank").form.get("testId"));
        // NO.2 in the bottom bar agrees with the "第2名" rank text on the detail screen.
        assertEquals("NO.2", text(ranking.findViewById(R.id.cl_bottom), R.id.tv_no));
        RecyclerView rows = ranking.findViewById(R.id.rv_data);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("李华", ((TextView) item(rows, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aResultThatCannotBeReadShowsWhy() throws Exception {
        // Code 0 with a msg is the failure shape, against code 1 in successful responses, and
        // ownData makes it the reply for this endpoint only.
        ownData("esd/tbExamTest/detailsTest", "{\"code\":0,\"msg\":\"成绩尚未公布\"}");
        KSCompleteDetailActivity detail = open();
        assertEquals("成绩尚未公布", tips());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_only).getVisibility());
    }
}
