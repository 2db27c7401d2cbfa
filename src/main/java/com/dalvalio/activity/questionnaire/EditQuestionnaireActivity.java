/*
 * Reuses the questionnaire-creation screen to edit an existing questionnaire. onCreate requests
 * the details, and taskFinished fills the title, the description and the question list from the
 * reply. save first copies the texts typed in the edit adapter into mData, then sends the update.
 * The lists from getDelTopics and getDelSelect go along as comma-separated strings.
 */
package com.dalvalio.activity.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvalio.R;
import com.dalvalio.adapter.EditQuestionlMultiAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.bean.QuestionnaireDetailBean;
import com.dalvalio.bean.QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean;
import com.dalvalio.mode.TaskType;
import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 修改问卷: the "questionId" questionnaire loaded into the create form; saving sends the edited
 * questions with the ids of the questions and options taken out.
 */
public class EditQuestionnaireActivity extends CQuestionnaireActivity {

    private String questionId;
    private EditQuestionlMultiAdapter editAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.questionnaire_edit);
        questionId = getIntent().getStringExtra("questionId");
        // Needs the "questionId" extra. The reply comes back through taskFinished as
        // TASK_TYPE_Questionnaire_details.
        Api.questionDetail(mUid, questionId, this, this);
    }

    @Override
    protected BaseMultiItemQuickAdapter<TopicListBean, BaseViewHolder> createAdapter() {
        // A typed reference is kept because save calls getAnswerMap, getDelTopics and
        // getDelSelect, which the returned base type does not offer.
        editAdapter = new EditQuestionlMultiAdapter(this, mData);
        return editAdapter;
    }

    @Override
    protected void save(String title, String content) {
        // This adapter keeps typed question texts by position only.
        for (Map.Entry<Integer, String> theme : editAdapter.getAnswerMap().entrySet()) {
            // Positions at or past the end of mData are skipped. For example, a text kept for
            // position 5 when only 4 questions remain is ignored instead of throwing.
            if (theme.getKey() < mData.size()) {
                mData.get(theme.getKey()).setTheme(theme.getValue());
            }
        }
        // TextUtils.join turns a list such as [3, 7] into "3,7" and an empty list into an empty
        // string.
        Api.updateTbSurveyQuetionnaire(mUid, questionId, title, content, topicsJson(),
                TextUtils.join(",", editAdapter.getDelTopics()), TextUtils.join(",", editAdapter.getDelSelect()), this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // Only a successful details reply is handled here; every other task is left to the
        // parent's taskFinished.
        if (taskType != TaskType.TASK_TYPE_Questionnaire_details || data == null || data instanceof Error) {
            return;
        }
        QuestionnaireDetailBean bean = new Gson().fromJson(data + "", QuestionnaireDetailBean.class);
        if (bean.getData() == null || bean.getData().getObj() == null) {
            return;
        }
        editTitle.setText(bean.getData().getObj().getTitle());
        editContent.setText(bean.getData().getObj().getContent());
        // Topics are appended, not replaced, so the list must be empty when the reply arrives.
        mData.addAll(bean.getData().getObj().getTopicList());
        mAdapter.notifyDataSetChanged();
    }
}
