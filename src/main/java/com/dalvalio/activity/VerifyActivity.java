/*
 * Checks the logged-in user's phone with a code before opening EditPayPassWordActivity. Tapping
 * bt_yzm requests an image from Api.getVerificationCodeImg; the reply is Base64-decoded into a
 * Bitmap, its session_id kept, and ImgCodeDialog shown. Submitting the dialog calls Api.getTelCode
 * with the phone, the entered value and that session, and starts the countdown on the button via
 * CyclegetValidateCodeHandler. The getTelCode reply stores "code" in mCode, and tapping tv_other
 * either compares the typed code with mCode (TYPE_EDITPWD) or passes the typed code on
 * (TYPE_FORGET). Error replies cancel the shared static timer and reset the button.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.ImgCodeDialog;

import org.json.JSONObject;

public class VerifyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 已经登录
     */
    public static final int TYPE_EDITPWD = 1;
    /**
     * 忘记密码
     */
    public static final int TYPE_FORGET = 2;
    /**
     * mCode comes from the getTelCode reply and session from the image reply; session must be set
     * before the dialog's submit sends it.
     */
    private String mCode,session;
    private String mUid;
    private Button mBtYzm;
    private LoginInfo mLoginInfo;
    private ImgCodeDialog codeDialog;
    private ImageView ivPassWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
    private void initView() {
        setContentView(R.layout.activity_verify);
        setTitleBar(R.string.verify);
        TextView tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setText(getString(R.string.nextStep));
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setOnClickListener(this);
        mBtYzm = (Button) findViewById(R.id.bt_yzm);
        mBtYzm.setOnClickListener(this);

    }

    private void initData() {
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // Keeps the characters from index 7 on behind seven asterisks, so an 11-character number
        // shows as seven asterisks and its last four characters.
        String phone = "*******"+mLoginInfo.telphone.substring(7);
        ((TextView)findViewById(R.id.tv_phone)).setText(phone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_yzm:
                Api.getVerificationCodeImg(this, this);
                break;
            case R.id.tv_other:
                // With no "type" extra the screen behaves as TYPE_EDITPWD.
                int type=getIntent().getIntExtra("type",TYPE_EDITPWD);
                EditText etYzm = (EditText) findViewById(R.id.et_yanzhengma);

                Intent intent = new Intent(VerifyActivity.this, EditPayPassWordActivity.class);
                if (type == TYPE_EDITPWD){
                    // An empty mCode means no code has arrived yet, so any input is rejected.
                    if(!TextUtils.isEmpty(mCode) && mCode.equals(etYzm.getText().toString())){
                        showToast(getString(R.string.verification_code_is_correct));
                        intent.putExtra("type",TYPE_EDITPWD);
                    }else{
                        showToast(getString(R.string.verification_code_error));
                        return;
                    }
                }else{
                    // On this path nothing is checked here; the trimmed input is passed on as
                    // "code" for the next screen.
                    intent.putExtra("type",TYPE_FORGET);
                    intent.putExtra("code",etYzm.getText().toString().trim());
                }
                startActivity(intent);
                // finish removes this screen so going back from the next one skips it.
                finish();
            break;
        }
    }


    @Override
    public void taskFinished(final TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            // The timer is a static field shared through CyclegetValidateCodeHandler; it is
            // cancelled and the button re-enabled only if a countdown was started.
            if(CyclegetValidateCodeHandler.timer != null){
                CyclegetValidateCodeHandler.timer.cancel();
                mBtYzm.setClickable(true);
            }
            // The label and its size, 17 scaled pixels, are reset on every error whether or not a
            // countdown ran.
            mBtYzm.setText(getString(R.string.text_validate1));
            mBtYzm.setTextSize(17);
            return;
        }
        switch (taskType) {
            case TASK_TYPE_GETVCODE_IMG:
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    byte[] decode = Base64.decode(jsonObject.optString("data"), Base64.DEFAULT);

                    // decodeByteArray returns null when the bytes are not an image it can read.
                    Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    session = jsonObject.optString("session_id");
                    // The dialog is built once; later replies, including those from changeImg,
                    // only swap its image. session is a field read at submit time, so the newest
                    // session_id is the one sent.
                    if(codeDialog == null){
                        codeDialog = new ImgCodeDialog(this, bmp, new ImgCodeDialog.OnCloseListener() {
                            @Override
                            public void onClick(String  value) {
                                //显示倒计时，并发送验证码
                                Api.getTelCode(mLoginInfo.telphone, value,session, VerifyActivity.this, VerifyActivity.this);
                                // The countdown starts at the same moment the request goes out,
                                // not when its reply arrives.
                                CyclegetValidateCodeHandler.getValidateCode(mBtYzm, VerifyActivity.this, mLoginInfo.telphone, VerifyActivity.this, null);
                            }
                            @Override
                            public void changeImg() {
                                //更换验证码图片
                                Api.getVerificationCodeImg(VerifyActivity.this, VerifyActivity.this);
                            }
                        });
                    }else{
                        codeDialog.refrashImg(bmp);
                    }
                    codeDialog.show();
                }
                break;
            case TaskType_Login_getTelCode:
                if (data instanceof JSONObject) {
                    JSONObject jo = (JSONObject) data;
                    int code = jo.optInt("code");
                    // Here "msg" is a nested object holding both the text to show and the code.
                    if(code == 1){
                        JSONObject obj = (JSONObject) jo.opt("msg");
                        String msg = obj.optString("msg");
                        // Kept for the comparison made when tv_other is tapped.
                        mCode = obj.optString("code");
                        TUtils.showShort(mActivity,msg);
                    }
                }
                break;
            default:
                break;
        }
    }

}
