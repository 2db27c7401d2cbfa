/*
 * Covers the company exam screen and its two tabs: question banks and exam results. The @Before
 * method logs in and opens the screen, and tab(screen, PAGES, i) selects page i and returns its
 * fragment. Each tab shows its rows, deletes one through a confirmation dialog and then reloads
 * its list. A recycled row must not keep another row's sections, and a score equal to the pass
 * mark counts as passed.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import com.dalvalio.fragment.mine.QuestionManageFragment;
import com.dalvalio.fragment.mine.CompanyExamResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CompanyExamActivityTest extends AppTest {

    private CompanyExamActivity screen;

    /**
     * The order follows the tabs: index 0 is the question banks, 1 the exam results.
     */
    private static final Class<?>[] PAGES = {QuestionManageFragment.class, CompanyExamResultFragment.class};

    @Before
    public void open() {
        login();
        screen = open(CompanyExamActivity.class);
    }

    @Test
    public void questionBanksAreListedAndOneIsDeleted() {
        assertEquals("考试管理", text(screen, R.id.tv_title));
        ListView banks = tab(screen, PAGES, 0).getView().findViewById(R.id.lv_content);
        // The banks are fetched for the logged-in user's id.
        assertEquals("10001", api.last("Kaoshi/getMyTiku").form.get("uid"));
        assertEquals(2, banks.getAdapter().getCount());
        View row = banks.getAdapter().getView(0, null, banks);
        assertEquals("总分：100", text(row, R.id.tv_sum));
        assertEquals("问答题*2（10分/题）", text(row, R.id.tv_wenda));

        row.findViewById(R.id.iv_del).performClick();
        // btn_right is the dialog's confirm button; the delete request is sent only after it is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        assertEquals("801", api.last("Kaoshi/delTiKu").form.get("id"));
        // The sign field carries the logged-in user's token.
        assertEquals("token-10001", api.last("Kaoshi/delTiKu").form.get("sign"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deleting, the bank list is fetched again, so the list request is the last one
        // recorded.
        assertEquals("Kaoshi/getMyTiku", api.requests().get(api.requests().size() - 1).key);
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnSections() {
        ListView banks = tab(screen, PAGES, 0).getView().findViewById(R.id.lv_content);
        // Row 0's view is passed as the recycled view for row 1; row 1 has no question-and-answer
        // section, so the text left from row 0 must be cleared.
        View row = banks.getAdapter().getView(1, banks.getAdapter().getView(0, null, banks), banks);
        assertEquals("", text(row, R.id.tv_wenda));
    }

    @Test
    public void examResultsShowPassOrFailAndOneIsDeleted() {
        ListView results = tab(screen, PAGES, 1).getView().findViewById(R.id.lv_content);
        assertEquals("1", api.last("CompanyExam/getAllExam").form.get("page"));
        View passed = results.getAdapter().getView(0, null, results);
        assertEquals("考试得分：86分", text(passed, R.id.tv_score));
        assertEquals("考试结果：通过", text(passed, R.id.tv_result));
        View failed = results.getAdapter().getView(1, null, results);
        assertEquals("考试结果：未通过", text(failed, R.id.tv_result));

        failed.findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        // Result deletion posts the id as "ids" and then refetches the results.
        assertEquals("902", api.last("Kaoshi/delKsjg").form.get("ids"));
        assertEquals("CompanyExam/getAllExam", api.requests().get(api.requests().size() - 1).key);
    }

    @Test
    public void aScoreAtThePassMarkPasses() throws Exception {
        // The response is changed so the score is 60 instead of 86; a score equal to the pass mark
        // must still show as passed.
        answerWith("CompanyExam/getAllExam", "\"score\":\"86\"", "\"score\":\"60\"");
        ListView results = tab(screen, PAGES, 1).getView().findViewById(R.id.lv_content);
        assertEquals("考试结果：通过", text(results.getAdapter().getView(0, null, results), R.id.tv_result));
    }
}
