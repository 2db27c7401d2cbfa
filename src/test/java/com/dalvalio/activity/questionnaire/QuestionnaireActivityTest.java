/*
 * Exercises the questionnaire screens with a logged-in user. It covers the list, answering one
 * questionnaire, the user's own questionnaires with their row menus, and creating and editing one.
 * Each test drives the views, lets pending work finish, and then reads the form of the latest
 * request to a tbSurveyQuestionnaire or tbSurveyAnswer endpoint. The assertions therefore fix how
 * answers, topics and options are turned into JSON strings. Detail and edit screens are opened
 * with a questionId extra that becomes the request's questionId.
 */
package com.dalvalio.activity.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J53, J54: answering a questionnaire; my questionnaires: publish, create, edit, delete. */
public class QuestionnaireActivityTest extends AppTest {

    /**
     * Every test here runs as the logged-in user 10001.
     */
    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void theListOpensAQuestionnaireAndMine() {
        QuestionnaireActivity list = open(QuestionnaireActivity.class);
        // The list is requested ten at a time.
        assertEquals("10", api.last("tbSurveyQuestionnaire/selectTbSurveQuestionnaire").form.get("pageSize"));
        // Each row shows its author with the 发起人： prefix.
        assertEquals("发起人：人事部", ((TextView) row(list, R.id.rv_data, 0).findViewById(R.id.tv_author)).getText().toString());
        row(list, R.id.rv_data, 1).performClick();
        // Tapping row 1 opens that questionnaire with its id 502 as the questionId extra.
        assertEquals("502", next(list).getStringExtra("questionId"));
        // tv_right is shown for this user and leads to MyQuestionActivity.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_right).getVisibility());
        list.findViewById(R.id.tv_right).performClick();
        assertEquals(MyQuestionActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void noQuestionnairesIsNoError() throws Exception {
        // A reply with code 0 and a failure message is treated as an empty list: no error dialog
        // is shown.
        ownData("tbSurveyQuestionnaire/selectTbSurveQuestionnaire", "{\"code\":0,\"msg\":\"获取问卷失败！\"}");
        open(QuestionnaireActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void answerEveryQuestionThenSubmit() {
        // The questionId extra 501 is what the detail screen requests.
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "questionId", "501");
        assertEquals("501", api.last("tbSurveyQuestionnaire/selectquestionnaireById").form.get("questionId"));
        detail.findViewById(R.id.tv_right).performClick();
        // Submitting before every question is answered is refused with a toast.
        assertEquals("请回答完所有题目再提交", ShadowToast.getTextOfLatestToast());

        ((RadioButton) row(detail, R.id.rv_data, 1).findViewById(612)).setChecked(true);
        // Row 2 holds the multiple-choice question; its option CheckBoxes are direct children of
        // ll_answer.
        ViewGroup multi = row(detail, R.id.rv_data, 2).findViewById(R.id.ll_answer);
        ((CheckBox) multi.getChildAt(0)).setChecked(true);
        ((CheckBox) multi.getChildAt(2)).setChecked(true);
        ((EditText) row(detail, R.id.rv_data, 3).findViewById(R.id.edt_answer)).setText("多安排案例");
        // Progress counts answered questions: one choice, one multiple choice and one text answer
        // give 3.
        assertEquals(3, ((ProgressBar) detail.findViewById(R.id.sb_progress)).getProgress());
        detail.findViewById(R.id.tv_right).performClick();
        finishTasks();
        // answerList is a JSON array with one object per topic, each holding topicId and answer.
        String answers = api.last("tbSurveyAnswer/inserttbSurveyAnswer").form.get("answerList");
        // A single choice is sent as its letter and text together, as in B.线下.
        assertTrue(answers, answers.contains("{\"topicId\":61,\"answer\":\"B.线下\"}"));
        // Multiple choices are joined with # in option order: A and C give A.管理#C.沟通.
        assertTrue(answers, answers.contains("{\"topicId\":62,\"answer\":\"A.管理#C.沟通\"}"));
        // A text answer is sent as typed.
        assertTrue(answers, answers.contains("{\"topicId\":63,\"answer\":\"多安排案例\"}"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aChoiceTakenBackIsLeftOutOfTheAnswer() {
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "questionId", "501");
        ((RadioButton) row(detail, R.id.rv_data, 1).findViewById(612)).setChecked(true);
        // Ticking A and C and then unticking A leaves only C chosen.
        ViewGroup multi = row(detail, R.id.rv_data, 2).findViewById(R.id.ll_answer);
        ((CheckBox) multi.getChildAt(0)).setChecked(true);
        ((CheckBox) multi.getChildAt(2)).setChecked(true);
        ((CheckBox) multi.getChildAt(0)).setChecked(false);
        ((EditText) row(detail, R.id.rv_data, 3).findViewById(R.id.edt_answer)).setText("多安排案例");
        detail.findViewById(R.id.tv_right).performClick();
        finishTasks();
        String answers = api.last("tbSurveyAnswer/inserttbSurveyAnswer").form.get("answerList");
        // The withdrawn choice is dropped, so topic 62's answer is just C.沟通.
        assertTrue(answers, answers.contains("{\"topicId\":62,\"answer\":\"C.沟通\"}"));
    }

    @Test
    public void myQuestionnairesStopDeleteEditCreate() {
        MyQuestionActivity mine = open(MyQuestionActivity.class);
        // The user's own questionnaires are requested by the user's id 10001.
        assertEquals("10001", api.last("tbSurveyQuestionnaire/selectById").form.get("id"));
        // menu1 on row 0 sends updateStatus for questionnaire 511 with status 2 and toasts 操作成功.
        menu(mine, 0, R.id.menu1);
        finishTasks();
        Map<String, String> status = api.last("tbSurveyQuestionnaire/updateStatus").form;
        assertEquals("511", status.get("questionId"));
        assertEquals("2", status.get("status"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        menu(mine, 0, R.id.menu4);
        // Deleting needs the confirm dialog accepted before deleteTbSurveyQuetionnaire is sent
        // with id 511.
        confirm();
        assertEquals("511", api.last("tbSurveyQuestionnaire/deleteTbSurveyQuetionnaire").form.get("questionId"));
        menu(mine, 0, R.id.menu2);
        // menu2 opens an editor with the row's questionnaire id as the questionId extra.
        assertEquals("511", next(mine).getStringExtra("questionId"));
        // iv_right starts a new questionnaire in CQuestionnaireActivity.
        mine.findViewById(R.id.iv_right).performClick();
        assertEquals(CQuestionnaireActivity.class.getName(), next(mine).getComponent().getClassName());
    }

    @Test
    public void createAQuestionnaire() {
        CQuestionnaireActivity create = open(CQuestionnaireActivity.class);
        type(create, R.id.edit_title, "办公用品需求");
        create.findViewById(R.id.bt_confirm).performClick();
        // A title with no topics is refused.
        assertEquals("请至少添加一道题目", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.iv_right).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // iv_right offers a list of question types; item 1 is chosen, and the topic below is then
        // sent with type 2.
        shadowOf(types).clickOnItem(1);
        // The new topic appears as row 1 of rv_data.
        View topic = row(create, R.id.rv_data, 1);
        ((EditText) topic.findViewById(R.id.edt_answer)).setText("需要哪些用品？");
        // The topic's options sit in their own RecyclerView, filled through the edt_option field
        // of each item.
        RecyclerView options = topic.findViewById(R.id.rc_view);
        ((EditText) item(options, 0).findViewById(R.id.edt_option)).setText("笔");
        ((EditText) item(options, 1).findViewById(R.id.edt_option)).setText("本子");
        create.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("tbSurveyQuestionnaire/insertQuestionnaireIn").form;
        assertEquals("办公用品需求", form.get("title"));
        // A new questionnaire sends topicId 0 and selectId 0 for its topics and options. Options
        // get letters by position, so the first is A and the second B.
        assertEquals("[{\"topicId\":0,\"type\":2,\"theme\":\"需要哪些用品？\",\"selectList\":[{\"selectId\":0,\"options\":\"A\",\"scontent\":\"笔\"},"
                + "{\"selectId\":0,\"options\":\"B\",\"scontent\":\"本子\"}]}]", form.get("topicList"));
        // The last event posted must be RefreshMyQuestion, and the screen then finishes.
        assertTrue(events.get(events.size() - 1) instanceof CEvent.RefreshMyQuestion);
        assertTrue(create.isFinishing());
    }

    @Test
    public void editTakesOutAQuestion() {
        // Questionnaire 511 is loaded into the editor, with its title filled in.
        EditQuestionnaireActivity edit = open(EditQuestionnaireActivity.class, "questionId", "511");
        assertEquals("培训需求调查", text(edit, R.id.edit_title));
        // Deleting the topic in row 3 puts its id 63 in delTopics when saving.
        row(edit, R.id.rv_data, 3).findViewById(R.id.tv_delete).performClick();
        ((EditText) row(edit, R.id.rv_data, 1).findViewById(R.id.edt_answer)).setText("培训方式？");
        edit.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("tbSurveyQuestionnaire/update").form;
        assertEquals("511", form.get("questionId"));
        assertEquals("63", form.get("delTopics"));
        // The remaining topics are sent in topicList, including the edited theme.
        assertTrue(form.get("topicList"), form.get("topicList").contains("\"theme\":\"培训方式？\""));
        // Editing saves through tbSurveyQuestionnaire/update, never through the create endpoint.
        assertNull(api.last("tbSurveyQuestionnaire/insertQuestionnaireIn"));
    }
}
