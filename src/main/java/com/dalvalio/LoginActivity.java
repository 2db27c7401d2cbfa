/*
 * Runs the login screen. Users sign in with a phone number and an SMS code, with a phone number
 * and an RSA-encrypted password, or by authorizing through WeChat (via the Umeng SDK) or Alipay
 * and then signing in with the returned open id. Requests go through Api and NewApi with this
 * activity as the TaskListener, and taskFinished switches on the task type to show the
 * image-captcha dialog, confirm a sent SMS code, or store the user id and signature after a login.
 * The fields openId and sourceType are shared state: the authorization paths set them, and
 * signInWith and the phone-binding redirect read them. A successful login posts a LoginEvent on
 * EventBus, which this activity receives itself in order to finish; it registers in initView and
 * unregisters in onDestroy.
 */
package com.dalvalio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.dalvalio.activity.CommonDesActivity;
import com.dalvalio.activity.login.ResetPasswordActivity;
import com.dalvalio.activity.mine.FillInfoActivity;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.im.tencentim.util.bean.UserInfo;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Base64Utils;
import com.dalvalio.util.KeyBoardUtils;
import com.dalvalio.util.RSAUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;
import com.dalvalio.util.alipayutils.AuthResult;
import com.dalvalio.widget.ImgCodeDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.edit_phone_no)
    EditText editPhoneNo;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_86)
    TextView tv86;
    @BindView(R.id.cl_phone_login)
    ConstraintLayout clPhoneLogin;
    @BindView(R.id.edit_pwd_no)
    EditText editPwdNo;
    @BindView(R.id.iv_pwd_clean)
    ImageView ivPwdClean;
    @BindView(R.id.cl_pwd_login)
    ConstraintLayout clPwdLogin;
    @BindView(R.id.rb_phone_login)
    RadioButton rbPhoneLogin;
    @BindView(R.id.rb_pwd_login)
    RadioButton rbPwdLogin;
    @BindView(R.id.rg_top)
    RadioGroup rgTop;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_retrieve_pwd)
    TextView tvRetrievePwd;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.v_horizontal_line)
    View vHorizontalLine;
    @BindView(R.id.v_vertical_line)
    View vVerticalLine;
    @BindView(R.id.v_horizontal_line2)
    View vHorizontalLine2;
    @BindView(R.id.v_horizontal_pwd_line)
    View vHorizontalPwdLine;
    @BindView(R.id.v_horizontal_pwd_line2)
    View vHorizontalPwdLine2;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.bt_get_yanzhengma)
    Button btGetYanzhengma;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Umeng handle obtained in initView; the WeChat icon uses it to check the app is installed and
     * to start OAuth.
     */
    private UMShareAPI mShareAPI;
    @BindView(R.id.tv_rmk)
    TextView tvRmk;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;


    /**
     * True selects SMS-code login and false selects password login; only the radio group listener
     * changes it, so it always matches the visible form.
     */
    boolean isValidatecodeLogin = true;
    /**
     * Written by the WeChat token response, the Umeng callback or the Alipay auth result. Sent by
     * signInWith and handed to BindPhoneActivity.
     */
    private String openId;
    /**
     * Either "WeChat" or "Alipay", set when an icon is tapped, before the asynchronous
     * authorization starts; signInWith maps it to a numeric login type.
     */
    private String sourceType;
    /**
     * Session id returned together with the captcha image; sent back with the typed captcha when
     * the SMS code is requested.
     */
    private String session;
    /**
     * Created when the first captcha image arrives, then reused; later images only refresh its
     * bitmap.
     */
    private ImgCodeDialog codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must come after setContentView because ButterKnife resolves the @BindView ids
        // against the inflated layout; initView and initListener dereference these fields right
        // away.
        ButterKnife.bind(this);

        initView();

        initListener();
    }

    private void initView() {
        //获取实例
        mShareAPI = UMShareAPI.get(this);

        // This registration pairs with the unregister in onDestroy and enables the LoginEvent,
        // WXLoginResult, ReggisterSuccess and SignInWith subscribers below.
        EventBus.getDefault().register(this);

        String needString = "《服务协议》";
        String needS2 = "《隐私政策》";
        String str = "用户《服务协议》和《隐私政策》";
        // Span bounds come from indexOf on the literal text. The prefix "用户" is two characters, so
        // the first title covers 2 to 8 (six characters), and "和" pushes the second title to 9 to
        // 15. If either title is removed from str, indexOf returns -1 and setSpan throws.
        int start = str.indexOf(needString);
        int end = str.indexOf(needS2);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(str);
        //设置文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, CommonDesActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, CommonDesActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(clickableSpan, start, start + needString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, end, end + needS2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5da1ec"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#5da1ec"));
        style.setSpan(foregroundColorSpan, start, start + needString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, end, end + needS2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.setText(style);
        // LinkMovementMethod dispatches taps to the ClickableSpans; without it the spans are drawn
        // but never react.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onClick() {
        cbAgree.setEnabled(true);
        cbAgree.setOnClickListener(view -> {
            if (cbAgree.isChecked()) {
                cbAgree.setChecked(false);
            } else if (!cbAgree.isChecked()) {
                cbAgree.setChecked(true);
            }
        });
    }

    private void initListener() {
        tvXieyi.setOnClickListener(view -> {
            // A tap on a span leaves a text selection through LinkMovementMethod, so this
            // view-level click returns and lets the span navigate; only taps outside the links
            // open the type-2 page.
            if (tvXieyi.getSelectionStart() != -1 || tvXieyi.getSelectionEnd() != -1) {
                return;
            }
            Intent intent = new Intent(LoginActivity.this, CommonDesActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        // sourceType is set before the asynchronous OAuth, so signInWith can map it once the
        // callback fires; if WeChat is missing, only a toast is shown.
        ivWx.setOnClickListener(v -> {
            sourceType = "WeChat";
            if (mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                //授权
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            } else {
                showToast("获取授权失败！");
            }
        });
        // The Alipay path first fetches a signed auth-info string from the server in getAliInfo,
        // then hands it to AuthTask in aliAuth.
        ivAli.setOnClickListener(v -> {
            sourceType = "Alipay";
            getAliInfo();
        });
        // The clear icon is visible only while the field holds at least one character; the
        // password-form phone field below follows the same rule.
        editPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }
        });
        editPwdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivPwdClean.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClean.setVisibility(View.GONE);
                }
            }
        });
        ivClean.setOnClickListener(v -> editPhoneNo.setText(""));
        ivPwdClean.setOnClickListener(v -> editPwdNo.setText(""));
        rgTop.setOnCheckedChangeListener((group, checkedId) -> {
            // The selected tab scales to 1 and the other shrinks to 0.8 over 300 ms; the visible
            // form and isValidatecodeLogin switch together.
            int chechId = group.getCheckedRadioButtonId();
            switch (chechId) {
                case R.id.rb_phone_login:
                    rbPhoneLogin.animate().scaleX(1).scaleY(1).setDuration(300).start();
                    rbPwdLogin.animate().scaleX(0.8f).scaleY(0.8f).setDuration(300).start();
                    clPhoneLogin.setVisibility(View.VISIBLE);
                    clPwdLogin.setVisibility(View.GONE);
                    isValidatecodeLogin = true;
                    break;
                case R.id.rb_pwd_login:
                    rbPhoneLogin.animate().scaleX(0.8f).scaleY(0.8f).setDuration(300).start();
                    rbPwdLogin.animate().scaleX(1).scaleY(1).setDuration(300).start();
                    clPhoneLogin.setVisibility(View.GONE);
                    clPwdLogin.setVisibility(View.VISIBLE);
                    isValidatecodeLogin = false;
                    break;
                default:
                    break;
            }
        });
        // Checking phone login after the listener is attached lets that listener apply the
        // SMS-code layout and flag whenever this changes the selection.
        rbPhoneLogin.setChecked(true);
        //获取验证码
        btGetYanzhengma.setOnClickListener(v -> Api.getVerificationCodeImg(LoginActivity.this, LoginActivity.this));
        //前往注册
        tvRegister.setOnClickListener(v -> openActivity(RegisterActivity.class));
        //忘记密码
        tvRetrievePwd.setOnClickListener(v -> openActivity(ResetPasswordActivity.class));
        //登录
        btnLogin.setOnClickListener(v -> {
            // The agreement box must be ticked before either login mode sends anything.
            if (!cbAgree.isChecked()) {
                TUtils.showShort(mActivity, "请同意用户服务协议");
                return;
            }
            // SMS-code login takes the phone from editPhoneNo, requires a non-empty code and sends
            // an empty password argument.
            if (isValidatecodeLogin) {   //验证码登录
                if (validatePhone(editPhoneNo.getText().toString())) {
                    String validatecode = editCode.getText().toString();
                    if (TextUtils.isEmpty(validatecode)) {
                        TUtils.showShort(mActivity, R.string.validate_toast_validatepsw);
                        return;
                    }
                    NewApi.NewloginIndex(editPhoneNo.getText().toString(), validatecode, "", LoginActivity.this, LoginActivity.this);
                }
            } else {   //密码登录
                // Password login reads the phone from editPwdNo, the phone field of the password
                // form, and sends an empty code argument.
                if (!validatePhone(editPwdNo.getText().toString())) {
                    return;
                } else {
                    String pwd = editPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        TUtils.showShort(mActivity, R.string.validate_toast_psw);
                        return;
                    }
                    try {
                        // The trimmed password is RSA-encrypted and then Base64-encoded before
                        // NewloginIndex sees it. Any exception is only printed, so no request is
                        // sent and no message appears.
                        String encry = Base64Utils.encode(RSAUtils.newEncryptData(pwd.getBytes()));
                        NewApi.NewloginIndex(editPwdNo.getText().toString(), "", encry, LoginActivity.this, LoginActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rejects empty input and then anything Validator.isMobile refuses, each with a long toast;
     * callers only have to stop when it returns false.
     */
    public boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.validate_toast_phone), Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Validator.isMobile(phone)) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.true_phone), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 获取支付宝用户信息
     */
    private void getAliInfo() {
        // The URL comes from DataLoader for TASK_TYPE_ALI_INFO with "?param=1" appended. The call
        // is a plain OkHttp request, so its callbacks run on an OkHttp background thread.
        String url = DataLoader.getMethodUrl(TaskType.TASK_TYPE_ALI_INFO);
        url = url + "?param=1";
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once. A body that is not JSON, or lacks "data", lands in
                    // the catch block and shows the failure toast instead of starting
                    // authorization.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    aliAuth(jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("请求失败");
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(CEvent.WXLoginResult result) {
        // Exchanges the WeChat authorization code from the event for an access token at the WeChat
        // OAuth endpoint; the response carries the openid used for sign-in.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + result.code + "&grant_type=authorization_code";
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("微信登录授权失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取响应的字符串
                String result = response.body().string();
                showToast(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // access_token is read only so that a response without it throws JSONException
                    // and skips sign-in; its value is not kept.
                    jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                    showToast(openId);
                    signInWith();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册成功登录
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.ReggisterSuccess reggisterSuccess) {
        // After registration, this logs in with the event's phone and pwd through its own
        // listener, so taskFinished is not involved. On a LoginInfo it posts LoginEvent, stores
        // the id, signature and vipStatus, opens FillInfoActivity and finishes.
        NewApi.NewloginIndex(reggisterSuccess.phone, "", reggisterSuccess.pwd, this, new TaskListener() {
            @Override
            public void taskStarted(TaskType taskType) {

            }

            @Override
            public void taskProgress(TaskType taskType, int progress, int maxValue) {

            }

            @Override
            public void taskFinished(TaskType taskType, Object returnObject, Object param) {

            }

            @Override
            public void taskFinished(TaskType taskType, Object obj) {
                // Null and Error results end here silently, whereas taskFinished shows a dialog
                // for errors.
                if (obj == null) return;
                if (obj instanceof Error)
                    return;
                else if (obj instanceof LoginInfo) {
                    EventBus.getDefault().post(new LoginEvent(1));
                    TUtils.showShort(mActivity, getString(R.string.login_success));
                    UserInfo.getInstance().setId(((LoginInfo) obj).userId);
                    UserInfo.getInstance().setUserSig(((LoginInfo) obj).usersig);
                    BoRuiShiApplication.getInstance().vipStatus = ((LoginInfo) obj).vipStatus;
                    openActivity(FillInfoActivity.class);
                    finish();
                }
            }

            @Override
            public void taskIsCanceled(TaskType taskType) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_AUTH_FLAG) {
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                // Sign-in proceeds only when the result status equals "9000" and the result code
                // equals "200"; every other combination shows the retry toast.
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // 获取alipay_open_id
                    showToast("授权成功");
                    // The open id is the text between "user_id=" and "&target_id=" in the result
                    // string; for example, "a=b&user_id=2088&target_id=x" yields "2088".
                    String aliId = authResult.getResult().split("user_id=")[1].split("&target_id=")[0];
                    openId = aliId;
                    signInWith();

                } else {
                    showToast("授权失败，请重试！");
                }
            }
        }
    };
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The what value that marks Alipay auth results in mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 支付宝授权信息
     */
    private void aliAuth(final String authInfo) {
        // authV2 blocks while the Alipay UI is running, so it runs on a new thread; the result map
        // returns as a Message with what set to SDK_AUTH_FLAG.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(LoginActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            showToast("授权成功");
            // WEIXIN and QQ supply "unionid" and SINA supplies "uid". Any other platform leaves
            // openId unchanged, but signInWith still runs.
            String shareMedia = share_media.toString();
            switch (shareMedia) {
                case "WEIXIN":
                    openId = map.get("unionid");
                    break;
                case "QQ":
                    openId = map.get("unionid");
                    break;
                case "SINA":
                    openId = map.get("uid");
                    break;
            }
            signInWith();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消授权");
        }
    };

    /**
     * 构建openId登录参数
     */
    private void signInWith() {
        // Maps sourceType "WeChat" to 1, and "Alipay" or any other value to 2. The number is sent
        // as a string with openId, with this activity as listener.
        int loginType;
        switch (sourceType) {
            case "WeChat":
                loginType = 1;
                break;
            case "Alipay":
                loginType = 2;
                break;
            default:
                loginType = 2;
                break;
        }
        Api.signInWith(openId, loginType + "", this, this);
    }

    @Subscribe
    public void onEvent(CEvent.SignInWith signInWith) {
        // Reruns sign-in with whatever openId and sourceType are currently held.
        signInWith();
    }

    @Override
    public void taskFinished(TaskType taskType, Object returnObject) {
        // The superclass handling runs first and the keyboard is closed for every result; a null
        // result stops here.
        super.taskFinished(taskType, returnObject);
        KeyBoardUtils.closeKeybord(editCode, mActivity);
        if (returnObject == null)
            return;

        if (returnObject instanceof Error) {  //返回错误信息
            Error error = (Error) returnObject;
            // An error message containing "绑定" routes to BindPhoneActivity with openId and
            // sourceType. Any other error shows a dialog and resets the SMS button: it cancels the
            // shared countdown timer when one exists, makes the button clickable, and restores its
            // text and 14sp size.
            if (error.getMessage().contains("绑定")) {
                Bundle bundle = new Bundle();
                bundle.putString("openId", openId);
                bundle.putString("sourceType", sourceType);
                openActivity(BindPhoneActivity.class, bundle);
            } else {  //出错时关闭倒计时
                showTipsDialog(null, error.getMessage());
                if (CyclegetValidateCodeHandler.timer != null) {
                    CyclegetValidateCodeHandler.timer.cancel();
                    btGetYanzhengma.setClickable(true);
                }
                btGetYanzhengma.setText(getString(R.string.text_validate1));
                btGetYanzhengma.setTextSize(14);
            }
            return;
        }
        switch (taskType) {
            case TASK_TYPE_GETVCODE_IMG: {
                // The captcha image arrives Base64-encoded in "data" with its "session_id". The
                // dialog's confirm validates the phone, requests the SMS code with the typed
                // captcha and session, and starts the button countdown. changeImg fetches a new
                // image, which comes back through this case and refreshes the same dialog.
                if (returnObject instanceof JSONObject) {  //图片验证码
                    JSONObject jsonObject = (JSONObject) returnObject;
                    String strImg = jsonObject.optString("data");
                    byte[] decode = Base64.decode(strImg, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    session = jsonObject.optString("session_id");
                    if (codeDialog != null) {
                        codeDialog.refrashImg(bitmap);
                    } else {
                        codeDialog = new ImgCodeDialog(this, bitmap, new ImgCodeDialog.OnCloseListener() {
                            @Override
                            public void onClick(String code) {
                                if (validatePhone(editPhoneNo.getText().toString())) { //获取验证码
                                    Api.getTelCode(editPhoneNo.getText().toString(), code, session, LoginActivity.this, LoginActivity.this);
                                    CyclegetValidateCodeHandler.getValidateCode(btGetYanzhengma, LoginActivity.this, editPhoneNo.getText().toString(), LoginActivity.this, null);
                                }
                            }

                            @Override
                            public void changeImg() {
                                Api.getVerificationCodeImg(LoginActivity.this, LoginActivity.this);
                            }
                        });
                    }
                    codeDialog.show();
                }
                break;
            }
            case TaskType_Login_getTelCode: {
                if (returnObject instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) returnObject;
                    // Only code 1 shows the "code sent" toast; other codes are ignored here.
                    if (jsonObject.optInt("code") == 1) {
                        TUtils.showShort(mActivity, getString(R.string.verification_code_sent));
                    }
                }
                break;
            }
            case TaskType_New_Login_Index:
                // The id and signature go into the UserInfo singleton and vipStatus onto the
                // application; the posted LoginEvent then finishes this activity through
                // onEventMainThread.
                if (returnObject instanceof LoginInfo) {
                    TUtils.showShort(mActivity, getString(R.string.login_success));
                    UserInfo.getInstance().setId(((LoginInfo) returnObject).userId);
                    UserInfo.getInstance().setUserSig(((LoginInfo) returnObject).usersig);
                    BoRuiShiApplication.getInstance().vipStatus = ((LoginInfo) returnObject).vipStatus;
                    EventBus.getDefault().post(new LoginEvent(1));
                }
                break;
            case TASK_TYPE_ThirdPart: {
                JSONObject jsonObject = null;
                try {
                    // The result is parsed from its string form; a parse failure leaves jsonObject
                    // null, so nothing further happens.
                    jsonObject = new JSONObject(String.valueOf(returnObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && jsonObject.optInt("code") == 1) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    TUtils.showShort(mActivity, getString(R.string.login_success));
                    // On code 1 the id and signature are written both to UserInfo and to the
                    // LoginInfo persisted by DataLoader, so later reads of the saved login see the
                    // third-party account.
                    UserInfo.getInstance().setId(data.optString("userId"));
                    UserInfo.getInstance().setUserSig(data.optString("usersig"));

                    LoginInfo loginInfo = DataLoader.getInstance(this).getLoginInfo();
                    loginInfo.userId = data.optString("userId");
                    loginInfo.usersig = data.optString("usersig");
                    DataLoader.getInstance(mActivity).saveLoginInfo(loginInfo);

                    EventBus.getDefault().post(new LoginEvent(1));
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so the destroyed activity stops receiving
        // EventBus posts.
        EventBus.getDefault().unregister(this);
    }
}
