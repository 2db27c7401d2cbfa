/*
 * Runs one evaluation as a chain of requests, each started from taskFinished when the previous
 * reply arrives. A fresh start first gets the answer sheet id, then loads the paper. The paper's
 * description and its question types are requested together, and the types reply flattens into
 * mQuestions. Only one question is on screen at a time: it is fetched, shown as lettered radio
 * options, and its answer is submitted. The accepted submission either loads the next question or,
 * after the last one, opens the result page and closes this screen. The next button stays disabled
 * while a request is pending.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes one online evaluation: the test paper of the "id" extra (in category "tid"; "first" when
 * it is begun afresh). It starts the test (the answer sheet "aid"), reads the paper and its
 * question types, then shows the questions one at a time; each answer is submitted before the
 * next question is read. After the last one the result page opens.
 */
public class CepingContentActivity extends BaseActivity {

    private TextView tvPaper;
    private TextView tvPage;
    private TextView tvType;
    private TextView tvQuestion;
    private RadioGroup rgOptions;
    private Button btnNext;

    private String mUid;
    private String mId;
    /**
     * The answer sheet id from startTest. It is only set when the test is begun afresh; otherwise
     * it stays null and is sent as null with each answer.
     */
    private String mAid;
    /** The questions in order: {type, question id}. */
    private final List<String[]> mQuestions = new ArrayList<>();
    /**
     * Index into mQuestions of the question on screen; it only moves forward, once its answer has
     * been accepted.
     */
    private int mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceping_content);
        setTitleBar(R.string.online_exam);
        tvPaper = findViewById(R.id.tv_paper);
        tvPage = findViewById(R.id.tv_page);
        tvType = findViewById(R.id.tv_type);
        tvQuestion = findViewById(R.id.tv_question);
        rgOptions = findViewById(R.id.rg_options);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnNext.setEnabled(false);

        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        mId = getIntent().getStringExtra("id");
        if (getIntent().getBooleanExtra("first", false)) {
            Api.startTest(mId, mUid, this, this);
        } else {
            loadPaper();
        }
    }

    private void loadPaper() {
        // Both requests go out at once and their replies are handled separately; only the types
        // reply builds the question list and loads the first question.
        Api.getTestContent(mId, this, this);
        Api.getTestContentTypes(mId, this, this);
    }

    private void loadQuestion() {
        String[] question = mQuestions.get(mCurrent);
        // Kept disabled until the question arrives, so no answer can be submitted for a question
        // that is not yet shown.
        btnNext.setEnabled(false);
        Api.getTestQuestion(mId, question[0], question[1], this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // getCheckedRadioButtonId gives -1 when nothing is checked, findViewById then returns
            // no view and indexOfChild returns -1; otherwise checked is the option's position.
            int checked = rgOptions.indexOfChild(rgOptions.findViewById(rgOptions.getCheckedRadioButtonId()));
            if (checked < 0) {
                showToast(getString(R.string.please_choose_an_answer));
                return;
            }
            btnNext.setEnabled(false);
            // Position to letter: the third option, index 2, is sent as "C", the same letter
            // showQuestion prints before it.
            String answer = String.valueOf((char) ('A' + checked));
            Api.submitTestAnswer(mUid, mQuestions.get(mCurrent)[1], mId, answer, mAid, this, this);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            // Re-enabled only when questions exist, so the user can retry after a failed step.
            btnNext.setEnabled(!mQuestions.isEmpty());
            return;
        }
        if (!(result instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) result;
        switch (type) {
            case TaskType_test_startTest:
                JSONObject sheet = json.optJSONObject("data");
                mAid = sheet == null ? null : sheet.optString("aid");
                loadPaper();
                break;
            case TaskType_test_getContent:
                JSONObject paper = json.optJSONObject("data");
                if (paper != null) {
                    tvPaper.setText(paper.optString("name") + "\n" + paper.optString("description"));
                }
                break;
            case TaskType_test_getContentTypes:
                JSONArray types = json.optJSONArray("data");
                mQuestions.clear();
                // The types are flattened in order: [{type "single", qids [7, 9]}, {type "multi",
                // qids [12]}] gives {single,7}, {single,9}, {multi,12}. A missing array adds
                // nothing.
                for (int i = 0; types != null && i < types.length(); i++) {
                    JSONObject t = types.optJSONObject(i);
                    JSONArray qids = t.optJSONArray("qids");
                    for (int j = 0; qids != null && j < qids.length(); j++) {
                        mQuestions.add(new String[]{t.optString("type"), qids.optString(j)});
                    }
                }
                mCurrent = 0;
                if (mQuestions.isEmpty()) {
                    tvQuestion.setText(R.string.no_questions_in_this_test);
                } else {
                    loadQuestion();
                }
                break;
            case TaskType_test_getQuestion:
                showQuestion(json.optJSONObject("data"));
                break;
            case TaskType_test_submitAnswer:
                // With 3 questions, the answer to index 1 moves on to index 2; the answer to index
                // 2 fails 3 < 3 and opens the result page.
                if (mCurrent + 1 < mQuestions.size()) {
                    mCurrent++;
                    loadQuestion();
                } else {
                    showToast(getString(R.string.evaluation_submitted));
                    // The result page of this evaluation (it can start it again); it ends the
                    // test of the paper that was taken.
                    Intent intent = new Intent(this, ExamResultActivity.class);
                    intent.putExtra("id", mId);
                    intent.putExtra("tid", mId);
                    intent.putExtra("flag", "ceping");
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showQuestion(JSONObject question) {
        if (question == null) {
            return;
        }
        tvPage.setText((mCurrent + 1) + "/" + mQuestions.size());
        tvType.setText(mQuestions.get(mCurrent)[0]);
        tvQuestion.setText((mCurrent + 1) + ". " + question.optString("title"));
        rgOptions.removeAllViews();
        rgOptions.clearCheck();
        JSONArray options = question.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) {
            RadioButton option = new RadioButton(this);
            // Each option needs its own id for the RadioGroup to track which one is checked, and
            // the options are rebuilt for every question.
            option.setId(View.generateViewId());
            option.setText((char) ('A' + i) + ". " + options.optString(i));
            rgOptions.addView(option);
        }
        // On the last question the button reads as submitting the evaluation instead of going to
        // the next question.
        btnNext.setText(mCurrent + 1 < mQuestions.size() ? R.string.next_question : R.string.submit_evaluation);
        btnNext.setEnabled(true);
    }
}
