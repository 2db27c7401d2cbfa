/*
 * Shows a finished exam's questions one per page in a horizontal, snapping RecyclerView, with each
 * question's recorded answer already marked. The topic list arrives as a sticky EventBus event, so
 * it is delivered on registration even if it was posted before this screen opened. The handler
 * marks options, fills the mdata list that the adapter reads, and jumps to the requested page.
 * currentPosition tracks the visible page and is set by initView, the scroll listener and the
 * event handler. The previous and next buttons step from it within 0..mdata.size()-1.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalvalio.adapter.KSAnswerCompleteAdapter;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.ExamCompleteDetailBean;
import com.dalvalio.event.CEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerCompleteActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.bt_previous)
    Button btPrevious;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    private KSAnswerCompleteAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is filled only in onEvent, so notifyDataSetChanged is
     * needed after adding to it.
     */
    private List<ExamCompleteDetailBean.DataBean.TopicListBean> mdata;
    /**
     * Starting page. Nothing here changes it, so the list starts at page 0 until an event arrives.
     */
    private int scrolled = 0;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_complete);
        ButterKnife.bind(this);
        // Order matters. initView creates mdata and mAdapter before initData registers for the
        // sticky event, and the handler can run during that registration and uses both.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mdata = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Snaps each swipe to a whole page, so the first visible item is the page on screen.
        pagerSnapHelper.attachToRecyclerView(rvData);
        //为RecyclerView添加Adapter
        mAdapter = new KSAnswerCompleteAdapter(this, mdata);
        rvData.scrollToPosition(scrolled);
        currentPosition = scrolled;
        rvData.setAdapter(mAdapter);
    }

    private void initData() {
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Re-reads the page at every scroll state change, including when a swipe or smooth
                // scroll settles. This keeps the buttons stepping from the page actually shown.
                currentPosition = ((LinearLayoutManager) rvData.getLayoutManager()).findFirstVisibleItemPosition();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        btPrevious.setOnClickListener(v -> {
            if (currentPosition > 0) {
                rvData.smoothScrollToPosition(currentPosition - 1);
            }
        });
        btNext.setOnClickListener(v -> {
            // The upper bound keeps next from passing the last page. With an empty list the bound
            // is -1, so nothing scrolls.
            if (currentPosition < mdata.size() - 1) {
                rvData.smoothScrollToPosition(currentPosition + 1);
            }
        });
        tvLeft.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Questions with an empty answer are left unmarked. For the others, the type code picks how
     * the answer string is matched to the options.
     */
    @Subscribe(sticky = true)
    public void onEvent(CEvent.JumpAnswerPosition position) {
        List<ExamCompleteDetailBean.DataBean.TopicListBean> topicList = position.detailBean.getData().getTopicList();
        for (int i = 0; i < topicList.size(); i++) {
            if (TextUtils.isEmpty(topicList.get(i).getAnswer())) {
                //为空，不做处理
            } else {
                // Single choice: an option is checked when the answer contains both its name and
                // its content. For example, answer "BBlue" checks option B/Blue and sets myAnswer
                // to "BBlue". If several options match, the last one sets myAnswer.
                if (topicList.get(i).getTopicQuestionType().equals("1")) {
                    //单选题
                    List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> optionsList = topicList.get(i).getOptionsList();
                    for (int j = 0; j < optionsList.size(); j++) {
                        if (topicList.get(i).getAnswer().contains(optionsList.get(j).getOptionContent())&&topicList.get(i).getAnswer().contains(optionsList.get(j).getOptionName())) {
                            optionsList.get(j).setChecked(true);
                            topicList.get(i).setMyAnswer(optionsList.get(j).getOptionName()+optionsList.get(j).getOptionContent());
                        }
                    }
                } else if (topicList.get(i).getTopicQuestionType().equals("2")) {
                    //多选题
                    List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> optionsList = topicList.get(i).getOptionsList();
                    String answer = "";
                    for (int j = 0; j < optionsList.size(); j++) {
                        if (topicList.get(i).getAnswer().contains(optionsList.get(j).getOptionContent())&&topicList.get(i).getAnswer().contains(optionsList.get(j).getOptionName())) {
                            optionsList.get(j).setChecked(true);
                            // Matched options are joined with "|". For example, A/Red and C/Green
                            // give "ARed|CGreen".
                            answer = answer + (answer.length() == 0 ? "" : "|") + optionsList.get(j).getOptionName() + optionsList.get(j).getOptionContent();
                        }
                    }
                    topicList.get(i).setMyAnswer(answer);
                } else if (topicList.get(i).getTopicQuestionType().equals("3")) {
                    //填空题
                    List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> optionsList = topicList.get(i).getOptionsList();
                    // Fill-in: the answer is split on "|" and piece j goes to blank j. Missing or
                    // empty pieces leave that blank unset; for example, "x||z" fills blanks 0 and
                    // 2.
                    String[] split = topicList.get(i).getAnswer().split("\\|");
                    for (int j = 0; j < optionsList.size(); j++) {
                        //填空题不用替换原有答案，直接设置我的答案
                        if (j < split.length && !TextUtils.isEmpty(split[j])) {
                            optionsList.get(j).setMyAnswer(split[j]);
                        }
                    }
                } else if (topicList.get(i).getTopicQuestionType().equals("4")) {
                    //判断题
                    List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> optionsList = topicList.get(i).getOptionsList();
                    for (int j = 0; j < optionsList.size(); j++) {
                        // True/false matches on content alone, and the last matching option sets
                        // myAnswer.
                        if (topicList.get(i).getAnswer().contains(optionsList.get(j).getOptionContent())) {
                            optionsList.get(j).setChecked(true);
                            topicList.get(i).setMyAnswer(optionsList.get(j).getOptionContent());
                        }
                    }
                } else if (topicList.get(i).getTopicQuestionType().equals("5")) {
                    //简答题
                    topicList.get(i).setMyAnswer(topicList.get(i).getAnswer());
                }
            }
        }
        // Appends to the list rather than replacing it, then jumps without animation to the page
        // the event names.
        mdata.addAll(topicList);
        mAdapter.notifyDataSetChanged();
        rvData.scrollToPosition(position.position);
        currentPosition = position.position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
