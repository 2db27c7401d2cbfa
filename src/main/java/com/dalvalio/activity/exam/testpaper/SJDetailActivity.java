/*
 * Shows one test paper's details and lets the user edit or delete it, identified by the "paperId"
 * intent extra. Loading runs as two chained requests: the question class list is fetched first and
 * turned into a number-to-type map, and only then is the paper detail fetched, so the type label
 * can be looked up. Both responses come back through taskFinished. A RefreshTestPaperDetail event
 * reruns the chain from whichever step is still needed. A successful delete posts
 * RefreshTestPaperM and then closes the screen, and the EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.dalvalio.activity.exam.testpaper;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.TKClassBean;
import com.dalvalio.bean.TestPaperDetailBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SJDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_q_count)
    TextView tvQCount;
    @BindView(R.id.tv_use_number)
    TextView tvUseNumber;
    @BindView(R.id.tv_session)
    TextView tvSession;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bt_edit)
    Button btEdit;
    @BindView(R.id.bt_del)
    Button btDel;
    @BindView(R.id.tv_type)
    TextView tvType;


    /**
     * Login info read once in initView; its userId is sent with the delete request.
     */
    private LoginInfo mInfo;
    /**
     * Paper id taken from the launching intent and used for the detail, edit and delete calls;
     * null if the extra is absent.
     */
    private String paperId;
    private TKClassBean tkClassBean;
    /**
     * Maps each class number, as a string, to its type text. Stays null until the class list
     * arrives, and onEvent relies on that to decide how much to reload.
     */
    private HashMap<String, String> classTypeMap;
    /**
     * Built on the first delete tap and shown again on later taps.
     */
    private AlertDialog delDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sjdetail);

        ButterKnife.bind(this);
        // initView runs first so mInfo, paperId and the EventBus registration exist before any
        // request is started.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        EventBus.getDefault().register(this);

        paperId = getIntent().getStringExtra("paperId");
    }

    private void initData() {
        getTKClass();
    }

    private void initListener() {
        // Opens the edit screen for this same paper by passing paperId in the bundle.
        btEdit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("paperId", paperId);
            openActivity(SJAddActivity.class, bundle);
        });

        btDel.setOnClickListener(v -> {
            delDialog();
        });
    }

    private void delTsetPaper(String paperId) {
        Api.delTestPaper(mInfo.userId, paperId, this, this);
    }

    private void delDialog() {
        if (delDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Tips));
            builder.setMessage("是否删除此试卷？若试卷已被使用将无法删除。");
            // Confirming sends the delete request; its result comes back in taskFinished as
            // TASK_TYPE_TESTPAPER_DEL.
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                delTsetPaper(paperId);
            });

            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            });
            delDialog = builder.create();
        }
        delDialog.show();
    }

    @Subscribe
    public void onEvent(CEvent.RefreshTestPaperDetail event) {
        // Without the class map the type label cannot be resolved, so the whole chain is rerun;
        // otherwise only the detail is fetched again.
        if (classTypeMap == null) {
            getTKClass();
        } else {
            getTestPaperData();
        }
    }


    private void getTestPaperData() {
        Api.getTestPaperDetail(paperId, this, this);
    }


    private void getTKClass() {
        Api.getTKClassData(this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        // Null responses are dropped silently, and errors are shown in a dialog and stop further
        // handling.
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_QUESTION_CLASS:
                // The response is turned into text with "" + data before Gson parses it.
                tkClassBean = new Gson().fromJson("" + data, TKClassBean.class);
                classTypeMap = new HashMap<>();
                for (int i = 0; i < tkClassBean.getData().size(); i++) {
                    // The key is the number in string form, for example number 2 becomes "2", so
                    // it matches a paper type given as that text.
                    classTypeMap.put("" + tkClassBean.getData().get(i).getNumber(), tkClassBean.getData().get(i).getType());
                }
                // The detail is requested only after the map is filled, because the detail branch
                // reads classTypeMap.
                getTestPaperData();
                break;

            case TASK_TYPE_TESTPAPER_DEL:
                JSONObject json = (JSONObject) data;
                showToast(json.optString("msg"));
                // Tells the list screen to reload from page 1 before this screen closes.
                EventBus.getDefault().post(new CEvent.RefreshTestPaperM());
                finish();
                break;

            case TASK_TYPE_TESTPAPER_DETAIL:
                TestPaperDetailBean testPaperDetailBean = new Gson().fromJson("" + data, TestPaperDetailBean.class);

                tvNo.setText("试卷编号：" + testPaperDetailBean.getData().getPaperId());
                tvName.setText("试卷名称：" + testPaperDetailBean.getData().getPaperName());
                // If the paper type has no key in the map, get returns null and the label ends in
                // "null".
                tvType.setText("试卷类型：" + classTypeMap.get(testPaperDetailBean.getData().getPaperType()));
                tvTime.setText("更新时间：" + testPaperDetailBean.getData().getPaperTime());
                tvAuthor.setText("出卷人：" + testPaperDetailBean.getData().getUserName());
                tvCompany.setText("所属企业：" + testPaperDetailBean.getData().getCompanyName());
                tvTotalScore.setText("总分：" + testPaperDetailBean.getData().getPaperTotalPoint());
                tvQCount.setText("题量：" + testPaperDetailBean.getData().getPaperTopicCount());
                tvUseNumber.setText("考试次数：" + testPaperDetailBean.getData().getPaperAlreadyNumber());
                tvSession.setText("考试场次：" + testPaperDetailBean.getData().getPaperNumber());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
