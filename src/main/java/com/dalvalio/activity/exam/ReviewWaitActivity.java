/*
 * Loads one tester's handed-in paper, keeps only its type "5" questions in mData, and lists each
 * with the answer and either its score or "未打分". Tapping a row passes the whole list and the row
 * index to ReviewSTActivity through a sticky event. Scores entered there land in the same beans,
 * and a ReviewQA event only triggers a redraw. The right-hand button sends every score once each
 * question has one; a success reply posts RefreshReviewPaper and closes the screen.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.AnswerStartBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.FoucsLinearLayoutManager;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :待批阅试卷. The question-and-answer questions of one paper handed in ("testerId"
 * of exam "testId"), with the answers given. A question opens ReviewSTActivity to be scored, and
 * the scores are submitted once every question has one.
 */
public class ReviewWaitActivity extends BaseActivity {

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

    private BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean, BaseViewHolder> mAdapter;
    private List<AnswerStartBean.DataBean.TopicListBean> mData;
    private LoginInfo mInfo;
    private String testId, testerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_wait);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        testId = bundle.getString("testId");
        testerId = bundle.getString("testerId");
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new FoucsLinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean, BaseViewHolder>(R.layout.item_review_wait, mData) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
                // The number comes from the layout position minus the header count, so the first
                // question reads "1." even when a header sits above it.
                helper.setText(R.id.tv_content, helper.getLayoutPosition() - getHeaderLayoutCount() + 1 + "." + item.getTopicDescribe() + "[" + item.getQuestionPoint() + "]分");
                helper.setText(R.id.tv_answer, item.getAnswer());
                // An empty reviewScore shows "未打分"; the same emptiness test blocks submission.
                helper.setText(R.id.tv_score, TextUtils.isEmpty(item.getReviewScore()) ? "未打分" : item.getReviewScore() + "分");
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // ReviewSTActivity takes the questions from this sticky event and scores the same beans.
            EventBus.getDefault().postSticky(new CEvent.ReviewQAData(mData, position));
            openActivity(ReviewSTActivity.class);
        });
        // Loads the answers of testerId, not those of the logged-in user; the reply arrives as
        // TASK_TYPE_KS_MYANSWER.
        Api.getMyAnswer(testerId, testId, "5", this, this);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> {
            JSONArray scores = new JSONArray();
            try {
                for (int i = 0; i < mData.size(); i++) {
                    // Stops at the first unscored question and names it counting from 1: an empty
                    // third score shows "第3题还未打分", and nothing is sent.
                    if (TextUtils.isEmpty(mData.get(i).getReviewScore())) {
                        showToast("第" + (i + 1) + "题还未打分");
                        return;
                    }
                    // Each score is sent as the string held in the bean, in list order.
                    scores.put(new JSONObject().put("topicId", mData.get(i).getTopicId()).put("score", mData.get(i).getReviewScore()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Api.reviewAnswers(mInfo.userId, testId, testerId, scores.toString(), this, this);
        });
    }

    @Subscribe
    public void onEvent(CEvent.ReviewQA event) {
        // The scores were entered into these same beans; the rows only need redrawing.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_KS_MYANSWER:
                // Same bean shape as the exam screen's answer load.
                AnswerStartBean bean = new Gson().fromJson(result + "", AnswerStartBean.class);
                mData.clear();
                // Only the question-and-answer questions are marked by hand.
                for (AnswerStartBean.DataBean.TopicListBean topic : bean.getData().getTopicList()) {
                    if ("5".equals(topic.getTopicQuestionType())) {
                        mData.add(topic);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case TASK_TYPE_REVIEW_REVIEW:
                // The review reply's "msg" is shown before the list screens are told to refresh.
                showToast(((JSONObject) result).optString("msg"));
                EventBus.getDefault().post(new CEvent.RefreshReviewPaper());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky ReviewQAData, so a later ReviewSTActivity does not pick up this list.
        EventBus.getDefault().removeStickyEvent(CEvent.ReviewQAData.class);
        EventBus.getDefault().unregister(this);
    }
}
