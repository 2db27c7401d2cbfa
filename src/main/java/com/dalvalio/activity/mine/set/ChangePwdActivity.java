/*
 * Lets a signed-in user set a new password after proving control of their phone. Tapping get-code
 * fetches an image captcha. Its answer, with the session id, asks the server to text a code, and a
 * successful send starts a 60-second countdown that disables the get-code text. On confirm, inputs
 * are checked, and the new password is RSA-encrypted, Base64-encoded and sent with the texted
 * code. A successful change clears login state, asks NewApi to delete the user's id record, logs
 * out of the IM SDK and closes the screen. Every server reply comes back through taskFinished.
 */
package com.dalvalio.activity.mine.set;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Base64Utils;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.RSAUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.ImgCodeDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_confirm_new_pwd)
    EditText editConfirmNewPwd;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Created on the first captcha reply and reused afterwards, so later replies only swap its
     * image.
     */
    private ImgCodeDialog codeDialog;
    /**
     * Session id from the latest captcha reply; getTelCode sends it with the typed captcha answer.
     */
    private String session;
    private LoginInfo loginInfo;
    private sendCountDownTimer timer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // 60000 ms in total with one tick every 1000 ms; onTick shows the whole seconds left and
        // onFinish restores the label.
        timer=new sendCountDownTimer(60*1000,1*1000);

    }

    private void initData() {
        loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        tvPhone.setText(loginInfo.telphone);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating tvGetCode after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.iv_back, R.id.tv_get_code,R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:      //返回
                finish();
                break;
            case R.id.tv_get_code:  //获取验证码图片
                Api.getVerificationCodeImg(ChangePwdActivity.this, this);
                break;
            case R.id.bt_confirm:

                // Checks run in order and stop at the first failure: the code, the new password
                // and the confirmation must each be non-blank after trimming.
                if(TextUtils.isEmpty(edCode.getText().toString().trim())){
                    showToast(getString(R.string.please_yanzhenma));
                    return ;
                }
               if(TextUtils.isEmpty(editNewPwd.getText().toString().trim())){
                   showToast(getString(R.string.please_enter_a_new_password));
                   return ;
               }
              if(TextUtils.isEmpty(editConfirmNewPwd.getText().toString().trim())){
                  showToast(getString(R.string.please_confirm_the_new_password));
                  return ;
              }
                // The match compares the untrimmed texts, so "abc " and "abc" count as different
                // and are rejected.
                if(!editNewPwd.getText().toString().equals(editConfirmNewPwd.getText().toString())){
                    showToast(getString(R.string.wrong_password));
                        return ;
                    }
                try {
                    // Only the confirmation text is encrypted, which equals the new password after
                    // the check above; the same cipher text fills both password arguments. If
                    // encryption throws, it is printed and no request is sent.
                    String pwd=Base64Utils.encode(RSAUtils.newEncryptData(editConfirmNewPwd.getText().toString().getBytes()));
                    Api.changePwd(loginInfo.telphone,edCode.getText().toString(),pwd,pwd,this,this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);

        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            // On any error, the static timer in CyclegetValidateCodeHandler is also cancelled if
            // set; this activity's own countdown is left running.
            if (CyclegetValidateCodeHandler.timer != null) {
                CyclegetValidateCodeHandler.timer.cancel();
            }
            return;
        }

        switch (taskType) {
            case TASK_TYPE_GETVCODE_IMG:
            if (result instanceof JSONObject ) {
                JSONObject obj = (JSONObject) result;
                // The "data" string holds Base64 image bytes, which decodeByteArray turns into the
                // captcha bitmap.
                byte[] decode = Base64.decode(obj.optString("data"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                session = obj.optString("session_id");
                if ( codeDialog != null ) {
                    codeDialog.refrashImg(bitmap);

                } else {
                    codeDialog = new ImgCodeDialog(this, bitmap, new ImgCodeDialog.OnCloseListener() {
                        @Override
                        public void onClick(String code) {
                            // The typed captcha answer, the phone number and the stored session id
                            // request the SMS code; the reply comes back as
                            // TaskType_Login_getTelCode.
                            Api.getTelCode(loginInfo.telphone, code, session, ChangePwdActivity.this, ChangePwdActivity.this);
                        }

                        @Override
                        public void changeImg() {
                            Api.getVerificationCodeImg(ChangePwdActivity.this, ChangePwdActivity.this);

                        }

                    });
                }
                codeDialog.show();

            }
            break;
            case TaskType_Login_getTelCode:
            if ( result != null && result instanceof JSONObject ) {
                JSONObject args = (JSONObject) result;
                // A code of 1 marks a successful send, and only then does the countdown start, so
                // a failed send leaves get-code usable.
                if ( args.optInt("code") == 1 ) {
                    TUtils.showShort( mActivity, getString( R.string.verification_code_sent ) );

                    timer.start();
                }
            }
            break;
            case TASK_TYPE_CHANGEPWD:
            if ( result != null && result instanceof JSONObject ) {
                JSONObject args = (JSONObject) result;
                if ( args.optInt("code") == 1 ) {
                    showToast(getString(R.string.password_reset_complete));
                    // delUserInfo reads the login info before saveLoginInfo(null) clears it two
                    // lines below; reversing them would read the cleared record.
                    delUserInfo();
                    DialogUtils.hideDialog();
                    DataLoader.getInstance(mActivity).saveLoginInfo(null);
                    // Posts LoginEvent(2) on the default EventBus so subscribers elsewhere can
                    // react to the logout.
                    EventBus.getDefault().post( new LoginEvent( 2 ) );
                    // The IM logout is asynchronous; finish() below does not wait for it, and both
                    // outcomes are only logged.
                    TIMManager.getInstance().logout(new TIMCallBack() {

                        @Override
                        public void onError(int code, String desc) {
                            Log.d( TAG, "logout failed. code: " + code + " errmsg: " + desc );
                        }

                        @Override
                        public void onSuccess() {
                            Log.d( TAG, "登出成功" );

                        }
                    } );

                    finish();
                }
            }
            break;
            default:
                break;
        }
    }
    private void delUserInfo() {
        String registerId = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        NewApi.saveRegisterId(registerId, "del", mActivity, this);
    }


    /**
     * Drives the get-code label while the SMS cooldown runs; started only after a confirmed send
     * and cancelled in onDestroy.
     */
    class sendCountDownTimer extends CountDownTimer {

        public sendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, e.g. 42500 ms left shows "42s"; the text stays
            // disabled on every tick.
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(getString(R.string.get_yanzhenma));
            tvGetCode.setEnabled(true);
            // Besides re-enabling the text, the finish step also resets its color to line_color.
            tvGetCode.setTextColor(getResources().getColor(R.color.line_color));

        }
    }

}
