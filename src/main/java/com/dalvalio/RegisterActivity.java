/*
 * Runs a registration screen that collects a phone number, the etYzm code, the etYqm text and a
 * password typed twice. Tapping bt_get_yanzhengma fetches an image from the server and shows it in
 * an ImgCodeDialog. Submitting that dialog sends the phone, the typed text and the stored session
 * id to Api.getTelCode. Register validates the inputs, RSA-encrypts and Base64-encodes both
 * passwords, and calls NewApi.newLoginReg. Every server reply comes back through taskFinished,
 * keyed by TaskType. On success it posts a CEvent.ReggisterSuccess on EventBus and closes the
 * screen.
 */
package com.dalvalio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.dalvalio.activity.CommonDesActivity;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Base64Utils;
import com.dalvalio.util.RSAUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;
import com.dalvalio.widget.ImgCodeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {


    private EditText etPhone;
    private EditText etYzm;

    private Button btGetYanzhengma;
    private ImgCodeDialog codeDialog;
    private EditText et_pwd;
    private EditText et_pwd_again;
    private EditText etYqm;
    /**
     * The session_id from the latest image response. It is sent with the typed text to
     * Api.getTelCode, so an image must be fetched before a code can be requested.
     */
    private String session;
    private TextView tv_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_register);
        ButterKnife.bind(this);
        // Registered from here until onDestroy unregisters it. Registration depends on the
        // @Subscribe method at the end of the class.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void init() {
        setTitleBar(R.string.register);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etYzm = (EditText) findViewById(R.id.et_yzm);
        etYqm = (EditText) findViewById(R.id.et_yqm);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_again = (EditText) findViewById(R.id.et_pwd_again);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        btGetYanzhengma = (Button) findViewById(R.id.bt_get_yanzhengma);
        // The activity itself is the listener, so clicks on both buttons reach onClick, which
        // dispatches on the view id.
        btGetYanzhengma.setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
        // Caps the password at 20 characters while typing. temp is the CharSequence handed to
        // beforeTextChanged, and its length is checked once the edit has landed.
        et_pwd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                this.editStart = et_pwd.getSelectionStart();
                this.editEnd = et_pwd.getSelectionEnd();
                if (temp.length() > 20) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.login_password_up_to_20_digits),
                            Toast.LENGTH_LONG)
                            .show();
                    // Removes the character just before the cursor, so typing a 21st character at
                    // the end takes back that character. The text is then re-set and the cursor
                    // restored to editStart.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_pwd.setText(s);
                    et_pwd.setSelection(tempSelection);
                }
            }
        });

        // Applies the same 20-character cap to the confirmation field; checkPwd only enforces the
        // lower bound.
        et_pwd_again.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                this.editStart = et_pwd_again.getSelectionStart();
                this.editEnd = et_pwd_again.getSelectionEnd();
                if (temp.length() > 20) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.login_password_up_to_20_digits),
                            Toast.LENGTH_LONG)
                            .show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_pwd_again.setText(s);
                    et_pwd_again.setSelection(tempSelection);
                }
            }
        });
        // indexOf finds where each bracketed title sits inside xieyi, so both spans cover exactly
        // those characters.
        final String xieyi = "用户《服务协议》和《隐私政策》";
        final String feixieyi = "《服务协议》";
        final String xieyiTwo = "《隐私政策》";
        final int xieyiIndex = xieyi.indexOf(feixieyi);
        final int xieyiTwoIndex = xieyi.indexOf(xieyiTwo);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(xieyi);
        // Opens CommonDesActivity with type 2; ystClickSpan below does the same with type 3.
        ClickableSpan xyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, CommonDesActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips ClickableSpan's default link colouring and underline,
                // which is why the ForegroundColorSpans below supply the colour.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan ystClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, CommonDesActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at either of
        // its edges.
        builder.setSpan(xyClickSpan, xieyiIndex, xieyiIndex + feixieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(ystClickSpan, xieyiTwoIndex, xieyiTwoIndex + xieyiTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 使用的forground....
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5da1ec"));
        ForegroundColorSpan colorSpanYst = new ForegroundColorSpan(Color.parseColor("#5da1ec"));
        builder.setSpan(colorSpan, xieyiIndex, xieyiIndex + feixieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpanYst, xieyiTwoIndex, xieyiTwoIndex + xieyiTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(builder);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        final String phone = etPhone.getText().toString();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_get_yanzhengma:
                // The image arrives later in taskFinished under TASK_TYPE_GETVCODE_IMG, which
                // creates or refreshes the dialog.
                Api.getVerificationCodeImg(this, this);
                break;
            // Checks run in this order, and the first failure shows a toast and stops: phone,
            // non-empty etYzm, agreement checkbox, each password at least 6 characters, then the
            // two passwords matching.
            case R.id.bt_register:
                if (validatePhone()) {
                    String code = etYzm.getText().toString();
                    String yqmCode = etYqm.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);
                        if (checkbox.isChecked()) {
                            String password = et_pwd.getText().toString();
                            String password02 = et_pwd_again.getText().toString();
                            if(!checkPwd(password))return;
                            if(!checkPwd(password02))return;
                            if (password.equals(password02)) {//两次密码输入一致
                                try {
                                    // Each password is RSA-encrypted, then Base64-encoded. If
                                    // encryption throws, the stack trace is printed, no request is
                                    // sent and no message is shown.
                                    NewApi.newLoginReg(phone, code, yqmCode, Base64Utils.encode(RSAUtils.newEncryptData(password.getBytes())),Base64Utils.encode(RSAUtils.newEncryptData(password02.getBytes())), this, this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                TUtils.showShort(mActivity, getString(R.string.inconsistent_input_password_twice));
                            }
                        } else {
                            TUtils.showShort(mActivity, getString(R.string.unapproved_user_agreement));
                        }
                    } else {
                        TUtils.showShort(mActivity, R.string.validate_toast_validatepsw);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used both by the register button and by the dialog submit. An empty field gets the
     * validate_toast_phone message; text that Validator.isMobile rejects gets true_phone.
     */
    public boolean validatePhone() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.validate_toast_phone), Toast.LENGTH_LONG).show();
            return false;
        } else if (!Validator.isMobile(etPhone.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.true_phone), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Only checks the lower bound: "12345" fails with a toast and "123456" passes. The
     * 20-character upper bound is left to the text watchers.
     */
    public boolean checkPwd(String password) {
        if (password.length() < 6) {
            Toast.makeText(this, getString(R.string.login_password_at_least_6_digits), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A null result is ignored. An Error result, from any task type, shows its message and resets
     * the code button before returning.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            // The button is made clickable again only when CyclegetValidateCodeHandler's static
            // timer exists. Its text and size are reset either way.
            if (CyclegetValidateCodeHandler.timer != null) {
                CyclegetValidateCodeHandler.timer.cancel();
                btGetYanzhengma.setClickable(true);
            }
            btGetYanzhengma.setText(getString(R.string.text_validate1));
            btGetYanzhengma.setTextSize(17);
            return;
        }
        switch (taskType) {
            case TASK_TYPE_GETVCODE_IMG:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // "data" holds the image as Base64, which is decoded to bytes and then to a
                    // Bitmap.
                    String encoded = jsonObject.optString("data");
                    byte[] decodedBytes;
                    decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
                    Bitmap img = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    session = jsonObject.optString("session_id");
                    // The dialog is built once and reused; later images only refresh the one
                    // already showing.
                    if (codeDialog != null) {
                        codeDialog.refrashImg(img);
                    } else {
                        codeDialog = new com.dalvalio.widget.ImgCodeDialog(this, img, new com.dalvalio.widget.ImgCodeDialog.OnCloseListener() {
                            @Override
                            public void onClick(String inputCode) {
                                // The phone is validated again because it may have been edited
                                // since the dialog opened. The code request and
                                // CyclegetValidateCodeHandler.getValidateCode both read the
                                // field's current text.
                                if (validatePhone()) {
                                    Api.getTelCode(etPhone.getText().toString(), inputCode, session, RegisterActivity.this, RegisterActivity.this);
                                    CyclegetValidateCodeHandler.getValidateCode(btGetYanzhengma, RegisterActivity.this, etPhone.getText().toString(), RegisterActivity.this, null);
                                }
                            }

                            @Override
                            public void changeImg() {
                                // Requests a fresh image, which comes back through the same
                                // TASK_TYPE_GETVCODE_IMG branch and reaches refrashImg.
                                Api.getVerificationCodeImg(RegisterActivity.this, RegisterActivity.this);
                            }
                        });
                    }
                    codeDialog.show();
                }
                break;
            case TaskType_Login_getTelCode:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    String message = jsonObject.optString("msg");
                    TUtils.showShort(mActivity, getString(R.string.verification_code_sent));
                }
                break;
            case TaskType_Login_RegV1:
                // The password is encrypted again from the field's current text, not reused from
                // the submitted request. The event carries it with the trimmed phone.
                String passton64 = Base64Utils.encode(RSAUtils.newEncryptData(et_pwd.getText().toString().getBytes()));
                EventBus.getDefault().post(new CEvent.ReggisterSuccess(etPhone.getText().toString().trim(), passton64));
                TUtils.showLong(mActivity, R.string.register_success);
                finish();
                break;

            case TASK_TYPE_save_registration_id:
                boolean isSave = result instanceof JSONObject;
                break;


            default:
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(FillInfoSuccessEvent event) {

    }


}
