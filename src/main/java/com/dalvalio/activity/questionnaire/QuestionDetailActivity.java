/*
 * Lets the user answer a questionnaire. onCreate binds the views, puts a header above the list and
 * requests the questionnaire. taskFinished writes the title and description into the header, fills
 * the topics and sets the progress bar maximum to the question count. The adapter reports its
 * answer map through dataChange, which stores the map and moves the progress bar. The title bar's
 * right text calls submit, and a successful submit reply shows a toast and closes the screen.
 */
package com.dalvalio.activity.questionnaire;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.adapter.QuestionDetailMultiAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.QuestionnaireDetailBean;
import com.dalvalio.bean.QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷详情: answers the "questionId" questionnaire. Each question answered moves the progress bar;
 * the answers go to the server only when every question has one.
 */
public class QuestionDetailActivity extends BaseActivity implements QuestionDetailMultiAdapter.MapDataChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.sb_progress)
    ProgressBar sbProgress;

    private String questionId;
    private String mUid;
    private final List<TopicListBean> mData = new ArrayList<>();
    private QuestionDetailMultiAdapter mAdapter;
    private View header;
    /**
     * Answer text by topic id, as the adapter keeps it.
     */
    private HashMap<Integer, String> answers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        questionId = getIntent().getStringExtra("questionId");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        setTitleBar(R.string.questionnaire_detail);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the listener, so every answer change reaches dataChange.
        mAdapter = new QuestionDetailMultiAdapter(this, mData, this);
        // Inflated against rvData without being attached, so it gets the RecyclerView's layout
        // params. It is kept in a field because taskFinished later writes the title and
        // description into it.
        header = getLayoutInflater().inflate(R.layout.header_question_detail, rvData, false);
        mAdapter.addHeaderView(header);
        rvData.setAdapter(mAdapter);
        tvRight.setOnClickListener(v -> submit());
        Api.questionDetail(mUid, questionId, this, this);
    }

    @Override
    public void dataChange(HashMap<Integer, String> anwerMap) {
        // The field takes the map reference the adapter passes. Its size is the number of answered
        // topics: with 5 questions and 3 answered, the bar shows 3 of a maximum of 5.
        answers = anwerMap;
        sbProgress.setProgress(anwerMap.size());
    }

    private void submit() {
        // Only counts are compared. For example, 5 topics with 5 map entries passes. An empty
        // topic list is refused too, so nothing is sent before the questionnaire has loaded.
        if (mData.isEmpty() || answers.size() < mData.size()) {
            showToast(getString(R.string.questionnaire_unanswered));
            return;
        }
        JSONArray list = new JSONArray();
        try {
            for (Map.Entry<Integer, String> answer : answers.entrySet()) {
                // Each entry becomes one object. For example, {12: "A"} yields
                // [{"topicId":12,"answer":"A"}].
                list.put(new JSONObject().put("topicId", answer.getKey()).put("answer", answer.getValue()));
            }
        } catch (JSONException e) {
            // On a JSONException nothing is sent and no message is shown.
            return;
        }
        Api.submintQuestion(mUid, questionId, list.toString(), this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        // A failed request arrives as an Error, and its message is shown in a dialog.
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_Questionnaire_details:
                QuestionnaireDetailBean bean = new Gson().fromJson(data + "", QuestionnaireDetailBean.class);
                if (bean.getData() == null || bean.getData().getObj() == null) {
                    return;
                }
                ((TextView) header.findViewById(R.id.tv_main)).setText(bean.getData().getObj().getTitle());
                ((TextView) header.findViewById(R.id.tv_rmk)).setText(bean.getData().getObj().getContent());
                mData.addAll(bean.getData().getObj().getTopicList());
                // The maximum equals the question count, so the bar is full once every question
                // has an answer.
                sbProgress.setMax(mData.size());
                mAdapter.notifyDataSetChanged();
                break;
            // The submit reply.
            case TASK_TYPE_inserttbSurvey_question:
                showToast(getString(R.string.questionnaire_submitted));
                finish();
                break;
            default:
                break;
        }
    }
}
