/*
 * Robolectric tests for the exam paper editor: adding questions by hand from a bank, drawing them
 * at random, saving a new paper, and editing and re-saving an existing one. Each test first logs
 * in through the shared AppTest base. The tests drive the activities by clicking views and by
 * feeding the captured start Intents into the next activity. They then check the recorded API
 * forms and the texts the editor shows.
 */
package com.dalvalio.activity.exam.testpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SJAddActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * A null paperId leaves the extra off, so the editor opens as a new paper; any other value
     * opens that paper for editing.
     */
    private static SJAddActivity open(String paperId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJAddActivity.class);
        if (paperId != null) {
            intent.putExtra("paperId", paperId);
        }
        return open(SJAddActivity.class, intent);
    }

    /**
     * A negative child picks the section's group header row; otherwise the child row at that
     * index. The views are built directly from the adapter with no recycled view, so each call
     * reflects the adapter's current data.
     */
    private static View section(SJAddActivity add, int group, int child) {
        ExpandableListView list = add.findViewById(R.id.elv_data);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return child < 0 ? adapter.getGroupView(group, true, null, list) : adapter.getChildView(group, child, false, null, list);
    }

    @Test
    public void questionsPickedByHandJoinTheirSection() {
        SJAddActivity add = open(null);
        // The editor starts with five question-type sections, with single choice at group 0.
        assertEquals(5, ((ExpandableListView) add.findViewById(R.id.elv_data)).getExpandableListAdapter().getGroupCount());
        // The header's add button of group 0 leads to the choice bank with optionType set to
        // single choice, and from there to the public bank as list type 0.
        section(add, 0, -1).findViewById(R.id.iv_add).performClick();
        Intent choice = next(add);
        assertEquals("单选题", choice.getStringExtra("optionType"));
        SJAddChoiceTKActivity bank = Robolectric.buildActivity(SJAddChoiceTKActivity.class, choice).setup().get();
        bank.findViewById(R.id.tv_tk_public).performClick();
        Intent select = next(bank);
        assertEquals(0, select.getIntExtra("type", -1));

        SJAddSelectActivity pick = open(SJAddSelectActivity.class, select);
        // The public bank lists single-choice questions through topicQuestionType 1.
        assertEquals("1", api.last("esd/tbQuestionbankTopic/selecttopic").form.get("topicQuestionType"));
        RecyclerView rv = laidOut(pick.findViewById(R.id.rv_data));
        rv.getChildAt(0).findViewById(R.id.cb_checkbox).performClick();
        // The finish button counts the checked rows, so after one tick it reads 完成(1).
        assertEquals("完成(1)", text(pick, R.id.tv_right));
        pick.findViewById(R.id.tv_right).performClick();
        // Confirming the list opens a score dialog; the 5 typed there becomes the per-question
        // score, and both bank screens finish once the main looper idles.
        AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) score.findViewById(R.id.edit_duration)).setText("5");
        score.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(bank.isFinishing());
        assertTrue(pick.isFinishing());

        // One picked question at 5 points gives the header 1题,共5.0分, the row its numbered text
        // with options lettered A–C, and the paper summary 1 question and 5.0 points in total.
        assertEquals("1题,共5.0分", text(section(add, 0, -1), R.id.tv_rmk));
        assertEquals("1.【单选题】发生火灾时，首先应当做什么？\nA.拨打119报警\nB.收拾贵重物品\nC.乘电梯离开", text(section(add, 0, 0), R.id.tv_content));
        assertEquals("5.0分", text(section(add, 0, 0), R.id.tv_score));
        assertEquals("共1题，总分5.0分", text(add, R.id.tv_summary));
    }

    @Test
    public void questionsDrawnAtRandomThenThePaperSaved() {
        SJAddActivity add = open(null);
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入试卷名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_name, "消防安全测验");
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择试卷类型", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.cl_paper_type).performClick();
        // Button 1 of the type picker dialog confirms its default entry, which shows as 安全生产.
        find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, 1).performClick();
        assertEquals("安全生产", text(add, R.id.tv_paper_type));
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请添加题目", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.bt_random).performClick();
        SJAddRandomActivity random = open(SJAddRandomActivity.class, next(add));
        // Confirming with no count entered is refused with a toast.
        random.tvRight.performClick();
        assertEquals("请输入抽题数量", ShadowToast.getTextOfLatestToast());
        // Row 3 of the random form is the true/false type; 2 questions at 3 points each are asked
        // for.
        View trueFalse = laidOut(random.rvData).getChildAt(3);
        assertEquals("判断题", text(trueFalse, R.id.tv_type));
        ((EditText) trueFalse.findViewById(R.id.edit_count)).setText("2");
        ((EditText) trueFalse.findViewById(R.id.edit_score)).setText("3");
        random.tvRight.performClick();
        finishTasks();
        // Types left blank are sent as 0, so only trueOrfalseNum carries a count.
        assertEquals("2", api.last("esd/tbExamPaper/randomTopic").form.get("trueOrfalseNum"));
        assertEquals("0", api.last("esd/tbExamPaper/randomTopic").form.get("singleChoiceNum"));
        assertTrue(random.isFinishing());
        // The drawn questions add 2 × 3.0 = 6.0 to the summary but leave the single-choice section
        // empty.
        assertEquals("共2题，总分6.0分", text(add, R.id.tv_summary));
        assertEquals("0题,共0.0分", text(section(add, 0, -1), R.id.tv_rmk));

        add.findViewById(R.id.bt_save).performClick();
        finishTasks();
        // A new paper goes to insertPaper with no paperId. The totals are 2 questions and 6.0
        // points, and the topicList entries are numbered from 1 in paper order, with each point
        // value written as a decimal string.
        java.util.Map<String, String> sent = api.last("esd/tbExamPaper/insertPaper").form;
        assertNull(sent.get("paperId"));
        assertEquals("消防安全测验", sent.get("paperName"));
        assertEquals("1", sent.get("paperType"));
        assertEquals("6.0", sent.get("paperTotalPoint"));
        assertEquals("2", sent.get("paperTopicCount"));
        assertEquals("[{\"topicId\":\"102\",\"questionPoint\":\"3.0\",\"questionNumber\":\"1\"},"
                + "{\"topicId\":\"104\",\"questionPoint\":\"3.0\",\"questionNumber\":\"2\"}]", sent.get("topicList"));
        assertEquals("添加试卷成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshTestPaperM));
        assertTrue(add.isFinishing());
    }

    @Test
    public void anEditedPaperShowsItsQuestionsAndSavesOver() throws Exception {
        // Opening with paper 301 loads it through selectPaper and fills the title, name, type,
        // pass mark and the sections.
        SJAddActivity edit = open("301");
        assertEquals("301", api.last("esd/tbExamPaper/selectPaper").form.get("paperId"));
        assertEquals("编辑试卷", text(edit, R.id.tv_title));
        assertEquals("安全生产知识测试", text(edit, R.id.edit_name));
        assertEquals("安全生产", text(edit, R.id.tv_paper_type));
        assertEquals("6", text(edit, R.id.edit_pass));
        assertEquals("2.【判断题】进入施工现场必须佩戴安全帽。\n1.对\n2.错", text(section(edit, 3, 0), R.id.tv_content));

        // Deleting the first question of section 0 leaves one question worth 5.0 points. The save
        // then goes to upPaper under the same paperId with only topic 102, and posts a detail
        // refresh event.
        section(edit, 0, 0).findViewById(R.id.iv_del).performClick();
        assertEquals("共1题，总分5.0分", text(edit, R.id.tv_summary));
        edit.findViewById(R.id.bt_save).performClick();
        finishTasks();
        java.util.Map<String, String> sent = api.last("esd/tbExamPaper/upPaper").form;
        assertEquals("301", sent.get("paperId"));
        assertEquals("1", sent.get("paperTopicCount"));
        assertEquals("102", new JSONArray(sent.get("topicList")).getJSONObject(0).getString("topicId"));
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshTestPaperDetail));
    }
}
