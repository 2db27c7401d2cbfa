/*
 * Shows the result of one finished exam: score, score rate, rank, and the question numbers grouped
 * by question type. initView reads testId from the intent extras, getDetail requests the detail
 * and the rank, and taskFinished fills the screen from each reply as it arrives. Question numbers
 * become labels in five LabelsViews, and those whose appreciation is "1" are selected. Tapping a
 * label posts a sticky CEvent.JumpAnswerPosition with the 0-based question index and the parsed
 * detail, then opens AnswerCompleteActivity.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.ExamCompleteDetailBean;
import com.dalvalio.bean.ExamRankBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.LabelsView;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试完成详情
 */
public class KSCompleteDetailActivity extends BaseActivity implements LabelsView.OnLabelClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sum_score)
    TextView tvSumScore;
    @BindView(R.id.tv_qa_number)
    TextView tvQaNumber;
    @BindView(R.id.tv_answer_number)
    TextView tvAnswerNumber;
    @BindView(R.id.tv_score_probability)
    TextView tvScoreProbability;
    @BindView(R.id.v_vertical_line_1)
    View vVerticalLine1;
    @BindView(R.id.v_vertical_line_2)
    View vVerticalLine2;
    @BindView(R.id.ll_score_num)
    LinearLayout llScoreNum;
    @BindView(R.id.tv_only)
    TextView tvOnly;
    @BindView(R.id.lb_only)
    LabelsView lbOnly;
    @BindView(R.id.ll_only)
    LinearLayout llOnly;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.lb_multiple)
    LabelsView lbMultiple;
    @BindView(R.id.ll_multiple)
    LinearLayout llMultiple;
    @BindView(R.id.tv_fill)
    TextView tvFill;
    @BindView(R.id.lb_fill)
    LabelsView lbFill;
    @BindView(R.id.ll_fill)
    LinearLayout llFill;
    @BindView(R.id.tv_judgment)
    TextView tvJudgment;
    @BindView(R.id.lb_judgment)
    LabelsView lbJudgment;
    @BindView(R.id.ll_judgment)
    LinearLayout llJudgment;
    @BindView(R.id.tv_qa)
    TextView tvQa;
    @BindView(R.id.lb_qa)
    LabelsView lbQa;
    @BindView(R.id.ll_qA)
    LinearLayout llQA;
    @BindView(R.id.ll_topic_num)
    LinearLayout llTopicNum;
    @BindView(R.id.ll_answer_num)
    LinearLayout llAnswerNum;

    private LoginInfo mInfo;

    /**
     * Id of the exam shown; sent in both requests.
     */
    private String testId;
    /**
     * The intent extras, kept so the rank screen is opened with the same extras, including testId.
     */
    private Bundle mBundle;
    /**
     * Parsed detail reply; null until TASK_TYPE_KS_DETAIL has been handled, and passed on with
     * each label click.
     */
    private ExamCompleteDetailBean detailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kscomplete_detail);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mBundle = getIntent().getExtras();
        // The intent must carry extras holding "testId", as getDetail sends it in both requests.
        testId = mBundle.getString("testId");
        mInfo = DataLoader.getInstance(this).getLoginInfo();
    }

    private void initData() {
        getDetail();
    }

    private void getDetail() {
        // Two independent requests; taskFinished switches on the task type, so the replies may
        // come back in either order.
        Api.examDetailData(testId, mInfo.userId, this, this);
        Api.examRankData("1", "5", testId, mInfo.userId, this, this);
    }

    private void initListener() {
        tvRank.setOnClickListener(view -> {
            openActivity(KSRankActivity.class, mBundle);
        });
        lbOnly.setOnLabelClickListener(this);
        lbMultiple.setOnLabelClickListener(this);
        lbFill.setOnLabelClickListener(this);
        lbJudgment.setOnLabelClickListener(this);
        lbQa.setOnLabelClickListener(this);
    }

    @Override
    public void taskFinished(TaskType type, Object obj) {
        super.taskFinished(type, obj);
        if (obj == null) return;
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_KS_RANK:
                ExamRankBean examRankBean = new Gson().fromJson(obj + "", ExamRankBean.class);
                // Shows the user's own rank, e.g. rank 3 becomes "第3名 >".
                tvRank.setText("第" + examRankBean.getDatamy().getRank() + "名 >");
                break;
            case TASK_TYPE_KS_DETAIL:
                detailBean = new Gson().fromJson(obj + "", ExamCompleteDetailBean.class);
                tvScore.setText(detailBean.getData().getScoreTotal());
                tvSumScore.setText("/" + detailBean.getData().getTotalPoints() + "分");
                tvQaNumber.setText(detailBean.getData().getTopicCount());
                tvAnswerNumber.setText(detailBean.getData().getAnswerNumber());
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.HALF_UP);
                // The rate is parsed as a fraction, scaled to a percentage and rounded half up to
                // two places: "0.8567" gives 85.67 and shows "85.67%".
                tvScoreProbability.setText(df.format(Double.parseDouble(detailBean.getData().getScoreRate()) * 100) + "%");
                List<ExamCompleteDetailBean.DataBean.ListBean> listBeans = detailBean.getData().getList();
                // Each score-by-type entry is matched to a section by keywords in its type name;
                // the checks are not exclusive, so a name with two keywords shows both sections
                // and its text lands in the later one.
                for (int i = 0; i < listBeans.size(); i++) {
                    TextView textView = null;
                    if (listBeans.get(i).getTypeName().contains("单选")) {
                        textView = tvOnly;
                        llOnly.setVisibility(View.VISIBLE);
                    }
                    if (listBeans.get(i).getTypeName().contains("多选")) {
                        textView = tvMultiple;
                        llMultiple.setVisibility(View.VISIBLE);
                    }
                    if (listBeans.get(i).getTypeName().contains("填空")) {
                        textView = tvFill;
                        llFill.setVisibility(View.VISIBLE);
                    }
                    if (listBeans.get(i).getTypeName().contains("判断")) {
                        textView = tvJudgment;
                        llJudgment.setVisibility(View.VISIBLE);
                    }
                    if (listBeans.get(i).getTypeName().contains("问答")) {
                        textView = tvQa;
                        llQA.setVisibility(View.VISIBLE);
                    }
                    // 未知题型没有对应的控件
                    if (textView != null) {
                        // Header text is the type name with score and total, e.g. name 单选题, score
                        // 8, total 10 gives "单选题(8/10分)".
                        textView.setText(listBeans.get(i).getTypeName() + "("
                                + listBeans.get(i).getScore() + "/" + listBeans.get(i).getScoreTotal() + "分)");
                    }
                }
                List<ExamCompleteDetailBean.DataBean.TopicListBean> topicList = detailBean.getData().getTopicList();
                Map<String, List<String>> map = new HashMap<>();
                // Groups 1-based question numbers, as strings, by topicQuestionType in paper
                // order: types [1,2,1] give "1"→["1","3"] and "2"→["2"].
                for (int i = 0; i < topicList.size(); i++) {
                    String questionType = topicList.get(i).getTopicQuestionType();
                    if (map.containsKey(questionType)) {
                        List<String> list = map.get(questionType);
                        list.add((i + 1) + "");
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add((i + 1) + "");
                        map.put(questionType, list);
                    }
                }
                // Type codes "1" to "5" fill the label views in the sections whose headers match
                // 单选, 多选, 填空, 判断 and 问答; other codes get no labels.
                lbOnly.setLabels(map.get("1"));
                lbMultiple.setLabels(map.get("2"));
                lbFill.setLabels(map.get("3"));
                lbJudgment.setLabels(map.get("4"));
                lbQa.setLabels(map.get("5"));
                // For each question type, selectedMap holds the positions within that type's label list
                // of the questions whose appreciation is "1". For example, with types [1,2,1] and
                // only question 3 marked, selectedMap gets "1"→[1], the index of "3" in ["1","3"].
                Map<String, List<Integer>> selectedMap = new HashMap<>();
                for (int i = 0; i < topicList.size(); i++) {
                    String questionType = topicList.get(i).getTopicQuestionType();
                    if ("1".equals(topicList.get(i).getAppreciation())) {
                        if (selectedMap.containsKey(questionType)) {
                            List<Integer> list = selectedMap.get(questionType);
                            // Only the label whose text equals this question's number (i + 1) is
                            // recorded; numbers are unique within a type, so at most one j
                            // matches.
                            for (int j = 0; j < map.get(questionType).size(); j++) {
                                if (map.get(questionType).get(j).equals((i + 1) + "")) {
                                    list.add(j);
                                }
                            }

                        } else {
                            List<Integer> list = new ArrayList<>();
                            for (int j = 0; j < map.get(questionType).size(); j++) {
                                if (map.get(questionType).get(j).equals((i + 1) + "")) {
                                    list.add(j);
                                }
                            }
                            // The first marked question of a type creates that type's index list;
                            // later ones append to it.
                            selectedMap.put(questionType, list);
                        }
                    }
                }
                // Types with no marked question pass null here, as selectedMap has no key for
                // them.
                lbOnly.setSelects(selectedMap.get("1"));
                lbMultiple.setSelects(selectedMap.get("2"));
                lbFill.setSelects(selectedMap.get("3"));
                lbJudgment.setSelects(selectedMap.get("4"));
                lbQa.setSelects(selectedMap.get("5"));
                break;
        }
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        // Toggles the tapped label's own selected state before moving on.
        if (label.isSelected()) {
            label.setSelected(false);
        } else {
            label.setSelected(true);
        }
        // data holds the label's 1-based question number as set by setLabels, so label "3" gives
        // topicIndex 2.
        int topicIndex = Integer.parseInt(data + "") - 1;

        // Posted sticky so a subscriber that registers after this call, such as one in the screen
        // opened next, still receives it.
        EventBus.getDefault().postSticky(new CEvent.JumpAnswerPosition(topicIndex, detailBean));

        openActivity(AnswerCompleteActivity.class);
    }
}
