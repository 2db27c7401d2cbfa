/*
 * Lets the user log in with a phone number plus either a password or an SMS verification code.
 * Taps reach onClick, which checks the phone with validatePhone before any request is sent.
 * Replies from Api and NewApi come back through taskFinished, keyed by TaskType. The fields
 * isPasswrodLogin and isValidatecodeLogin are always flipped together by the mode link, and they
 * decide which input row is visible and what the login button sends. After a successful login a
 * LoginEvent is posted, which this activity also receives and which finishes it; the EventBus
 * registration in onCreate and unregistration in onDestroy bracket that.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvalio.R;
import com.dalvalio.activity.login.ResetPasswordActivity;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.base.BoRuiShiApplication;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.im.tencentim.util.bean.UserInfo;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Base64Utils;
import com.dalvalio.util.KeyBoardUtils;
import com.dalvalio.util.RSAUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;
import com.dalvalio.util.WordReplaceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private Button btLogin;
    private TextView mTvMessage,mTvForgetpassword;
    /**
     * Its parity picks the login mode: even means password login, odd means SMS code login. It
     * starts at 0, which matches the initial flag values below.
     */
    int messageLoginClickCount = 0;
    private EditText etPhone, et_new_password, etYzm;
    private Button btGetYanzhengma;
    private TextView tvRegister;

    private TextView tv_forgot_password, tv_message_verife;
    private RelativeLayout rl_passwrod, rl_validatecode;
    /**
     * These two flags are always set as an opposite pair, so exactly one mode is active at a time.
     */
    boolean isPasswrodLogin = true;
    boolean isValidatecodeLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must be registered before any login reply can arrive, so that the LoginEvent posted
        // in taskFinished reaches onEventMainThread.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        setTitleBar(R.string.login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRegister.setOnClickListener(this);
        btLogin = (Button) findViewById(R.id.btn_login);
        btLogin.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);

        etYzm = (EditText) findViewById(R.id.et_validatecode);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        btGetYanzhengma = (Button) findViewById(R.id.bt_get_yanzhengma);
        mTvMessage=(TextView)findViewById(R.id.tv_message_verife);
        mTvForgetpassword=(TextView)findViewById(R.id.tv_forgot_password);
        tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);
        tv_message_verife = (TextView) findViewById(R.id.tv_message_verife);
        rl_passwrod = (RelativeLayout) findViewById(R.id.rl_passwrod);
        rl_validatecode = (RelativeLayout) findViewById(R.id.rl_validatecode);
        btGetYanzhengma.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        tv_message_verife.setOnClickListener(this);
        // A TransformationMethod only changes how the characters are shown; getText still returns
        // what the user typed, and that is the value later encrypted.
        et_new_password.setTransformationMethod(new WordReplaceUtil());
    }
        @Subscribe
    public void onEventMainThread(LoginEvent event) {   //登录成功
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View v) {
        // The number is read once here and used both for the code request and for the login call.
        String phoneNum = etPhone.getText().toString();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_get_yanzhengma:
                if (validatePhone()) {
                    Api.getTelCode(phoneNum, this, this);
                    // The handler is given the button. On any error reply, taskFinished cancels
                    // its static timer and puts back the button's text and size.
                    CyclegetValidateCodeHandler.getValidateCode(btGetYanzhengma, this, phoneNum, this, null);
                }

                break;
            case R.id.tv_register:// 注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login:// 登录
                // Both login modes need a valid phone number first; on failure validatePhone has
                // already shown its own toast.
                if (this.validatePhone()) {
                    if (isPasswrodLogin) {
                        String password = et_new_password.getText().toString()
                                .trim();
                        if (TextUtils.isEmpty(password)) {
                            TUtils.showShort(mActivity,
                                    R.string.validate_toast_psw);
                        } else {

                            try {
                                // RSA 加密后再 Base64 编码
                           byte[] mPwd = RSAUtils.newEncryptData(password.getBytes());
                           String master = Base64Utils.encode(mPwd);
                               NewApi.NewloginIndex(phoneNum,"",master, this, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (isValidatecodeLogin) {
                        String yzm = etYzm.getText().toString();
                        if (TextUtils.isEmpty(yzm)) {
                            TUtils.showShort(mActivity, R.string.validate_toast_validatepsw);
                        } else {
                            NewApi.NewloginIndex(phoneNum, yzm, "", this,this);
                        }
                    }
                }

                break;
            case R.id.tv_forgot_password://忘记密码

                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.tv_message_verife://切换短信验证码登录/密码登录
                // Tracing the taps: on the first tap the count becomes 1, which is odd, so the
                // code row shows and the link offers password login. On the second tap the count
                // becomes 2 and password mode returns. The hidden mode's field is cleared each
                // time so it holds no stale input.
                messageLoginClickCount++;
                if (messageLoginClickCount % 2 == 0) {
                    tv_message_verife.setText("短信验证码登录");
                    rl_passwrod.setVisibility(View.VISIBLE);
                    rl_validatecode.setVisibility(View.GONE);
                    isPasswrodLogin = true;
                    isValidatecodeLogin = false;
                    etYzm.setText("");
                } else {
                    tv_message_verife.setText("密码登录");
                    isPasswrodLogin = false;
                    isValidatecodeLogin = true;
                    rl_passwrod.setVisibility(View.GONE);
                    rl_validatecode.setVisibility(View.VISIBLE);
                    et_new_password.setText("");
                }
                break;
        }
    }



    /**
     * Returns true only for non-empty text that Validator.isMobile accepts. An empty field and a
     * malformed number each show a different long toast.
     */
    public boolean validatePhone() {// 验证手机号
        boolean isSuccess = false;
        String phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getResources().getString(R.string.validate_toast_phone), Toast.LENGTH_LONG).show();
        } else if (!Validator.isMobile(etPhone.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.true_phone), Toast.LENGTH_LONG).show();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // The keyboard is closed for every reply, before the result is checked for null or error.
        KeyBoardUtils.closeKeybord(etYzm,mActivity);
        if (result != null) {
            // An Error from any task, the login included, shows its message in a dialog and resets
            // the code button.
            if (result instanceof Error) {

                showTipsDialog(null, ((Error) result).getMessage());
                if (CyclegetValidateCodeHandler.timer != null) {
                    CyclegetValidateCodeHandler.timer.cancel();
                }
                btGetYanzhengma.setText(getString(R.string.text_validate1));
                btGetYanzhengma.setTextSize(17);
            } else {
                switch (taskType) {
                    case TaskType_Login_getTelCode:
                        // A toast is shown only when the reply is a JSONObject whose code field is
                        // 1; any other result is ignored.
                        if(result instanceof JSONObject && ((JSONObject) result).optInt("code") == 1){
                            TUtils.showShort(mActivity, "验证码已发送，请注意查收!");
                        }
                        break;
                    case TaskType_New_Login_Index:
                        //New  loginIndex
                        if(result instanceof LoginInfo){
                            // finish() on Android only schedules the activity's destruction, so
                            // the lines after this post still run. They store the user id and
                            // signature in the UserInfo singleton, send the application's
                            // registrationId along with the user id, and cache vipStatus on the
                            // application.
                            EventBus.getDefault().post(new LoginEvent(1));
                            TUtils.showShort(mActivity, getString(R.string.login_success));
                            UserInfo.getInstance().setId(((LoginInfo) result).userId);
                            UserInfo.getInstance().setUserSig(((LoginInfo) result).usersig);
                            NewApi.saveRegisterId(((LoginInfo) result).userId, BoRuiShiApplication.registrationId, mActivity, this);
                            BoRuiShiApplication.getInstance().vipStatus = ((LoginInfo) result).vipStatus;

                        }
                        break;
                }
            }
        }
    }
}
