/*
 * Collects the fields of an exam arrangement and sends them in one saveTest call. When a testId
 * extra arrives, initData loads that arrangement and taskFinished copies it into the form;
 * otherwise the form starts blank in password mode. The course and the paper are chosen
 * asynchronously. A course comes back through a CourseSelectResult event, and a paper through a
 * chooser built from the paper-list reply. Both choices are kept in fields rather than read back
 * from the views.
 */
package com.dalvalio.activity.exam.arrange;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.exam.KSPersonSelActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.TestPaperListBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Arranges an exam: title, password or course exam, the time it is open, duration, pass mark and
 * paper. With a "testId" extra it edits that arrangement instead of adding one.
 */
public class KSArrangeAddActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.rb_common)
    RadioButton rbCommon;
    @BindView(R.id.rb_course)
    RadioButton rbCourse;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.cl_start_time)
    ConstraintLayout clStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.cl_end_time)
    ConstraintLayout clEndTime;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.cl_pwd)
    ConstraintLayout clPwd;
    @BindView(R.id.edit_pass_score)
    EditText editPassScore;
    @BindView(R.id.cl_pass_score)
    ConstraintLayout clPassScore;
    @BindView(R.id.edit_time_long)
    EditText editTimeLong;
    @BindView(R.id.cl_time_long)
    ConstraintLayout clTimeLong;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.tv_testpaper)
    TextView tvTestpaper;
    @BindView(R.id.cl_testpaper)
    ConstraintLayout clTestpaper;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.cl_course)
    ConstraintLayout clCourse;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.mian)
    LinearLayout mian;

    private LoginInfo mInfo;
    private String testId;
    /**
     * "1" is a password exam and "2" a course exam; the radio group's listener keeps it in step
     * with the checked button.
     */
    private String testMode = "1";
    /**
     * "" means not chosen yet; confirm refuses to save while the one it needs is empty.
     */
    private String paperId = "";
    private String courseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksarrange_add);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        testId = getIntent().getStringExtra("testId");
        // Only edit mode changes the title; an empty or absent testId means a new arrangement.
        if (!TextUtils.isEmpty(testId)) {
            tvTitle.setText("编辑考试");
        }
        // The group listener is not attached yet, so testMode keeps its "1" initializer and the
        // panels keep their layout visibility.
        rbCommon.setChecked(true);
    }

    private void initData() {
        if (!TextUtils.isEmpty(testId)) {
            // Fetches the arrangement by testId; the reply comes back as TASK_TYPE_ARRANGE_LIST,
            // and only its first item is used.
            Api.getArrangeData("", "1", "1", mInfo.userId, "", testId, "", "", "", "", this, this);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        ivRight.setOnClickListener(v -> openActivity(KSPersonSelActivity.class));
        // A password exam asks for its password, a course exam for its course.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching hides the other panel but keeps what was typed in it; confirm sends only
            // the active mode's value.
            testMode = checkedId == R.id.rb_course ? "2" : "1";
            clPwd.setVisibility(checkedId == R.id.rb_course ? View.GONE : View.VISIBLE);
            clCourse.setVisibility(checkedId == R.id.rb_course ? View.VISIBLE : View.GONE);
        });
        clStartTime.setOnClickListener(v -> pickTime(tvStartTime));
        clEndTime.setOnClickListener(v -> pickTime(tvEndTime));
        clCourse.setOnClickListener(v -> openActivity(CourseSelectActivity.class));
        // Each tap fetches the paper list again; the reply opens the chooser in taskFinished.
        clTestpaper.setOnClickListener(v -> Api.getTestPaperList("1", "100", mInfo.userId, "", this, this));
        btConfirm.setOnClickListener(v -> confirm());
    }

    /**
     * A date, then a time of that day, written as "yyyy-MM-dd HH:mm".
     */
    private void pickTime(TextView target) {
        Calendar now = Calendar.getInstance();
        // The date picker's month is zero-based, so month 2 is written as "03"; hour 9 and minute
        // 5 become "09:05". Both pickers start at the current moment, and the time picker uses a
        // 24-hour clock.
        new DatePickerDialog(this, (view, year, month, day) ->
                new TimePickerDialog(this, (view1, hour, minute) ->
                        target.setText(String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void confirm() {
        // The checks run in form order and stop at the first empty field with its own toast; only
        // emptiness is tested.
        if (TextUtils.isEmpty(editTitle.getText())) {
            showToast("请输入考试标题");
            return;
        }
        if ("1".equals(testMode) && TextUtils.isEmpty(editPwd.getText())) {
            showToast("请输入考试口令");
            return;
        }
        if ("2".equals(testMode) && TextUtils.isEmpty(courseId)) {
            showToast("请选择课程");
            return;
        }
        if (TextUtils.isEmpty(tvStartTime.getText()) || TextUtils.isEmpty(tvEndTime.getText())) {
            showToast("请选择考试时间");
            return;
        }
        if (TextUtils.isEmpty(editTimeLong.getText())) {
            showToast("请输入答题时间");
            return;
        }
        if (TextUtils.isEmpty(editPassScore.getText())) {
            showToast("请输入合格分数");
            return;
        }
        if (TextUtils.isEmpty(paperId)) {
            showToast("请选择试卷");
            return;
        }
        // The inactive mode's field goes as "", so a password or course left over from switching
        // modes is not sent; the reply comes back as TASK_TYPE_ARRANGE_ADD or
        // TASK_TYPE_ARRANGE_EDIT.
        Api.saveTest(mInfo.userId, testId, editTitle.getText().toString(), testMode,
                "1".equals(testMode) ? editPwd.getText().toString() : "", "2".equals(testMode) ? courseId : "",
                tvStartTime.getText().toString(), tvEndTime.getText().toString(), editTimeLong.getText().toString(),
                editPassScore.getText().toString(), paperId, this, this);
    }

    @Subscribe
    public void onEvent(CEvent.CourseSelectResult event) {
        // confirm checks courseId in course mode; the name is only displayed.
        courseId = event.id;
        tvCourse.setText(event.name);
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
            case TASK_TYPE_ARRANGE_LIST:
                List<KSArrangeListBean.DataBean> list = new Gson().fromJson(result + "", KSArrangeListBean.class).getData();
                // An empty result leaves the form as it was.
                if (list.size() == 0) {
                    return;
                }
                KSArrangeListBean.DataBean bean = list.get(0);
                editTitle.setText(bean.getTestTitle());
                if ("2".equals(bean.getTestMode())) {
                    // Checking rbCourse fires the group listener, attached by now, which sets
                    // testMode to "2" and shows the course panel.
                    rbCourse.setChecked(true);
                    courseId = bean.getCourseId();
                    tvCourse.setText(bean.getName());
                } else {
                    editPwd.setText(bean.getTestWord());
                }
                tvStartTime.setText(bean.getTestStart());
                tvEndTime.setText(bean.getTestEnd());
                editTimeLong.setText(bean.getTestExamTime());
                editPassScore.setText(bean.getTestPassPoint());
                // Appending "" turns whatever the getter returns into the string that confirm
                // checks.
                paperId = bean.getPaperId() + "";
                tvTestpaper.setText(bean.getPaperName());
                break;
            case TASK_TYPE_TESTPAPER_LIST:
                List<TestPaperListBean.DataBean> papers = new Gson().fromJson(result + "", TestPaperListBean.class).getData();
                String[] names = new String[papers.size()];
                for (int i = 0; i < papers.size(); i++) {
                    names[i] = papers.get(i).getPaperName();
                }
                // Names were built in list order, so the tapped index which picks the same paper
                // in papers.
                new AlertDialog.Builder(this).setTitle("选择试卷").setItems(names, (dialog, which) -> {
                    paperId = papers.get(which).getPaperId();
                    tvTestpaper.setText(names[which]);
                }).show();
                break;
            case TASK_TYPE_ARRANGE_ADD:
            case TASK_TYPE_ARRANGE_EDIT:
                showToast(((JSONObject) result).optString("msg"));
                // RefreshArrange is posted for any listening screen to reload before this one
                // closes.
                EventBus.getDefault().post(new CEvent.RefreshArrange());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
