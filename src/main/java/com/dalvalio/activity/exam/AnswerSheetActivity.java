/*
 * Shows an answer sheet: the paper name, plus question numbers grouped by type into five label
 * views, with answered questions shown selected. The data comes as a sticky EventBus event,
 * received once initView registers for it. The handler builds a map from type to question numbers,
 * then a map from type to selected indexes that reuses the first. Tapping a number posts a jump
 * event with the zero-based question index and closes this screen.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.AnswerStartBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.widget.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerSheetActivity extends BaseActivity implements LabelsView.OnLabelClickListener {
    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.lb_only)
    LabelsView lbOnly;
    @BindView(R.id.ll_only)
    LinearLayout llOnly;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lb_multiple)
    LabelsView lbMultiple;
    @BindView(R.id.ll_multiple)
    LinearLayout llMultiple;
    @BindView(R.id.lb_fill)
    LabelsView lbFill;
    @BindView(R.id.ll_fill)
    LinearLayout llFill;
    @BindView(R.id.lb_judgment)
    LabelsView lbJudgment;
    @BindView(R.id.ll_judgment)
    LinearLayout llJudgment;
    @BindView(R.id.lb_qa)
    LabelsView lbQa;
    @BindView(R.id.ll_qA)
    LinearLayout llQA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        ButterKnife.bind(this);
        // initView registers for the sticky event, so the handler can run during this call. It
        // runs after ButterKnife.bind has filled the label views it uses.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        EventBus.getDefault().register(this);
    }

    private void initData() {

    }

    private void initListener() {
        lbOnly.setOnLabelClickListener(this);
        lbMultiple.setOnLabelClickListener(this);
        lbFill.setOnLabelClickListener(this);
        lbJudgment.setOnLabelClickListener(this);
        lbQa.setOnLabelClickListener(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(CEvent.AnswerSheetData answerSheetData) {
        AnswerStartBean startBean = answerSheetData.startBean;
        List<AnswerStartBean.DataBean.TopicListBean> list = startBean.getData().getTopicList();
        tvName.setText(startBean.getData().getPaperName());
        // Maps each type code ("1" to "5") to its one-based question numbers as strings, in list
        // order. For example, types [1,2,1] give "1"→["1","3"] and "2"→["2"].
        HashMap<String, List<String>> numbersByType = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String topicQuestionType = list.get(i).getTopicQuestionType();
            if (numbersByType.containsKey(topicQuestionType)) {
                //数组中有这个东西，在原数组中添加数据
                numbersByType.get(topicQuestionType).add("" + (i + 1));
            } else {
                //新建
                List<String> data = new ArrayList<>();
                data.add("" + (i + 1));
                numbersByType.put(topicQuestionType, data);
            }
        }
        // A type with no questions gets null from the map.
        lbOnly.setLabels(numbersByType.get("1"));
        lbMultiple.setLabels(numbersByType.get("2"));
        lbFill.setLabels(numbersByType.get("3"));
        lbJudgment.setLabels(numbersByType.get("4"));
        lbQa.setLabels(numbersByType.get("5"));

        HashMap<String, List<Integer>> selectedMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String topicQuestionType = list.get(i).getTopicQuestionType();
            boolean hasAnswer = false;
            // A question counts as answered if its own myAnswer is set or, failing that, if any of
            // its options has a myAnswer. The second case covers answers stored per option.
            if (TextUtils.isEmpty(list.get(i).getMyAnswer())) {
                //不一定无答案
                if (list.get(i).getOptionsList().size() > 0) {
                    //可能有
                    for (int j = 0; j < list.get(i).getOptionsList().size(); j++) {
                        if (TextUtils.isEmpty(list.get(i).getOptionsList().get(j).getMyAnswer())) {

                        } else {
                            hasAnswer = true;
                        }
                    }
                } else {
                    //没有
                }
            } else {
                //有数据
                hasAnswer = true;
            }
            if (hasAnswer) {
                //有选项,1查询当前类名称在列表中第几个
                if (selectedMap.containsKey(topicQuestionType)) {
                    List<Integer> select = selectedMap.get(topicQuestionType);
                    // Converts the question number to its position inside its type's label list,
                    // because labels are selected by index there. The type's list always exists,
                    // since it was built from the same questions. For example, question 3 in the
                    // map above is index 1 of type "1".
                    for (int j = 0; j < numbersByType.get(topicQuestionType).size(); j++) {
                        if (numbersByType.get(topicQuestionType).get(j).equals("" + (i + 1))) {
                            select.add(j);
                        }
                    }
                } else {
                    List<Integer> select = new ArrayList<>();
                    for (int j = 0; j < numbersByType.get(topicQuestionType).size(); j++) {
                        if (numbersByType.get(topicQuestionType).get(j).equals("" + (i + 1))) {
                            select.add(j);
                        }
                    }
                    selectedMap.put(topicQuestionType, select);
                }
            }
        }
        lbOnly.setSelects(selectedMap.get("1"));
        lbMultiple.setSelects(selectedMap.get("2"));
        lbFill.setSelects(selectedMap.get("3"));
        lbJudgment.setSelects(selectedMap.get("4"));
        lbQa.setSelects(selectedMap.get("5"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus drops its reference to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        // Labels hold one-based numbers, so label "3" becomes index 2 of the whole question list.
        int i = Integer.parseInt("" + (data)) - 1;
        // Posts the index as a non-sticky event, so only current subscribers receive it, then
        // closes this screen.
        EventBus.getDefault().post(new CEvent.JumpPosition(i));
        finish();
    }

}
