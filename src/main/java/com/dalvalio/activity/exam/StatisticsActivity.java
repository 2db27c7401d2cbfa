/*
 * Shows exam statistics. On creation it requests the totals for the logged-in user's id and fills
 * the all-exams panel. After an exam event arrives, it swaps to a single-exam panel with pass
 * figures and a three-column grid of per-topic rates. Api calls take this activity as the
 * callback, and taskFinished parses each reply's JSON text by task type. The shared DecimalFormat
 * turns every rate fraction into a two-decimal percentage, which also feeds the progress rings.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.exam.arrange.KSParticipantsActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.StatisticsABean;
import com.dalvalio.bean.StatisticsAllBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.CircularProgressView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：统计
 */
public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;
    @BindView(R.id.tv_all_ks_person)
    TextView tvAllKsPerson;
    @BindView(R.id.tv_all_pass_person)
    TextView tvAllPassPerson;
    @BindView(R.id.tv_all_number_questions)
    TextView tvAllNumberQuestions;
    @BindView(R.id.tv_all_number_right)
    TextView tvAllNumberRight;
    @BindView(R.id.cp_left)
    CircularProgressView cpLeft;
    @BindView(R.id.cp_right)
    CircularProgressView cpRight;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.ll_only)
    LinearLayout llOnly;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.cp_center)
    CircularProgressView cpCenter;
    @BindView(R.id.tv_only_ks_person)
    TextView tvOnlyKsPerson;
    @BindView(R.id.tv_only_pass_person)
    TextView tvOnlyPassPerson;
    @BindView(R.id.tv_exam_name)
    TextView tvExamName;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_center_pass)
    TextView tvCenterPass;


    /**
     * This is the list given to mAdapter at construction. It is cleared and refilled in place and
     * never replaced, so the adapter always reads the current rows.
     */
    private List<StatisticsABean.DataBean.TopicListBean> mData;
    private BaseQuickAdapter<StatisticsABean.DataBean.TopicListBean, BaseViewHolder> mAdapter;
    private LoginInfo mInfo;
    /**
     * Id of the chosen exam. It stays null until the first exam event, so a click on cpCenter does
     * nothing before then.
     */
    private String testId;

    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Views must be bound before initView and initData touch them. initView must also precede
        // initData, which reads mInfo.userId.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        // Subscribes onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        // Locale.US fixes the decimal separator to a point. Double.parseDouble in taskFinished
        // needs this when it reads the formatted rates back.
        df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Ties round away from zero instead of to the nearest even digit.
        df.setRoundingMode(RoundingMode.HALF_UP);
        mAdapter = new BaseQuickAdapter<StatisticsABean.DataBean.TopicListBean, BaseViewHolder>(R.layout.item_ks_statistics_error, mData) {
            @Override
            protected void convert(BaseViewHolder holder, StatisticsABean.DataBean.TopicListBean data) {
                // Numbers rows from 1, skipping any header rows; with no headers the first item
                // shows 1.
                holder.setText(R.id.tv_no, (holder.getLayoutPosition() - getHeaderLayoutCount() + 1) + "");
                // The topic rate is scaled, then rounded to two places: "0.2468" shows "24.68%".
                holder.setText(R.id.tv_content, df.format(Double.parseDouble(data.getTopicRate()) * 100) +"%");
            }
        };
        rvData.setAdapter(mAdapter);
        rvData.setNestedScrollingEnabled(true);
        // The reply comes back through taskFinished as TASK_TYPE_Statistics_ALL.
        Api.getAllStatistics(mInfo.userId, this,this);
    }


    private void initListener() {
        // Opens ExamSelectActivity.
        llExam.setOnClickListener(view -> openActivity(ExamSelectActivity.class));
        cpCenter.setOnClickListener(v -> {
            // Only opens the participants list once an exam id has arrived through onEvent.
            if (!TextUtils.isEmpty(testId)) {
                Bundle bundle = new Bundle();
                bundle.putString("testId", testId);
                openActivity(KSParticipantsActivity.class, bundle);
            }
        });
    }

    //选择考试
    @Subscribe
    public void onEvent(CEvent.ResultExamId event) {
        // Switches from the all-exams panel to the single-exam panel before the new figures
        // arrive.
        llAll.setVisibility(View.GONE);
        llOnly.setVisibility(View.VISIBLE);
        // testId is stored before the request, so cpCenter already responds while the reply is
        // pending.
        testId = event.examId;
        // The reply is handled in taskFinished as TASK_TYPE_Statistics_A.
        Api.getAStatistics(event.examId, this,this);
        tvExamName.setText(event.name);
    }

    @Override
    public void taskFinished(TaskType taskType, Object o) {
        super.taskFinished(taskType, o);
        // A null result changes nothing on screen.
        if (o == null) {
            return;
        }
        if (o instanceof Error) {
            // An Error result only shows its message and leaves all panels as they were.
            showTipsDialog(null, ((Error) o).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_Statistics_A: {
                // The empty-string concatenation turns the result into its toString text before
                // Gson parses it.
                StatisticsABean aBean = new Gson().fromJson("" + o, StatisticsABean.class);
                if (aBean.getData().size() == 0) {
                    // With no data rows, the previous exam's figures and topic grid stay on
                    // screen.
                    break;
                }
                tvOnlyKsPerson.setText("考试人数：" + aBean.getData().get(0).getTotalNumber());
                tvOnlyPassPerson.setText("通过人数：" + aBean.getData().get(0).getPassNumber());
                // The value is scaled before rounding, as for all exams: "0.2468" gives "24.68%"
                // and progress 24.
                String passRate = df.format(Double.parseDouble(aBean.getData().get(0).getPassRate()) * 100);
                tvCenterPass.setText(passRate + "%");
                cpCenter.setProgress((int) (Double.parseDouble(passRate)));
                // The list is refilled in place, and notifyDataSetChanged redraws the whole grid.
                mData.clear();
                mData.addAll(aBean.getData().get(0).getTopicList());
                mAdapter.notifyDataSetChanged();
                break;
            }
            case TASK_TYPE_Statistics_ALL: {
                StatisticsAllBean allBean = new Gson().fromJson("" + o, StatisticsAllBean.class);
                // An empty data list leaves the all-exams labels and rings untouched.
                if (allBean.getData().size() > 0) {
                    tvAllKsPerson.setText("所有考试人数：" + allBean.getData().get(0).getTotalNumber());
                    tvAllPassPerson.setText("所有通过人数：" + allBean.getData().get(0).getPassNumber());
                    tvAllNumberQuestions.setText("总题数：" + allBean.getData().get(0).getTopicTotal());
                    tvAllNumberRight.setText("正确数：" + allBean.getData().get(0).getRightTotal());

                    String passRate = df.format(Double.parseDouble(allBean.getData().get(0).getPassRate())*100);
                    tvPass.setText(passRate + "%");
                    cpLeft.setProgress((int) (Double.parseDouble(passRate)));

                    // The right rate follows the same path: 0.875 formats as "87.50%", and the
                    // cast truncates the ring's progress to 87.
                    String rightRate = df.format(Double.parseDouble(allBean.getData().get(0).getRightRate())*100);
                    tvRight.setText(rightRate + "%");
                    cpRight.setProgress((int) (Double.parseDouble(rightRate)));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
