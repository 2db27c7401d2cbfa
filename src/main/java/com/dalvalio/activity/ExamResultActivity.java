/*
 * Shows the result of a finished test. On creation it wires the title-bar share icon and the
 * retry, home and suggestion views, then sends a TestEnd request with the logged-in user id and
 * the "tid" extra. The reply arrives in taskFinished, where Gson maps the JSON into a
 * CepingResultBean whose score and suggestion text fill two text views. Clicks go through onClick,
 * which returns home, restarts the test or opens a share dialog that is built once and kept in a
 * field.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.activity.find.OnlineExamActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.CepingResultBean;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ExamResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivResult;
    private TextView tvScore;
    private ImageView ivShare;
    private TextView tvJianyi;
    private ThirdPartShareDialog mThirdPartShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        init();

    }

    private void init() {
        setTitleBar(R.string.exam_result);

        ivShare = (ImageView) findViewById(R.id.iv_other);
        ivShare.setImageResource(R.drawable.b_layer_49);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);

        ivResult = (ImageView) findViewById(R.id.iv_result);

        findViewById(R.id.bt_retry).setOnClickListener(this);
        findViewById(R.id.bt_back_home).setOnClickListener(this);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvJianyi = (TextView) findViewById(R.id.tv_jianyi);
        // setFlags replaces the paint's existing flags rather than adding to them, leaving only
        // the underline so the suggestion reads as a link.
        tvJianyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvJianyi.setOnClickListener(this);

        // Called last so every view that taskFinished writes to is already bound when the reply
        // comes back.
        startTask();
    }

    private void startTask() {
        Api.TestEnd(CacheHandler.getInstance().getLoginInfo(this).userId, getIntent
                ().getStringExtra("tid"), this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        // A null result leaves the placeholders in place, while an Error shows its message and
        // stops.
        if (object == null) return;
        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_test_end:
                if (object instanceof JSONObject) {
                    // Only a JSONObject reply is parsed: its text is decoded a second time by Gson
                    // into the bean.
                    CepingResultBean bean = new Gson().fromJson(object.toString(), CepingResultBean
                            .class);
                    tvScore.setText(bean.getData().getScore());
                    tvJianyi.setText(getString(R.string.i_suggest_you_need_to_learn) + bean.getData
                            ().getOther());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back_home:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity in the back stack to the front and
                // closes the activities above it, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.bt_retry:
                // A "ceping" flag restarts the same test with first set to true and the original
                // id and tid, then finishes this screen. Any other flag opens OnlineExamActivity
                // and leaves this screen on the stack.
                if (getIntent().getStringExtra("flag").equals("ceping")) {
                    Intent intent1 = new Intent(this, CepingContentActivity.class);
                    intent1.putExtra("first", true);
                    intent1.putExtra("id", getIntent().getStringExtra("id"));
                    intent1.putExtra("tid", getIntent().getStringExtra("tid"));
                    startActivity(intent1);
                    finish();
                } else {
                    Intent intent1 = new Intent(this, OnlineExamActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_other:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        // Built on the first tap only, using the "tid" extra. Later taps show the same instance.
        if (mThirdPartShareDialog == null) {
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons, getResources()
                    .getStringArray(R.array.share_mianban), this, "", "", "", getIntent()
                    .getStringExtra("tid"), 0);
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
    }

}
