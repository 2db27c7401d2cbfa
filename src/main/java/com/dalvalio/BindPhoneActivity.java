/*
 * Links a phone number to an account identified by the openId and sourceType extras of the
 * launching Intent. Pressing the get-code button first fetches an image captcha; the code typed
 * into the captcha dialog, together with the session id from that image response, is sent with the
 * phone number to request an SMS code and start the button countdown. Submitting sends phone, SMS
 * code, sourceType and openId. Every server reply returns through taskFinished, which switches on
 * TaskType; a bind reply with code 1 posts a SignInWith event and closes the screen.
 */
package com.dalvalio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;
import com.dalvalio.widget.ImgCodeDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_hint_loginname)
    TextView tvHintLoginname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_hint_yanzhenma)
    TextView tvHintYanzhenma;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.bt_get_yanzhengma)
    Button btGetYanzhengma;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Created on the first captcha response and kept; later captcha images are drawn into the same
     * dialog instead of building a new one.
     */
    private ImgCodeDialog codeDialog;
    /**
     * Session id from the most recent captcha image response; it must accompany the captcha code
     * when the SMS code is requested.
     */
    private String session;
    private String sourceType;
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        init();


    }

    private void init() {
        tvTitle.setText("手机号绑定");
        // Read once and passed unchanged to Api.bindPhone; either may be null if the extra was not
        // supplied.
        openId = getIntent().getStringExtra("openId");
        sourceType = getIntent().getStringExtra("sourceType");
        // Does not request the SMS code directly: it asks for a captcha image, whose reply is
        // handled in the TASK_TYPE_GETVCODE_IMG case.
        btGetYanzhengma.setOnClickListener(v -> {
            Api.getVerificationCodeImg(this, this);
        });
        btSubmit.setOnClickListener(v -> {
            // Only emptiness is checked here; the phone number format is checked by validatePhone,
            // which runs only on the captcha path.
            if (TextUtils.isEmpty(etPhone.getText())) {
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(etYzm.getText())) {
                showToast("请输入验证码");
                return;
            }
            bindPhone();
        });
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    private void bindPhone() {
        Api.bindPhone(etPhone.getText().toString(), sourceType, openId, etYzm.getText().toString(), this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        // An Error result from any task shows its message and restores the get-code button: a
        // running countdown is cancelled and the button made clickable again, then its label and
        // 17sp text size are reset.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            if (CyclegetValidateCodeHandler.timer != null) {
                CyclegetValidateCodeHandler.timer.cancel();
                btGetYanzhengma.setClickable(true);
            }
            btGetYanzhengma.setText(getString(R.string.text_validate1));
            btGetYanzhengma.setTextSize(17f);
            return;
        }
        JSONObject json;
        switch (taskType) {
            case TASK_TYPE_GETVCODE_IMG://获取验证码图片
                if (!(result instanceof JSONObject)) {
                    return;
                }
                json = (JSONObject) result;
                // The "data" field holds the Base64 image bytes; "session_id" is saved for the
                // following getTelCode call.
                byte[] bytes = Base64.decode(json.optString("data"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                session = json.optString("session_id");
                if (codeDialog != null) {
                    codeDialog.refrashImg(bitmap);
                } else {
                    codeDialog = new ImgCodeDialog(BindPhoneActivity.this, bitmap, new ImgCodeDialog.OnCloseListener() {
                        @Override
                        public void onClick(String code) {
                            // An invalid phone shows a toast and nothing is sent; a valid one both
                            // requests the SMS code and starts the countdown at once, without
                            // waiting for the reply, and an Error reply later cancels it in the
                            // branch above.
                            if (validatePhone()) {
                                Api.getTelCode(etPhone.getText().toString(), code, session, BindPhoneActivity.this, BindPhoneActivity.this);
                                CyclegetValidateCodeHandler.getValidateCode(btGetYanzhengma, BindPhoneActivity.this, etPhone.getText().toString(), BindPhoneActivity.this, null);
                            }
                        }

                        @Override
                        public void changeImg() {
                            // The new image comes back into the captcha case, which finds
                            // codeDialog set and refreshes it.
                            Api.getVerificationCodeImg(BindPhoneActivity.this, BindPhoneActivity.this);
                        }
                    });
                }
                // Runs for both a new and a refreshed dialog, so refreshing also shows the dialog
                // again.
                codeDialog.show();
                break;
            case TaskType_Login_getTelCode://获取验证码
                if (!(result instanceof JSONObject)) {
                    return;
                }
                json = (JSONObject) result;
                String msg = json.optString("msg");
                // The toast is shown for any JSONObject reply in this case, whatever its content.
                TUtils.showShort(mActivity, getString(R.string.verification_code_sent));
                break;
            case TASK_TYPE_BIND_PHONE:
                JSONObject jsonObject = null;
                try {
                    // String.valueOf lets the reply be either a String or a JSONObject; a parse
                    // failure leaves jsonObject null, which gives code 0.
                    jsonObject = new JSONObject(String.valueOf(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example {"code":1,"msg":"ok"} shows "ok", posts the event and finishes; any
                // other code, or a missing one (optInt returns 0), leaves the screen open with no
                // message.
                int code = jsonObject == null ? 0 : jsonObject.optInt("code");
                if (code == 1) {
                    showToast(jsonObject.optString("msg"));
                    EventBus.getDefault().post(new CEvent.SignInWith());
                    this.finish();
                }
                break;
        }
    }

    /**
     * Returns false after one long toast: one message for an empty number, another for a number
     * that fails Validator.isMobile; true otherwise.
     */
    public boolean validatePhone() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.validate_toast_phone), Toast.LENGTH_LONG).show();
            return false;
        } else if (!Validator.isMobile(etPhone.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, getResources().getString(R.string.true_phone), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
