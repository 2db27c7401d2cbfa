/*
 * Runs a timed exam paper as a horizontal pager of questions, or replays answers already handed
 * in. initView reads the extras and opens the per-user, per-test MMKV store. initData asks the
 * server for the paper or the answers. taskFinished fills mData, which the adapter, the paging
 * buttons and submit all read. In exam mode the loaded questions first take back any answers saved
 * in onPause, and then the countdown starts. submit, reached from the confirm dialog or from the
 * timer's end, sends one JSON array of topic ids and answers; a successful reply clears the store,
 * so a later opening of the paper starts blank.
 */
package com.dalvalio.activity.exam;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.adapter.KSAnswerAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.AnswerStartBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.FoucsLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers an arranged exam, one question per horizontal page, against a countdown of "timeLong"
 * minutes. The answers are kept in the exam's store while the paper is open, and are handed in
 * when the user submits or the time runs out. With "isExam" false it shows the answers handed in
 * (the user's own, or those of the participant "id") with the correct ones, read only.
 */
public class AnswerActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.bt_previous)
    Button btPrevious;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;

    private LoginInfo mInfo;
    private String testId, paperId;
    private int timeLong;
    private boolean isExam;
    private MMKV mmkv;
    /**
     * Set by the first successful load; until then the answer-sheet and submit buttons return at
     * once.
     */
    private AnswerStartBean startBean;
    private List<AnswerStartBean.DataBean.TopicListBean> mData;
    private KSAnswerAdapter mAdapter;
    /**
     * Index of the page in view; previous and next step from it, and the scroll listener and
     * JumpPosition events keep it current.
     */
    private int currentPosition;
    private CountDownTimer timer;
    /**
     * Set only by the server's success reply; it stops a second submit and keeps onPause from
     * writing the answers back after the store is cleared.
     */
    private boolean submitted;
    /**
     * Guards against a second request while one is out; only a failed submit reply clears it, so
     * the user can try again.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        testId = bundle.getString("testId");
        paperId = bundle.getString("paperId");
        timeLong = bundle.getInt("timeLong");
        // Defaults to true, so a caller that leaves the extra out gets the timed exam.
        isExam = bundle.getBoolean("isExam", true);
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        // The same store the exam's detail screen opens: per user and per test.
        mmkv = MMKV.mmkvWithID("exam_key_" + mInfo.userId + testId);
        mData = new ArrayList<>();
        rvData.setLayoutManager(new FoucsLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // With the horizontal layout, the snap helper makes each fling settle on a single question
        // page.
        new PagerSnapHelper().attachToRecyclerView(rvData);
        mAdapter = new KSAnswerAdapter(this, mData, isExam);
        rvData.setAdapter(mAdapter);
        // Review mode shows a label where the clock would be and hides submit; no timer runs,
        // because startTimer is only called in exam mode.
        if (!isExam) {
            tvTime.setText("我的作答");
            btSubmit.setVisibility(View.GONE);
        }
        // Needed for JumpPosition events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        if (isExam) {
            Api.startExam(paperId, mInfo.userId, testId, this, this);
        } else {
            // Without an "id" extra this falls back to the logged-in user, so the user's own
            // answers are shown.
            String userId = getIntent().getExtras().getString("id", mInfo.userId);
            Api.getMyAnswer(userId, testId, "", this, this);
        }
    }

    private void initListener() {
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Taken on every scroll-state change, so once a snap has settled it names the page
                // on screen.
                currentPosition = ((LinearLayoutManager) rvData.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });
        btPrevious.setOnClickListener(v -> {
            if (currentPosition > 0) {
                rvData.smoothScrollToPosition(currentPosition - 1);
            }
        });
        btNext.setOnClickListener(v -> {
            // With an empty list size() - 1 is -1, so next does nothing before the paper loads.
            if (currentPosition < mData.size() - 1) {
                rvData.smoothScrollToPosition(currentPosition + 1);
            }
        });
        tvLeft.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> {
            if (startBean == null) {
                return;
            }
            // The sheet reads the paper, with the answers given so far, from this sticky event.
            EventBus.getDefault().postSticky(new CEvent.AnswerSheetData(startBean));
            openActivity(AnswerSheetActivity.class);
        });
        btSubmit.setOnClickListener(v -> {
            if (startBean == null) {
                return;
            }
            // Counts the questions whose answerOf is empty; for example, ten questions with three
            // untouched give a message naming 3.
            int unanswered = 0;
            for (AnswerStartBean.DataBean.TopicListBean topic : mData) {
                if (TextUtils.isEmpty(answerOf(topic))) {
                    unanswered++;
                }
            }
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.Tips))
                    .setMessage(unanswered > 0 ? "还有" + unanswered + "题未作答，确定交卷吗？" : "确定交卷吗？")
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> submit())
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    })
                    .show();
        });
    }

    @Subscribe
    public void onEvent(CEvent.JumpPosition event) {
        rvData.scrollToPosition(event.position);
        // Set directly as well, so previous and next step from the page jumped to.
        currentPosition = event.position;
    }

    /**
     * The answer handed in for a question: a fill-in question's blanks joined with "|", any other
     * question's own answer; "" when nothing was given.
     */
    private static String answerOf(AnswerStartBean.DataBean.TopicListBean topic) {
        // For type "3", blanks "a", null and "c" give "a||c", because a null blank adds nothing
        // after its separator; if every blank is empty the result is "", and the question counts
        // as unanswered.
        if ("3".equals(topic.getTopicQuestionType()) && topic.getOptionsList() != null) {
            StringBuilder answer = new StringBuilder();
            boolean given = false;
            for (int i = 0; i < topic.getOptionsList().size(); i++) {
                String blank = topic.getOptionsList().get(i).getMyAnswer();
                answer.append(i == 0 ? "" : "|").append(blank == null ? "" : blank);
                given |= !TextUtils.isEmpty(blank);
            }
            return given ? answer.toString() : "";
        }
        return topic.getMyAnswer() == null ? "" : topic.getMyAnswer();
    }

    private void submit() {
        // A double tap on the dialog, or the timer ending while a request is out, still sends only
        // one submission.
        if (submitted || submitting) {
            return;
        }
        submitting = true;
        JSONArray answers = new JSONArray();
        try {
            for (AnswerStartBean.DataBean.TopicListBean topic : mData) {
                // One object per question, in mData order; a JSONException from a put is only
                // printed.
                answers.put(new JSONObject().put("topicId", topic.getTopicId()).put("answer", answerOf(topic)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply returns to taskFinished as TASK_TYPE_KS_SUBMIT.
        Api.submitExam(mInfo.userId, testId, paperId, answers.toString(), this, this);
    }

    private void startTimer() {
        // Minutes become milliseconds: 90 gives 5,400,000 ms, ticking each second; the 1000L
        // literal makes the last multiplication long.
        timer = new CountDownTimer(timeLong * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // For example, s = 5399 prints 01:29:59 (5399 / 3600 = 1, 5399 / 60 % 60 = 29,
                // 5399 % 60 = 59).
                tvTime.setText(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                tvTime.setText("00:00:00");
                showToast("考试时间到，立即交卷");
                // When time runs out the paper is handed in with no confirmation dialog.
                submit();
            }
        };
        timer.start();
    }

    /**
     * Puts back the answers kept for this paper (same question ids) into the fresh questions.
     */
    private void restoreAnswers(List<AnswerStartBean.DataBean.TopicListBean> topics) {
        // Written by onPause under "topicList"; an absent or empty value means there is nothing to
        // restore.
        String kept = mmkv.decodeString("topicList");
        if (TextUtils.isEmpty(kept)) {
            return;
        }
        List<AnswerStartBean.DataBean.TopicListBean> old = new Gson().fromJson(kept,
                new TypeToken<List<AnswerStartBean.DataBean.TopicListBean>>() {
                }.getType());
        for (AnswerStartBean.DataBean.TopicListBean topic : topics) {
            for (AnswerStartBean.DataBean.TopicListBean oldTopic : old) {
                // Questions are matched by topic id, not by position; a question with no match
                // keeps what the server sent. Options are copied by index, up to the shorter of
                // the two lists.
                if (TextUtils.equals(topic.getTopicId(), oldTopic.getTopicId())) {
                    topic.setMyAnswer(oldTopic.getMyAnswer());
                    for (int i = 0; topic.getOptionsList() != null && i < topic.getOptionsList().size()
                            && i < oldTopic.getOptionsList().size(); i++) {
                        topic.getOptionsList().get(i).setMyAnswer(oldTopic.getOptionsList().get(i).getMyAnswer());
                        topic.getOptionsList().get(i).setChecked(oldTopic.getOptionsList().get(i).isChecked());
                    }
                }
            }
        }
    }

    /**
     * Marks the answer handed in on each question, as the answer review of a finished exam does.
     */
    private static void showAnswers(List<AnswerStartBean.DataBean.TopicListBean> topics) {
        for (AnswerStartBean.DataBean.TopicListBean topic : topics) {
            String answer = topic.getAnswer();
            if (TextUtils.isEmpty(answer)) {
                continue;
            }
            topic.setMyAnswer(answer);
            List<AnswerStartBean.DataBean.TopicListBean.OptionsListBean> options = topic.getOptionsList();
            // split drops trailing empty strings, so "a|b|" yields two parts; the index check then
            // gives the third blank "".
            String[] blanks = answer.split("\\|");
            for (int i = 0; options != null && i < options.size(); i++) {
                AnswerStartBean.DataBean.TopicListBean.OptionsListBean option = options.get(i);
                if ("3".equals(topic.getTopicQuestionType())) {
                    option.setMyAnswer(i < blanks.length ? blanks[i] : "");
                } else if ("4".equals(topic.getTopicQuestionType())) {
                    // Type "4" marks each option whose content appears in the answer; the other
                    // types look for the option's name followed by its content.
                    option.setChecked(answer.contains(option.getOptionContent()));
                } else {
                    option.setChecked(answer.contains(option.getOptionName() + option.getOptionContent()));
                }
            }
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            // Only a failed submit clears submitting; a failed load leaves mData empty and the
            // buttons inactive.
            if (type == TaskType.TASK_TYPE_KS_SUBMIT) {
                submitting = false;
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_KS_START:
            case TASK_TYPE_KS_MYANSWER:
                // Both loads return the same bean shape, parsed from the result's string form.
                startBean = new Gson().fromJson(result + "", AnswerStartBean.class);
                List<AnswerStartBean.DataBean.TopicListBean> topics = startBean.getData().getTopicList();
                if (isExam) {
                    // Answers are restored before the list reaches the adapter, so the first draw
                    // already shows them.
                    restoreAnswers(topics);
                    startTimer();
                } else {
                    showAnswers(topics);
                }
                // Clear and addAll keep the same list object the adapter was built on.
                mData.clear();
                mData.addAll(topics);
                mAdapter.notifyDataSetChanged();
                break;
            case TASK_TYPE_KS_SUBMIT:
                submitted = true;
                // Clearing the store stops a reopened paper from restoring answers that were
                // already handed in.
                mmkv.clear();
                showToast(((JSONObject) result).optString("msg"));
                EventBus.getDefault().post(new CEvent.RefreshKsDetail());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the answers given so far, so the paper opens with them again until it is handed in.
        if (isExam && !submitted && startBean != null) {
            // Saves the whole question list with its answers as JSON, which restoreAnswers reads
            // back.
            mmkv.encode("topicList", new Gson().toJson(mData));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null in review mode or when the load never succeeded; cancelling it keeps
        // onFinish from submitting after the screen has gone.
        if (timer != null) {
            timer.cancel();
        }
        // Drops the sticky sheet data, so a later subscriber does not receive this paper.
        EventBus.getDefault().removeStickyEvent(CEvent.AnswerSheetData.class);
        EventBus.getDefault().unregister(this);
    }
}
