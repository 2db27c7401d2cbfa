/*
 * Shows one exam arrangement for the logged-in user and turns the confirm button into the right
 * action for it. onCreate binds the views, reads testId and paperId from the launching intent,
 * then getDetail requests the arrangement. taskFinished fills the labels from the first returned
 * record and keeps it in dataBean, which the button handlers read only when clicked. Any
 * CEvent.RefreshKsDetail posted on the EventBus repeats the request while the activity is
 * registered, between initView and onDestroy. Both button paths open AnswerActivity with the same
 * ids and the exam time in minutes.
 */
package com.dalvalio.activity.exam;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KSUSArrangeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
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
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;

    private Bundle mBundle;
    private String testId, paperId;
    private MMKV mmkv;
    private LoginInfo mInfo;
    private KSArrangeListBean.DataBean dataBean;
    private AlertDialog startDialog;
    private Drawable confirmBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_us_arrange_detail);
        ButterKnife.bind(this);
        // initView must run before initData, because getDetail needs the mInfo and testId set
        // there, and binding must come first because initView reads btConfirm.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        // Keeps the button's own background so taskFinished can restore it after a test status has
        // greyed the button out.
        confirmBackground = btConfirm.getBackground();
        // The intent must carry extras holding testId and paperId; getExtras returns null when
        // there are none, and the next line would then throw.
        mBundle = getIntent().getExtras();
        testId = mBundle.getString("testId");
        paperId = mBundle.getString("paperId");
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        // The store id joins user id and testId with no separator, e.g. user "7" and test "12"
        // give "exam_key_712".
        mmkv = MMKV.mmkvWithID("exam_key_" + mInfo.userId + testId);
    }

    private void initData() {
        getDetail();
    }


    /**
     * Each RefreshKsDetail event reruns getDetail, so the labels and button state are rebuilt from
     * fresh data.
     */
    @Subscribe()
    public void onEvent(CEvent.RefreshKsDetail event) {
        getDetail();
    }

    private void initListener() {
    }

    /**
     * Builds the dialog once and reuses it. The OK handler reads dataBean at click time, so it
     * uses whatever record the latest response stored, and Cancel only dismisses.
     */
    private void examStartDialog() {
        if (startDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Tips));
            builder.setMessage("是否立即开始本场考试？");
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                Bundle mBundle = new Bundle();
                mBundle.putString("testId", testId);
                mBundle.putString("paperId", paperId);
                // testExamTime must be a plain integer string: "90" passes 90, while any other
                // text makes Integer.parseInt throw NumberFormatException.
                mBundle.putInt("timeLong", Integer.parseInt(dataBean.getTestExamTime()));
                openActivity(AnswerActivity.class, mBundle);
            });
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            });
            startDialog = builder.create();
        }
        startDialog.show();
    }

    private void getDetail() {
        // Filters by the current user and testId; every other argument is a fixed or empty string.
        Api.getArrangeData("", "1", "1", "", mInfo.userId, testId, "", "", "", "", this, this);
    }

    /**
     * The base class sees every result first. Null results are ignored, Error results show their
     * message in a tips dialog, and only TASK_TYPE_ARRANGE_LIST is handled here.
     */
    @Override
    public void taskFinished(TaskType what, Object obj) {
        super.taskFinished(what, obj);
        if (obj == null) {
            return;
        }
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (what) {
            case TASK_TYPE_ARRANGE_LIST:
                // The result is turned into text with + "" before Gson parses it.
                KSArrangeListBean listBean = new Gson().fromJson(obj + "", KSArrangeListBean.class);
                // An empty list leaves the previous labels, dataBean and button untouched;
                // otherwise only the first record is used.
                if (listBean.getData().size() == 0) return;
                dataBean = listBean.getData().get(0);
                tvName.setText("考试标题：" + dataBean.getTestTitle());
                tvAuthor.setText("安排人：" + dataBean.getNickname());
                tvTimeLong.setText("答题时间：" + dataBean.getTestExamTime() + "分钟");
                tvScore.setText("试卷总分：" + dataBean.getPaperTotalPoint());
                // Mode "2" shows the course row with the course name; any other mode shows the
                // password row with the test word.
                if (dataBean.getTestMode().equals("2")) {
                    tvType.setText("考试方式：课程考试");
                    llCourse.setVisibility(View.VISIBLE);
                    tvCourse.setText(dataBean.getName());
                } else {
                    tvType.setText("考试方式：口令考试");
                    llPwd.setVisibility(View.VISIBLE);
                    tvPwd.setText("考试口令：" + dataBean.getTestWord());
                }
                tvStartTime.setText("考试开始时间：" + dataBean.getTestStart());
                tvEndTime.setText("考试结束时间：" + dataBean.getTestEnd());
                tvPaper.setText(dataBean.getPaperName());
                tvPassScore.setText("合格分数：" + dataBean.getTestPassPoint());
                tvPerson.setText(dataBean.getPerson());
                // Score status 0 or 2 makes the button open the start dialog, and 1 opens
                // AnswerActivity with isExam false; any other value keeps the previous text and
                // listener.
                if (dataBean.getScoreStatus() == 2 || dataBean.getScoreStatus() == 0) {
                    btConfirm.setText("开始考试");
                    btConfirm.setOnClickListener(v -> {
                        examStartDialog();
                    });
                } else if (dataBean.getScoreStatus() == 1) {
                    btConfirm.setText("我的作答");
                    btConfirm.setOnClickListener(v -> {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("testId", testId);
                        mBundle.putString("paperId", paperId);
                        mBundle.putInt("timeLong", Integer.parseInt(dataBean.getTestExamTime()));
                        mBundle.putBoolean("isExam", false);
                        openActivity(AnswerActivity.class, mBundle);
                    });
                }
                // This check runs after the score branch and wins. Status "1" or "3" replaces the
                // text, greys the button and disables it, so with score status 0 and test status
                // "1" the start listener is set but cannot be clicked. Any other status enables
                // the button and restores the saved background.
                if (dataBean.getTestStatus().equals("1")) {
                    btConfirm.setText("考试未开始");
                    btConfirm.setBackgroundResource(R.drawable.bg_button_grey);
                    btConfirm.setEnabled(false);
                } else if (dataBean.getTestStatus().equals("3")) {
                    btConfirm.setText("考试已结束");
                    btConfirm.setEnabled(false);
                    btConfirm.setBackgroundResource(R.drawable.bg_button_grey);
                } else {
                    btConfirm.setEnabled(true);
                    btConfirm.setBackground(confirmBackground);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
