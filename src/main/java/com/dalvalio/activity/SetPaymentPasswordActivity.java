/*
 * Lets a signed-in user set a payment password, optionally after an SMS code obtained through an
 * image captcha. onCreate binds the views in initView before initData reads the intent flag and
 * the login info, so later handlers can rely on those fields. The Done button (tv_other) validates
 * the two entries, encrypts the first and sends it, while the code button asks for a captcha
 * image. Each request passes this activity as its callback, and taskFinished routes the replies by
 * TaskType. The image opens or refreshes the captcha dialog, whose answer triggers the SMS
 * request, and a successful save swaps the form for the result panel.
 */
package com.dalvalio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.EncryptUtil;
import com.dalvalio.util.KeyBoardUtils;
import com.dalvalio.util.SPUtils;
import com.dalvalio.util.StringUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.ImgCodeDialog;

import org.json.JSONObject;

public class SetPaymentPasswordActivity extends BaseActivity implements View.OnClickListener {
	private final static int UNEDIT = 1;
	private final static int SUCCESS = 2;
	private final static int FAIL = 3;
	/**
	 * Drives the Done button: UNEDIT submits the password and SUCCESS closes the screen. It moves
	 * to SUCCESS only after the save request returns a JSONObject.
	 */
	private int currentStatus = UNEDIT;

	private Button mBtYzm;
	private EditText mEtFirstPwd;
	private EditText mEtSecondPwd;
	private String mUid;
	/**
	 * Session id that came with the latest captcha image. The dialog listener reads this field at
	 * the moment the user answers, so after a refresh the newest session is sent with the captcha.
	 */
	private String session;
	private LoginInfo mLoginInfo;
	private LinearLayout llContent;
	private ImageView ivResult;
	private TextView tvResult;
	private RelativeLayout rlResult;
	private boolean isNeedYanzhengma;
	/**
	 * Created for the first captcha image and reused afterwards, so later images only replace its
	 * bitmap.
	 */
	private ImgCodeDialog codeDialog;
	private TextView tvOther;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_payment_password);

		initView();
		initData();
	}

	private void initData() {
		// A missing extra defaults to true, so the code row (ll_yanzhengma) is shown unless a
		// caller passes false.
		isNeedYanzhengma = getIntent().getBooleanExtra("is_need_yanzhengma", true);
		findViewById(R.id.ll_yanzhengma).setVisibility(isNeedYanzhengma ? View.VISIBLE : View.GONE);
		
		mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
		
		mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
		String phone = "*******";
		// 只显示手机号第7位之后的部分
		final String ePhone = mLoginInfo.telphone;
		final String dPhone = ePhone.substring(7);
		phone = phone+dPhone;
		((TextView)findViewById(R.id.tv_phone)).setText(phone);
	}

	private void initView() {
		setTitleBar(R.string.set_payment_password);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		rlResult = (RelativeLayout) findViewById(R.id.rl_result);
		ivResult = (ImageView) findViewById(R.id.iv_result);
		tvResult = (TextView) findViewById(R.id.tv_result);
		mEtFirstPwd = (EditText) findViewById(R.id.first_pwd);
		mEtSecondPwd = (EditText) findViewById(R.id.second_pwd);

		tvOther = (TextView) findViewById(R.id.tv_other);
		tvOther.setText(getString(R.string.done));
		tvOther.setVisibility(View.VISIBLE);
		tvOther.setOnClickListener(this);

		mBtYzm = (Button) findViewById(R.id.bt_yzm);
		mBtYzm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_yzm:
			// The image comes back in taskFinished under TASK_TYPE_GETVCODE_IMG.
			Api.getVerificationCodeImg(this, this);
			break;

		case R.id.tv_other:
			// In UNEDIT a valid entry is passed through EncryptUtil.encryption, and only the
			// returned value is sent. Taps in any other state than SUCCESS do nothing.
			if (currentStatus == UNEDIT){
				if (isPasswordOk()) {
					String pwd= mEtFirstPwd.getText().toString();
					pwd = EncryptUtil.encryption(pwd);
					Api.setPwd(mUid, pwd,  this, this);
				}
			} else if (currentStatus == SUCCESS){
				finish();
			}
			
			break;
		}
	}


	/**
	 * Checks run in order and stop at the first failure with its own toast: first entry empty,
	 * then confirmation empty, then the two differ. For example, "abc" and "abd" pass both
	 * emptiness checks and fail on the mismatch.
	 */
	private boolean isPasswordOk() {
		String pwd = mEtFirstPwd.getText().toString();
		if (StringUtils.isEmpty(pwd)) {
			showToast(getString(R.string.validate_toast_psw));
			return false;
		}
		String pwdans = mEtSecondPwd.getText().toString();
		if (StringUtils.isEmpty(pwdans)) {
			showToast(getString(R.string.validate_toast_ensurepsw));
			return false;
		}
		if (!mEtFirstPwd.getText().toString().equals(mEtSecondPwd.getText().toString())) {
			showToast(getString(R.string.validate_toast_pswtoensurepsw));
			return false;
		}
		return true;
	}

	@Override
	public void taskFinished(TaskType taskType, Object result) {
		super.taskFinished(taskType, result);
		// A null result ends here without any message.
		if (result == null) {
			return;
		}
		// An Error from any task, not only the SMS request, shows its message and cancels the
		// shared countdown timer in CyclegetValidateCodeHandler. It then restores the code
		// button's label and size so the user can ask again.
		if (result instanceof Error) {
			showTipsDialog(null, ((Error) result).getMessage());

			if (CyclegetValidateCodeHandler.timer != null) {
				CyclegetValidateCodeHandler.timer.cancel();
				mBtYzm.setClickable(true);
			}
			mBtYzm.setText(getString(R.string.text_validate1));
			mBtYzm.setTextSize(17);
			return;
		}
		switch (taskType) {
		case TASK_TYPE_GETVCODE_IMG:
			if (result instanceof JSONObject) {
				final JSONObject object = (JSONObject) result;
				// The "data" field holds the image as Base64 text, which is decoded to bytes and
				// then to a Bitmap.
				final byte[] imageBytes = Base64.decode(object.optString("data"), Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				this.session = object.optString("session_id");
				if (codeDialog != null) {
					codeDialog.refrashImg(bitmap);
				} else {
					// The listener's onClick sends the typed captcha with the stored session to
					// request an SMS code, and starts the countdown on the code button. changeImg
					// asks for a new image, which returns through this same branch and refreshes
					// the existing dialog.
					codeDialog = new ImgCodeDialog(SetPaymentPasswordActivity.this, bitmap, new ImgCodeDialog.OnCloseListener() {
						@Override
						public void onClick(String captcha) {
							Api.getTelCode(mLoginInfo.telphone, captcha, session, SetPaymentPasswordActivity.this,
									SetPaymentPasswordActivity.this);
							CyclegetValidateCodeHandler.getValidateCode(mBtYzm, SetPaymentPasswordActivity.this,
									mLoginInfo.telphone, SetPaymentPasswordActivity.this, null);
						}

						@Override
						public void changeImg() {
							Api.getVerificationCodeImg(SetPaymentPasswordActivity.this, SetPaymentPasswordActivity.this);
						}
					});
				}
				// Shown for both a newly created and a refreshed dialog.
				codeDialog.show();

			}
			break;
		case TaskType_Login_getTelCode:
			// 获取短信验证码
			if (result instanceof JSONObject) {
				JSONObject logObject = (JSONObject) result;
				// Only code 1 shows a toast, with text taken from the nested msg object. Other
				// codes are ignored here.
				if (logObject.optInt("code") == 1) {
					JSONObject msgObject = (JSONObject) logObject.opt("msg");
					String text = msgObject.optString("msg");
					TUtils.showShort(mActivity, text);
				}
			}
			break;
		case TaskType_UCenter_setPwd:
			
		// Any JSONObject reply counts as success. The state becomes SUCCESS, the form gives way to
		// the result panel, Done turns into Close, and the is_set_pay_password preference is
		// stored as true.
		if(result instanceof JSONObject){
			// 设置成功
			JSONObject obj = (JSONObject) result;
			TUtils.showShort(mActivity, obj.optString("msg"));
			currentStatus = SUCCESS;
			llContent.setVisibility(View.GONE);
			rlResult.setVisibility(View.VISIBLE);
			tvOther.setText(getString(R.string.close));
			SPUtils.put(this, "is_set_pay_password", true);
			KeyBoardUtils.hideKeyboard(mActivity);
		}
		break;

		default:
			break;
		}
	}
}
