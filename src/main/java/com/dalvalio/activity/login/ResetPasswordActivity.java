/*
 * Resets a password by phone number. The user enters a phone number and requests a verification
 * image, answers it in a dialog to trigger getTelCode, then submits the received code with the new
 * password typed twice. Replies arrive in taskFinished and are routed by TaskType. An image reply
 * decodes a Base64 bitmap, stores its session id and shows a single reused dialog. A reset reply
 * with code 1 closes the screen. Four text watchers cap the phone, password and code fields at 11,
 * 12 and 6 characters.
 */
package com.dalvalio.activity.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Base64Utils;
import com.dalvalio.util.RSAUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;
import com.dalvalio.util.WordReplaceUtil;
import com.dalvalio.widget.ImgCodeDialog;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_new_password)
    TextView tvNewPassword;
    @BindView(R.id.tv_comfirm_password)
    TextView tvComfirmPassword;
    @BindView(R.id.et_comfirm_password)
    EditText etComfirmPassword;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_reset_comfirm)
    Button btnResetComfirm;
    @BindView(R.id.tv_password_phone)
    TextView tvPasswordPhone;
    @BindView(R.id.et_password_phone)
    EditText etPasswordPhone;
    @BindView(R.id.et_password_validatecode)
    EditText etPasswordValidatecode;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.bt_password_yanzhengma)
    Button btPasswordYanzhengma;
    @BindView(R.id.tv_password_yanzhenma)
    TextView tvPasswordYanzhenma;
    /**
     * Always this activity; it is cast to TaskListener when passed as the listener for replies.
     */
    private Context mContext;
    /**
     * phoneNum is written both by validatePhone, untrimmed, and by the confirm click, trimmed, so
     * it holds whichever ran last.
     */
    private String code, newPwd, confirmPwd, phoneNum;
    /**
     * Replaced by each image reply, so the dialog answer is always sent with the session of the
     * latest image.
     */
    private String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_activity);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleBar1(getString(R.string.reset_password));
        // Both password fields use the same WordReplaceUtil transformation for display.
        etNewPassword.setTransformationMethod(new WordReplaceUtil());
        etComfirmPassword.setTransformationMethod(new WordReplaceUtil());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etPasswordPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence text;//监听前的文本
            private int editStart; //光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the field's live text, so text read in afterTextChanged reflects the text
                // after the edit.
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read after the edit, so with the cursor at the end it equals
                // the new length.
                editStart = etPasswordPhone.getSelectionStart();
                editEnd = etPasswordPhone.getSelectionEnd();
                // Over 11 characters, the character before the cursor is removed. Typing a 12th
                // digit at the end puts the cursor at 12, and deleting from 11 to 12 removes that
                // digit, leaving 11.
                if (text.length() > 11) {
                    Toast.makeText(mContext, getString(R.string.you_can_only_enter_up_to_11_digits), Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    // setText runs this watcher again with the shortened text, which then passes
                    // the length check.
                    etPasswordPhone.setText(s);
                    etPasswordPhone.setSelection(tempSelection);
                }
            }
        });
        btPasswordYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is requested only for a valid phone number; its reply opens the dialog
                // in taskFinished.
                if (validatePhone()) {
                    Api.getVerificationCodeImg(ResetPasswordActivity.this, ResetPasswordActivity.this);
                }
            }
        });
        etComfirmPassword.addTextChangedListener(new TextWatcher() {
            private CharSequence text;//监听前的文本
            private int editStart; //光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etComfirmPassword.getSelectionStart();
                editEnd = etComfirmPassword.getSelectionEnd();
                // Same trimming as the phone field, with a 12-character cap on the confirmation
                // password.
                if (text.length() > 12) {
                    Toast.makeText(mContext, getString(R.string.can_only_enter_up_to_12_digits), Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etComfirmPassword.setText(s);
                    etComfirmPassword.setSelection(tempSelection);

                }
            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            private CharSequence text;//监听前的文本
            private int editStart; //光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etNewPassword.getSelectionStart();
                editEnd = etNewPassword.getSelectionEnd();
                // The new password is capped at 12 characters, just like the confirmation field.
                if (text.length() > 12) {
                    Toast.makeText(mContext, getString(R.string.can_only_enter_up_to_12_digits), Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    etNewPassword.setText(s);
                    etNewPassword.setSelection(tempSelection);
                }
            }
        });
        etPasswordValidatecode.addTextChangedListener(new TextWatcher() {
            private CharSequence text;//监听前的文本
            private int editStart; //光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etPasswordValidatecode.getSelectionStart();
                editEnd = etPasswordValidatecode.getSelectionEnd();
                // The verification code field is capped at 6 characters.
                if (text.length() > 6) {
                    Toast.makeText(mContext, getString(R.string.you_can_only_enter_up_to_6_digits), Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etPasswordValidatecode.setText(s);
                    etPasswordValidatecode.setSelection(tempSelection);
                }
            }
        });
        btnResetComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                code = etPasswordValidatecode.getText().toString().trim();
                newPwd = etNewPassword.getText().toString().trim();
                confirmPwd = etComfirmPassword.getText().toString().trim();
                phoneNum = etPasswordPhone.getText().toString().trim();
                // The checks run in order: both passwords present, then equal, then phone present.
                // The first failure shows its toast and stops.
                if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
                    if (!confirmPwd.equals(newPwd)) {
                        Toast.makeText(mContext, getString(R.string.inconsistent_password_input_twice), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(phoneNum)) {
                        Toast.makeText(mContext, getString(R.string.phone_number_cannot_be_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Each password is encrypted with RSAUtils.newEncryptData and then
                        // Base64-encoded, and both are sent separately. If either step throws, the
                        // trace is printed and no request is sent.
                        String newPassword = Base64Utils.encode(RSAUtils.newEncryptData(newPwd.getBytes()));
                        String comfirmNewPassword = Base64Utils.encode(RSAUtils.newEncryptData(confirmPwd.getBytes()));
                        // The reply comes back to taskFinished as TASK_TYPE_Reset_password.
                        NewApi.resetPwd(phoneNum, code, newPassword, comfirmNewPassword, mContext, (TaskListener) mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });
    }

    /**
     * 校验手机号：不能为空且须为有效手机号
     */
    public boolean validatePhone() {
        // Reads the untrimmed text into phoneNum, which the dialog callback then sends. Empty text
        // gets the validate_toast_phone message; otherwise Validator.isMobile decides.
        phoneNum = etPasswordPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, getResources().getString(R.string.validate_toast_phone), Toast.LENGTH_LONG).show();
            return false;
        } else if (!Validator.isMobile(etPasswordPhone.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.true_phone), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Logs every reply before it is routed.
        Log.e("ResetPasswordActivity", result.toString());
        switch (taskType) {
            case TASK_TYPE_GETVCODE_IMG:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // The "data" string holds Base64 image bytes and is decoded into the bitmap
                    // for the dialog.
                    byte[] decode = Base64.decode(jsonObject.optString("data"), Base64.DEFAULT);
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    session = jsonObject.optString("session_id");

                    // The dialog is built on the first image reply only. Later replies, such as
                    // those from changeImg, just swap its image.
                    if (codeDialog != null) {
                        codeDialog.refrashImg(decodeByteArray);
                    } else {
                        codeDialog = new ImgCodeDialog(this, decodeByteArray, new ImgCodeDialog.OnCloseListener() {
                            @Override
                            public void onClick(String code) {
                                // The phone number is checked again because it may have changed
                                // while the dialog was open. This code parameter shadows the
                                // field, so the dialog's answer is what gets sent.
                                if (validatePhone()) {
                                    Api.getTelCode(phoneNum, code, session, mContext, (TaskListener) mContext);
                                    CyclegetValidateCodeHandler.getValidateCode(btPasswordYanzhengma, mContext, phoneNum, (TaskListener) mContext, null);
                                }
                            }

                            @Override
                            public void changeImg() {
                                Api.getVerificationCodeImg(ResetPasswordActivity.this, ResetPasswordActivity.this);
                            }
                        });
                    }
                    // Runs for every image reply, so a refreshed image also shows the dialog
                    // again.
                    codeDialog.show();
                }
                break;
            case TASK_TYPE_Reset_password:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // Only code 1 closes the screen; any other code leaves it open with no message
                    // here.
                    if (jsonObject.optInt("code") == 1) {
                        finish();
                        TUtils.showShort(mActivity, getString(R.string.reset_password_success));
                    }
                }
                break;
        }


    }

    /**
     * Null until the first image reply, then kept and reused for every later image.
     */
    private ImgCodeDialog codeDialog;
}
