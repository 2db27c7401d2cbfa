/*
 * Shows a summary of a user's submitted answers for one exam, split into four question-type
 * sections, and opens a detail screen for a chosen section. onCreate reads the user id from the
 * cached login and the kid and mid extras, builds the views and the progress dialog, then requests
 * the exam's list of question types. That reply arrives in taskFinished, which calls initType for
 * each type. initType shows the matching section and fires a second request for that type; its
 * callback stores the type's answer list and sets the section's count label. A click only opens a
 * section once that section's own reply has arrived.
 */
package com.dalvalio.activity.mykaoshi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.AnswerBean;
import com.dalvalio.bean.GetKaoshiTypeBean;
import com.dalvalio.bean.KaoshiTiankongBean;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens to its own section clicks and, through BaseActivity, receives the type-list reply,
 * because it passes itself as the callback for that request.
 */
public class CheckKaoShiAnswer extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_title)
    RelativeLayout view_titlebar;
    @BindView(R.id.xuanze)
    RelativeLayout xuanze;
    @BindView(R.id.panduan)
    RelativeLayout panduan;
    @BindView(R.id.tv_xuanze)
    TextView tv_xuanze;
    @BindView(R.id.tv_panduan)
    TextView tv_panduan;
    @BindView(R.id.btn_post)
    Button btn_post;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.wenda)
    RelativeLayout wenda;
    @BindView(R.id.tv_wenda)
    TextView tv_wenda;
    @BindView(R.id.tiankong)
    RelativeLayout tiankong;
    @BindView(R.id.tv_tiankong)
    TextView tv_tiankong;
    /**
     * Created in initView and shown before the type-list request. taskFinished dismisses it on a
     * null result, an Error, or the type-list result, but not after the per-type answer requests.
     */
    private ProgressDialog dialog;
    /**
     * kid selects the exam for the type-list request, and mid is passed to each per-type answer
     * request. Both come from Intent extras and are null if the caller left them out.
     */
    private String kid, mUid, mid;
    private List<GetKaoshiTypeBean.DataBean> datas;
    private KaoshiTiankongBean kaoshiTiankongBean;
    /**
     * One list per question type, each filled by the matching getKaoshi callback. Each stays null
     * until its reply arrives, and onClick treats null and empty alike as unanswered.
     */
    private List<AnswerBean.DataBean> tiankongdata, xuanzeDatas, panduanDatas, wendaDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_answer);
        ButterKnife.bind(this);
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        kid = getIntent().getStringExtra("kid");
        mid = getIntent().getStringExtra("mid");
        // initView must run before getKaoshiTypeTask because it creates the dialog that
        // getKaoshiTypeTask shows; reversing the two would throw a NullPointerException.
        initView();
        getKaoshiTypeTask();
    }

    private void getKaoshiTypeTask() {
        dialog.show();
        // The activity is passed as the listener, so the reply is delivered to taskFinished below.
        Api.getKaoshiType(mUid, kid, this, this);
    }

    private void getKaoshi(final String strType) {
        // Each call makes its own request with an anonymous listener, so replies for different
        // types can arrive in any order. Only the two-argument taskFinished does any work; the
        // other callbacks ignore their events.
        NewApi.CheckMyAnswer(mUid, mid, strType, this, new TaskListener() {
            @Override
            public void taskFinished(TaskType taskType, Object o) {
                if (o instanceof JSONObject) {
                    // Parses the JSON reply through AnswerBean and keeps only its data list, which
                    // may be null.
                    final List<AnswerBean.DataBean> data = new Gson().fromJson(o.toString(), AnswerBean.class).getData();
                    // Switches on the same type string that was requested, so each reply lands in
                    // its own field and label. A type matching none of the four cases is still
                    // fetched, but its reply is dropped.
                    switch (strType) {
                        case "\u586b\u7a7a\u9898":
                            tiankongdata = data;
                            if (tiankongdata != null && tiankongdata.size() > 0) {
                                // For example, a reply with three answers sets the label to "3"
                                // followed by the problem string resource.
                                tv_tiankong.setText(data.size() + getString(R.string.problem));
                            } else {
                                tv_tiankong.setText(getString(R.string.unanswered));
                            }
                            break;
                        case "\u9009\u62e9\u9898":
                            xuanzeDatas = data;
                            if (xuanzeDatas != null && xuanzeDatas.size() > 0) {
                                tv_xuanze.setText(data.size() + getString(R.string.problem));
                            } else {
                                tv_xuanze.setText(getString(R.string.unanswered));
                            }
                            break;
                        case "\u5224\u65ad\u9898":
                            panduanDatas = data;
                            if (panduanDatas != null && panduanDatas.size() > 0) {
                                tv_panduan.setText(data.size() + getString(R.string.problem));
                            } else {
                                tv_panduan.setText(getString(R.string.unanswered));
                            }
                            break;
                        case "\u95ee\u7b54\u9898":
                            // This section is made visible here as well as in initType.
                            wenda.setVisibility(View.VISIBLE);
                            wendaDatas = data;
                            if (wendaDatas != null && wendaDatas.size() > 0) {
                                tv_wenda.setText(data.size() + getString(R.string.problem));
                            } else {
                                tv_wenda.setText(getString(R.string.unanswered));
                            }
                            break;
                    }
                }
            }

            @Override
            public void taskFinished(TaskType taskType, Object o, Object o1) {

            }

            @Override
            public void taskProgress(TaskType taskType, int i, int i1) {

            }

            @Override
            public void taskIsCanceled(TaskType taskType) {

            }

            @Override
            public void taskStarted(TaskType taskType) {

            }
        });
    }

    private void initView() {
        ll_time.setVisibility(View.GONE);
        btn_post.setVisibility(View.GONE);
        setTitleBar1(getString(R.string.view_test_paper));
        // Every section label starts with the title text until its answer reply replaces it.
        tv_tiankong.setText(getString(R.string.view_test_paper));
        tv_xuanze.setText(getString(R.string.view_test_paper));
        tv_panduan.setText(getString(R.string.view_test_paper));
        tv_wenda.setText(getString(R.string.view_test_paper));
        findViewById(R.id.tiankong).setOnClickListener(this);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.wenda).setOnClickListener(this);
        findViewById(R.id.panduan).setOnClickListener(this);
        dialog = new ProgressDialog(this);
        // Touching outside the dialog closes it. taskFinished still calls dismiss later, which has
        // no visible effect on a dialog that is already closed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(getString(R.string.loading_exam_questions));
        view_titlebar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        // super.taskFinished receives every result before the checks below run.
        super.taskFinished(taskType, data);
        // A null result only closes the dialog; no section is shown and no message appears.
        if (data == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // An Error result closes the dialog and shows its message in a tips dialog, so no section
        // is revealed.
        if (data instanceof Error) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_Kaoshi_getMykaoshiType://考试类型
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (data instanceof JSONObject) {
                    datas = new Gson().fromJson(data.toString(), GetKaoshiTypeBean.class).getData();
                    // A reply without a data list returns here with no section changed and no
                    // answer requests sent.
                    if (datas == null) {
                        return;
                    }
                    // For example, a reply listing two types calls initType twice, which sends two
                    // answer requests and reveals two sections.
                    for (int i = 0; i < datas.size(); i++) {
                        initType(datas.get(i).getType());
                    }
                }
                break;
        }
    }

    private void initType(String type) {
        // The answer request is sent before the section is shown, and it is sent even for a type
        // that no case below matches.
        getKaoshi(type);
        switch (type) {
            case "\u586b\u7a7a\u9898":
                tiankong.setVisibility(View.VISIBLE);
                break;
            case "\u9009\u62e9\u9898":
                xuanze.setVisibility(View.VISIBLE);
                break;
            case "\u5224\u65ad\u9898":
                panduan.setVisibility(View.VISIBLE);
                break;
            case "\u95ee\u7b54\u9898":
                wenda.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The four cases differ only in the list they check and the type string they pass;
        // CheckExamShitiActivity receives these as the type and data extras.
        switch (v.getId()) {
            case R.id.xuanze:
                if (xuanzeDatas != null && xuanzeDatas.size() > 0) {
                    Intent intent = new Intent(this, CheckExamShitiActivity.class);
                    intent.putExtra("type", "\u9009\u62e9\u9898");
                    // The cast holds because Gson builds List fields as ArrayList, which is
                    // Serializable.
                    intent.putExtra("data", (Serializable) xuanzeDatas);
                    startActivity(intent);
                } else {
                    // Shown both when the user gave no answers of this type and when this type's
                    // reply has not arrived yet.
                    showToast(getString(R.string.you_did_not_answer_this_question));
                }
                break;
            case R.id.tiankong:
                if (tiankongdata != null && tiankongdata.size() > 0) {
                    Intent intent = new Intent(this, CheckExamShitiActivity.class);
                    intent.putExtra("type", "\u586b\u7a7a\u9898");
                    intent.putExtra("data", (Serializable) tiankongdata);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.you_did_not_answer_this_question));
                }
                break;
            case R.id.panduan:
                if (panduanDatas != null && panduanDatas.size() > 0) {
                    Intent intent = new Intent(this, CheckExamShitiActivity.class);
                    intent.putExtra("type", "\u5224\u65ad\u9898");
                    intent.putExtra("data", (Serializable) panduanDatas);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.you_did_not_answer_this_question));
                }
                break;
            case R.id.wenda:
                if (wendaDatas != null && wendaDatas.size() > 0) {
                    Intent intent = new Intent(this, CheckExamShitiActivity.class);
                    intent.putExtra("type", "\u95ee\u7b54\u9898");
                    intent.putExtra("data", (Serializable) wendaDatas);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.you_did_not_answer_this_question));
                }
                break;
        }
    }
}
