/*
 * Lets the user report an item identified by the "tid" extra. Tapping the content row opens a
 * dialog of four preset reasons, and the chosen reason's text becomes msg and is shown on the
 * page. The title-bar submit view sends msg, the "type" extra, the free text and the logged-in
 * user id through Api.jubaoPost. On success, taskFinished shows the server's message and closes
 * the screen.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;

import org.json.JSONObject;

public class JubaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text of the chosen preset reason. It stays null until a reason is picked, and submission is
     * blocked until then.
     */
    private String msg;
    private EditText et_content;
    private TextView tv_jubao_content;
    private View mDialogView;
    private TextView mGuoqi;
    private TextView mMingan;
    private TextView mBufu;
    private TextView mQita;
    private String mTid;
    private TextView tvOther;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);
        // initData runs first so mTid and mUid are set before any click can submit.
        initData();
        initView();
    }

    private void initData() {
        mTid = getIntent().getStringExtra("tid");
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    private void initView() {
        setTitleBar(R.string.jubao);
        findViewById(R.id.ll_jubao_content).setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_jubao_content = (TextView) findViewById(R.id.tv_jubao_content);
        tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setOnClickListener(this);
        // The shared title-bar view tv_other is used here as the submit button.
        tvOther.setText(getString(R.string.tijiao));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other:
                // The free text in et_content is optional and is sent even when empty. Only a
                // picked reason is required.
                if (!TextUtils.isEmpty(msg)) {
                    Api.jubaoPost(mTid, mUid, msg, getIntent().getStringExtra("type"), et_content
                            .getText().toString(), this, this);
                } else {
                    showToast(getString(R.string.please_select_a_report_content));
                }
                break;
            case R.id.ll_jubao_content:
                showJubaoContentDialog();
                break;
            case R.id.guoqi:
                resetUI(mGuoqi);
                break;
            case R.id.mingan:
                resetUI(mMingan);
                break;
            case R.id.bufu:
                resetUI(mBufu);
                break;
            case R.id.qita:
                resetUI(mQita);
                break;
        }
    }

    private void showJubaoContentDialog() {
        // The dialog layout is inflated again on every opening, so the four reason fields always
        // point at the views of the latest dialog.
        mDialogView = inflater.inflate(R.layout.layout_jubao_content, null);
        mGuoqi = (TextView) mDialogView.findViewById(R.id.guoqi);
        mGuoqi.setOnClickListener(this);
        mMingan = (TextView) mDialogView.findViewById(R.id.mingan);
        mMingan.setOnClickListener(this);
        mBufu = (TextView) mDialogView.findViewById(R.id.bufu);
        mBufu.setOnClickListener(this);
        mQita = (TextView) mDialogView.findViewById(R.id.qita);
        mQita.setOnClickListener(this);
        DialogUtils.showCustomViewDialog(mActivity, mDialogView, true);
    }

    private void resetUI(TextView textView) {
        // The reason is stored as the option's visible label, so the text sent matches what the
        // user saw.
        msg = textView.getText().toString();
        tv_jubao_content.setText(msg);
        DialogUtils.hideDialog();
    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        if (object == null) return;
        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_bbs_jubao:
                if (object instanceof JSONObject) {
                    // The toast shows the reply's own "msg" field, not the chosen reason, before
                    // the screen closes.
                    showToast(((JSONObject) object).optString("msg"));
                    finish();
                }
                break;
        }
    }
}
