/*
 * Walks the online evaluation flow: a category opens its paper list, a paper opens the test
 * screen, the test is answered page by page and submitted, and the records list shows scores.
 * clickRow populates a ListView, clicks a row and returns the intent it started. test opens the
 * content screen the way the paper list does for a first attempt. The flow tests log in first, and
 * paperNeedsALogin shows that without a login a paper row leads to LoginActivity instead. The last
 * test checks that a later page which returns no papers can be requested again.
 */
package com.dalvalio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.CepingContentActivity;
import com.dalvalio.activity.ExamResultActivity;
import com.dalvalio.activity.ExamRecordActivity;
import com.dalvalio.activity.ShiJuanListActivity;
import com.dalvalio.widget.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Online evaluation: categories, a category's papers, taking a test, the records. */
public class OnlineCepingActivityTest extends AppTest {

    /**
     * The shadow must populate the rows before getChildAt returns a view; the row index is passed
     * as both position and id.
     */
    private static Intent clickRow(Activity a, int row) {
        ListView rows = a.findViewById(R.id.lv_content);
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(row), row, row);
        return next(a);
    }

    /** As the papers list opens it for its first paper. */
    private CepingContentActivity test() {
        // "first" marks a fresh attempt, "id" is the paper and "tid" the category; the assertions
        // below show the screen then sends the paper id "101" as tid to startTest and to the
        // result screen.
        return open(CepingContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CepingContentActivity.class)
                .putExtra("first", true).putExtra("id", "101").putExtra("tid", "1"));
    }

    @Test
    public void categoriesLeadToTheirPapersAndRecords() {
        login();
        OnlineCepingActivity sorts = open(OnlineCepingActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnlineCepingActivity.class));
        // Row 0 of the categories carries id "1" and its name; the paper list uses the id in its
        // request and builds its title from the name plus "测评".
        Intent papers = clickRow(sorts, 0);
        assertEquals("1", papers.getStringExtra("id"));
        assertEquals("安全生产", papers.getStringExtra("name"));

        ShiJuanListActivity list = open(ShiJuanListActivity.class, papers);
        assertEquals("1", api.last("Test/lists").form.get("tid"));
        assertEquals("安全生产测评", text(list, R.id.tv_title));
        // Row 1 is the second paper, so the intent carries its id "102", the category's tid "1"
        // and first=true.
        Intent test = clickRow(list, 1);
        assertEquals(CepingContentActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("102", test.getStringExtra("id"));
        assertEquals("1", test.getStringExtra("tid"));
        assertTrue(test.getBooleanExtra("first", false));

        // The tv_other action on the category screen opens the exam records.
        sorts.findViewById(R.id.tv_other).performClick();
        ExamRecordActivity records = open(ExamRecordActivity.class, next(sorts));
        ListView rows = records.findViewById(R.id.lv_content);
        shadowOf(rows).populateItems();
        assertEquals("80", text(rows.getChildAt(0), R.id.tv_score));
    }

    @Test
    public void paperNeedsALogin() {
        ShiJuanListActivity list = open(ShiJuanListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShiJuanListActivity.class)
                .putExtra("id", "1").putExtra("name", "安全生产"));
        assertEquals(LoginActivity.class.getName(), clickRow(list, 0).getComponent().getClassName());
    }

    @Test
    public void testIsStartedAnsweredAndSubmitted() {
        login();
        CepingContentActivity test = test();
        // Opening the test sends the paper id to startTest and getContentTypes, shows the paper
        // name, shows page "1/3" and loads question "11" for that page.
        assertEquals("101", api.last("Test/startTest").form.get("tid"));
        assertEquals("101", api.last("Test/getContentTypes").form.get("id"));
        assertTrue(text(test, R.id.tv_paper).startsWith("安全生产基础测评"));
        assertEquals("1/3", text(test, R.id.tv_page));
        assertEquals("11", api.last("Test/getQuestion").form.get("qid"));

        // Three pages are answered, picking option 1 on the second page and option 0 on the
        // others; each next click sends an answer and the tasks are drained before the next page.
        for (int i = 0; i < 3; i++) {
            RadioGroup options = test.findViewById(R.id.rg_options);
            ((RadioButton) options.getChildAt(i == 1 ? 1 : 0)).setChecked(true);
            test.findViewById(R.id.btn_next).performClick();
            finishTasks();
        }
        // The last answer posted is for question "13", with the first option's letter "A" and aid
        // "9001".
        assertEquals("13", api.last("Test/submitAnswer").form.get("id"));
        assertEquals("9001", api.last("Test/submitAnswer").form.get("aid"));
        assertEquals("A", api.last("Test/submitAnswer").form.get("answer"));
        assertEquals("测评已提交", ShadowToast.getTextOfLatestToast());
        // Submitting the last page closes the screen and starts ExamResultActivity with flag
        // "ceping"; both id and tid are the paper id.
        assertTrue(test.isFinishing());
        Intent result = next(test);
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("101", result.getStringExtra("id"));
        assertEquals("101", result.getStringExtra("tid"));
        assertEquals("ceping", result.getStringExtra("flag"));
    }

    @Test
    public void noAnswerIsNotSubmitted() {
        login();
        CepingContentActivity test = test();
        // Pressing next with no option checked gives the "choose an answer" toast, sends nothing
        // and keeps the screen open.
        test.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("Test/submitAnswer"));
        assertFalse(test.isFinishing());
    }

    @Test
    public void aLaterPageWithoutPapersCanBeAskedForAgain() throws Exception {
        String paper = "{\"id\":\"101\",\"name\":\"测评\"}";
        // First page: a full page of papers, so a scroll to the end asks for page 2.
        String tenPapers = "{\"code\":1,\"data\":" + fullPage(paper) + "}";
        ownData("Test/lists", tenPapers);
        ShiJuanListActivity papers = open(ShiJuanListActivity.class, "id", "1", "name", "安全生产");
        ListView list = papers.findViewById(R.id.lv_content);
        RefreshLayout refresh = papers.findViewById(R.id.pull_refreshLayout);
        ownData("Test/lists", "{\"code\":1,\"msg\":\"\"}");
        // First item 5 plus 5 visible reaches the total of 10, the end of the list, which asks for
        // the next page; this time the answer has no data.
        refresh.onScroll(list, 5, 5, 10);
        finishTasks();

        ownData("Test/lists", tenPapers);
        refresh.onScroll(list, 5, 5, 10);
        finishTasks();
        // The page number is still "2": the empty answer did not move the counter, so the retry
        // asks for the same page and 10 + 10 rows result.
        assertEquals("2", api.last("Test/lists").form.get("page"));
        assertEquals(20, list.getAdapter().getCount());
    }
}
