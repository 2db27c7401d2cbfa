/*
 * A form for changing the payment password, or for resetting it when the intent's type is 2 and it
 * carries a verification code. Tapping the title-bar text first checks the fields. It then
 * encrypts the new password, and the old one when changing, with EncryptUtil, and sends forgetPwd
 * or updatePwd. A successful response shows the server message, swaps the form for the result
 * panel and turns the button into close. currentStatus moves from UNEDIT to SUCCESS, and a second
 * tap in SUCCESS closes the screen.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.EncryptUtil;
import com.dalvalio.util.KeyBoardUtils;
import com.dalvalio.util.StringUtils;

import org.json.JSONObject;

/**
 *修改支付密码页面
 *
 */
public class EditPayPassWordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvOther;
    private static final int UNEDIT = 1;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;
    /**
     * Decides what the title-bar button does: submit while UNEDIT, and close once SUCCESS.
     */
    private int currentStatus = UNEDIT;
    private LoginInfo mLoginInfo;

    private RelativeLayout rlResult;
    private LinearLayout llContent;

    private EditText mEtOldPwd, mEtFirstPwd, mEtSecondPwd;

    private String mUid;

    private String mCode;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first, because initView reads mType to decide whether the
        // old-password field is shown.
        initData();
        initView();
    }

    private void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        Intent intent = getIntent();
        // Type 1, the default, changes the password using the old one; type 2 resets it with the
        // code and hides the old-password field.
        mType = intent.getIntExtra("type", 1);

        mCode = intent.getStringExtra("code");
    }

    private void initView() {
        setContentView(R.layout.activity_edit_pay_password);
        setTitleBar1(getString(R.string.edit_pay_password));
        llContent = findViewById(R.id.ll_content);
        rlResult = findViewById(R.id.rl_result);

        tvOther = findViewById(R.id.tv_other);
        tvOther.setText(getString(R.string.done));
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setOnClickListener(this);

        mEtFirstPwd = findViewById(R.id.first_pwd);
        mEtSecondPwd = findViewById(R.id.second_pwd);

        // In reset mode mEtOldPwd stays null, and both isPasswordOk and onClick check mType before
        // reading it.
        if (mType == 2) {
            findViewById(R.id.old_pwd).setVisibility(View.GONE);
            findViewById(R.id.old_pwd_name).setVisibility(View.GONE);
        } else {
            mEtOldPwd = findViewById(R.id.old_pwd);
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_other) {
            if (currentStatus == UNEDIT) {
                if (isPasswordOk()) {
                    // Only the first new-password field is encrypted and sent; the second field is
                    // used only to confirm it.
                    String newPassword = EncryptUtil.encryption(mEtFirstPwd.getText().toString().trim());

                    if (mType == 2) {
                        // A reset sends the phone number from the saved login info together with
                        // the verification code from the intent.
                        Api.forgetPwd(mLoginInfo.telphone, mCode, mUid, newPassword, mActivity, this);
                    } else {
                        String oldPassword = EncryptUtil.encryption(mEtOldPwd.getText().toString().trim());
                        Api.updatePwd(mUid, newPassword, oldPassword, this, this);
                    }
                    // Hides the keyboard once the request has been sent, so the result can be
                    // seen.
                    KeyBoardUtils.closeKeybord(mEtSecondPwd, mActivity);
                }
            } else if (currentStatus == SUCCESS) {
                this.finish();
            }
        }
    }

    /**
     * 旧密码 ,新密码各种验证
     */
    private boolean isPasswordOk() {

        // The old password is required only when changing it, not when resetting.
        if (mType != 2 && StringUtils.isEmpty(mEtOldPwd.getText().toString())) {
            showToast(getString(R.string.validate_toast_old_psw));
            return false;
        }

        if (StringUtils.isEmpty(mEtFirstPwd.getText().toString())) {
            showToast(getString(R.string.validate_toast_psw));
            return false;
        }
        if (StringUtils.isEmpty(mEtSecondPwd.getText().toString())) {
            showToast(getString(R.string.validate_toast_ensurepsw));
            return false;
        }
        // The two new-password entries must match exactly, including case and spaces, before
        // anything is sent.
        if (!mEtFirstPwd.getText().toString().equals(mEtSecondPwd.getText().toString())) {
            showToast(getString(R.string.validate_toast_pswtoensurepsw));
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);

        if (result == null) {
            return;
        } else if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TaskType_UCenter_updatePwd:
            case TaskType_UCenter_forgetPwd:
                if (result instanceof JSONObject) {
                    // Both update and reset show the server's "msg" text as a toast.
                    showToast(((JSONObject) result).optString("msg"));

                    // The first success hides the form, shows the result panel and relabels the
                    // button, so the next tap finishes the activity.
                    if (currentStatus == UNEDIT) {
                        currentStatus = SUCCESS;
                        llContent.setVisibility(View.GONE);
                        rlResult.setVisibility(View.VISIBLE);
                        tvOther.setText(getString(R.string.close));
                    } else if (currentStatus == SUCCESS) {
                        this.finish();
                    }
                }
                break;
        }
    }
}
