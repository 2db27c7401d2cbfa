/*
 * Shows the details of one exam arrangement, identified by a testId passed in the launching
 * intent. onCreate binds the views, reads the testId and the logged-in user, and sends a list
 * request narrowed to that testId. It also makes the participants row open KSParticipantsActivity
 * with the same testId. The reply arrives later in taskFinished, which parses the JSON with Gson.
 * It fills the text views and shows either the course row or the password row, depending on the
 * test mode.
 */
package com.dalvalio.activity.exam.arrange;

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
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;

/** 考试安排详情 */
public class KSArrangeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.tv_pass_score)
    TextView tvPassScore;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.ll_participants)
    LinearLayout llParticipants;
    @BindView(R.id.tv_paper)
    TextView tvPaper;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.mian)
    LinearLayout mian;

    /**
     * Extras of the launching intent. They must carry "testId", because initView reads them
     * without a check.
     */
    private Bundle mBundle;
    /**
     * Used both to narrow the detail request and to tell the participants screen which test to
     * list.
     */
    private String testId;
    /**
     * The logged-in user. Its userId is sent with the detail request.
     */
    private LoginInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksarrange_detail);
        // Binding must come before initListener and taskFinished, which use the bound views.
        // initView must also run before initData, because getDetail reads testId and mInfo.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mBundle = getIntent().getExtras();
        testId = mBundle.getString("testId");
        // The login info must already be stored, because getDetail reads mInfo.userId directly.
        mInfo = DataLoader.getInstance(this).getLoginInfo();

    }

    private void initData() {
        getDetail();
    }

    private void initListener() {
        // The testId is read when the row is tapped, so the participants screen always gets the id
        // this screen was opened with.
        llParticipants.setOnClickListener((view1) -> {
            Bundle bundle = new Bundle();
            bundle.putString("testId", testId);
            openActivity(KSParticipantsActivity.class, bundle);
        });
    }

    private void getDetail() {
        // Only the user id and testId vary here. The other arguments are passed as they stand.
        // This activity is given both as context and as callback, so the reply comes back through
        // taskFinished as TASK_TYPE_ARRANGE_LIST.
        Api.getArrangeData("", "1", "1", mInfo.userId, "", testId, "", "", "", "", this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        // The base class handles the task first. This screen only reacts to non-null results.
        super.taskFinished(type, data);

        if (data == null) {
            return;
        }

        // An Error result only shows its message in a dialog and leaves every field as laid out.
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
        } else {
            switch (type) {
                case TASK_TYPE_ARRANGE_LIST:
                    // Appending "" turns the payload into a String for Gson. This works when the
                    // payload is a JSON string, or when its toString yields JSON.
                    KSArrangeListBean bean = new Gson().fromJson(data + "", KSArrangeListBean.class);
                    // An empty list shows a tip and stops, so get(0) below only runs when at least
                    // one entry exists.
                    if (bean.getData().isEmpty()) {
                        showTipsDialog(null, "暂无考试安排详情");
                        break;
                    }
                    // Only the first entry is shown: the request is narrowed to one testId.
                    KSArrangeListBean.DataBean dataBean = bean.getData().get(0);
                    tvName.setText("考试标题：" + dataBean.getTestTitle());
                    // The mode is compared as text. For example, "2" reveals the course row with
                    // the course name. Any other value, such as "1", reveals the password row with
                    // the password. Neither row is ever hidden again here.
                    if (dataBean.getTestMode().equals("2")) {
                        tvType.setText("考试方式：课程考试");
                        llCourse.setVisibility(View.VISIBLE);
                        tvCourse.setText(dataBean.getName());
                    } else {
                        tvType.setText("考试方式：口令考试");
                        llPwd.setVisibility(View.VISIBLE);
                        tvPwd.setText("考试口令：" + dataBean.getTestWord());

                    }
                    // Every value is shown after a fixed label. The answer time also gets a
                    // minutes suffix, so 90 is shown with the label, then 90, then that suffix.
                    tvStartTime.setText("考试开始时间：" + dataBean.getTestStart());
                    tvEndTime.setText("考试结束时间：" + dataBean.getTestEnd());
                    tvPaper.setText(dataBean.getPaperName());
                    tvScore.setText("试卷总分：" + dataBean.getPaperTotalPoint());
                    tvPerson.setText(dataBean.getPerson());
                    tvPassScore.setText("合格分数%：" + dataBean.getTestPassPercent());
                    tvTimeLong.setText("答题时间：" + dataBean.getTestExamTime() + "分钟");
                    break;

                default:
                    break;
            }

        }
    }
}
