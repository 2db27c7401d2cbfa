/*
 * Registers a new account from a phone number, an SMS code, an invite code and a password typed
 * twice. The code button sends Api.getTelCode and starts a countdown through
 * CyclegetValidateCodeHandler. The register button checks the phone, the code, the agreement box
 * and the passwords in turn, then RSA-encrypts and Base64-encodes both passwords and sends
 * everything through NewApi.newLoginReg. Replies land in taskFinished. Any Error cancels the
 * shared countdown timer and restores the code button, while a registration reply stores the new
 * user id in the cached LoginInfo, posts a LoginEvent and moves on to FillInfoActivity.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Base64Utils;
import com.dalvalio.util.RSAUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private EditText etPhone,etYzm,etYqm,et_pwd,et_pwd_again;
    private Button btGetYanzhengma;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_register);
        // Registered here and unregistered in onDestroy; the two calls must stay paired so
        // EventBus drops its reference to this activity when it is destroyed.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FillInfoSuccessEvent event) {
    }

    private void init() {
        setTitleBar(R.string.register);
        etPhone= ((EditText) findViewById(R.id.et_phone));
        etYzm= ((EditText) findViewById(R.id.et_yzm));
        etYqm= ((EditText) findViewById(R.id.et_yqm));
        et_pwd= ((EditText) findViewById(R.id.et_pwd));
        et_pwd_again= ((EditText) findViewById(R.id.et_pwd_again));
        // Passing this compiles only because BaseActivity implements View.OnClickListener, and all
        // three clicks arrive in the onClick override below.
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        btGetYanzhengma = ((Button) findViewById(R.id.bt_get_yanzhengma));
        btGetYanzhengma.setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
        et_pwd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_pwd.getSelectionStart();
                editEnd = et_pwd.getSelectionEnd();
                // temp is the sequence saved in beforeTextChanged. When it holds more than 20
                // characters, the character just before the cursor is deleted (with the cursor at
                // 21, the range 20..21 goes), and the shortened text is written back to the field.
                if (temp.length() > 20) {
                    Toast.makeText(getApplicationContext(),
                            "登录密码最多20位", Toast.LENGTH_LONG).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_pwd.setText(s);
                    et_pwd.setSelection(tempSelection);
                }
            }
        });
        et_pwd_again.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_pwd_again.getSelectionStart();
                editEnd = et_pwd_again.getSelectionEnd();
                if (temp.length() > 20) {
                    Toast.makeText(getApplicationContext(),
                            "登录密码最多20位", Toast.LENGTH_LONG).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_pwd_again.setText(s);
                    et_pwd_again.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String phoneNum = etPhone.getText().toString();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_get_yanzhengma:
                if (validatePhone()) {
                    // The code request and the button countdown start together. If the request
                    // fails, the Error branch of taskFinished cancels the timer and resets the
                    // button text.
                    Api.getTelCode(phoneNum,this,this);
                    CyclegetValidateCodeHandler.getValidateCode(btGetYanzhengma,this,phoneNum,this,null);
                }
                break;
            case R.id.bt_register:
                // Checks run in a fixed order and stop at the first failure: phone, code not
                // empty, agreement box ticked, both passwords at least 6 characters, then
                // equality. The invite code is not checked and may be sent empty.
                if (validatePhone()) {
                    String yzm =etYzm.getText().toString();
                    String yqm =etYqm.getText().toString();
                    if (TextUtils.isEmpty(yzm)) {
                        TUtils.showShort(mActivity, R.string.validate_toast_validatepsw);
                        return;
                    }
                    if (!((CheckBox) findViewById(R.id.checkbox)).isChecked()) {
                        TUtils.showShort(mActivity, "未同意用户协议");
                        return;

                    }
                    String pwd = et_pwd.getText().toString();
                    String pwd_again = et_pwd_again.getText().toString();
                    // && stops at the first short password, so only one length toast appears even
                    // when both are short.
                    if (checkPwd(pwd) && checkPwd(pwd_again)) {
                        if (pwd.equals(pwd_again)) {
                            try {
                                // Each password is encrypted separately and Base64-encoded; any
                                // exception here is printed and no request is sent.
                                byte[] bytes = RSAUtils.newEncryptData(pwd.getBytes());
                                String tmppwd = Base64Utils.encode(bytes);
                                byte[] bytes1 = RSAUtils.newEncryptData(pwd_again.getBytes());
                                String tmppwd_again =  Base64Utils.encode(bytes1);
                                NewApi.newLoginReg(phoneNum, yzm, yqm,tmppwd, tmppwd_again, this, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            TUtils.showShort(mActivity, "两次输入密码不一致，请重新输入");
                        }
                    }

                }

                break;
            case R.id.tv_xieyi:
                Intent intent4 = new Intent(this, CommonDesActivity.class);
                intent4.putExtra("type", 2);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Empty input and input rejected by Validator.isMobile show different toasts; only a number
     * that passes both returns true.
     */
    public boolean validatePhone() {
        String phoneNum = etPhone.getText().toString();
        boolean result = false;
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, getResources().getString(R.string.validate_toast_phone), Toast.LENGTH_LONG).show();
        } else if (!Validator.isMobile(etPhone.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.true_phone), Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }
        return result;
    }
    /**
     * Only the minimum of 6 is checked here; the cap of 20 is kept by the text watchers while
     * typing.
     */
    public boolean checkPwd(String pwd){
        boolean result = true;
        if (pwd.length() < 6) {
            Toast.makeText(this, "登录密码最少6位", Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }
    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);

        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            // Every failing task lands here, including registration. The timer is static on
            // CyclegetValidateCodeHandler and stays null if no code was requested yet.
            if (CyclegetValidateCodeHandler.timer != null) {
                CyclegetValidateCodeHandler.timer.cancel();
            }
            btGetYanzhengma.setText(getString(R.string.text_validate1));
            btGetYanzhengma.setTextSize(17);
            return;
        }
        switch (type) {
            case TaskType_Login_getTelCode:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    jsonObject.optString("msg");
                    TUtils.showShort(mActivity, "验证码已发送，请注意查收");
                }
                break;
            case TaskType_Login_RegV1:
                JSONObject jsonObject = (JSONObject) result;
                try {
                    LoginInfo loginInfo = DataLoader.getInstance(this).getLoginInfo();
                    // The new id is written into the LoginInfo object returned by DataLoader. A
                    // missing id makes getString throw, which skips the event and navigation
                    // below.
                    loginInfo.userId=jsonObject.getString("id");

                    EventBus.getDefault().post(new LoginEvent(1));
                    TUtils.showLong(mActivity, R.string.register_success);
                    // FillInfoActivity receives the new uid and isFromRegister=true, and this
                    // screen finishes so Back does not return to registration.
                    Intent intent = new Intent(mActivity, FillInfoActivity.class);
                    intent.putExtra("uid", jsonObject.optString("id"));
                    intent.putExtra("isFromRegister", true);
                    startActivity(intent);
                    finish();
                }catch (Exception exp){
                    exp.printStackTrace();
                }
                break;
            case TASK_TYPE_save_registration_id:
                if (result instanceof JSONObject) {
                }
                break;
        }
    }
}
