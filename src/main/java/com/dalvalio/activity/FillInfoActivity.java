/*
 * Lets a signed-in user complete a profile: avatar, nickname, sex, birthday, company, job and
 * address. The stored login record fills the fields on start. Dialogs edit them in place, and the
 * confirm button checks the text views and sends them through Api.fillInfo. A cropped avatar is
 * scaled, saved and uploaded at once, and the returned link is kept in mImageurl for that later
 * submit. The reply comes back through taskFinished, which on success posts FillInfoSuccessEvent
 * and closes the screen.
 */
package com.dalvalio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseForCropActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.config.Configs;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.ImageUtil;
import com.dalvalio.util.ScreenUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.UploadUtil;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.ThreeWheelViewDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 
 * <p> 完善信息 </p>
 */
public class FillInfoActivity extends BaseForCropActivity {
	/**
	 * Codes stored in mCurInput so that the one shared save button knows which text view the input
	 * dialog fills.
	 */
	private static final int NICKNAME = 1;
	private static final int JOB = 2;
	private static final int ADDR = 3;
	private static final int COMPANY = 4;
	private ImageView mIvHead;
	private ThreeWheelViewDialog mWheelDialog;
	private TextView mTvBirth;
	private TextView mTvJob;
	private TextView mTvAdd;
	private TextView mTvSex;
	private TextView mTvCompany;
	private TextView mNickname;
	/**
	 * Birth parts start as "0" and are replaced by the stored birthday when the wheel dialog is
	 * first built, by the dialog's choice, or by the parsed birth text on confirm.
	 */
	private String mYear_str = "0";
	private String mMonth_str = "0";
	private String mDay_str = "0";
	/**
	 * Which of the four input codes the open input dialog belongs to; showInputDialog sets it and
	 * the bt_save click reads it.
	 */
	private int mCurInput;
	/**
	 * View of the latest input dialog; onDialogSaveInput reads its et_name field, so
	 * showInputDialog must have set it first.
	 */
	private View mDialogView;
	/**
	 * Link of the uploaded avatar returned by the server; while it is empty, confirm sends the
	 * stored photo instead.
	 */
	private String mImageurl;
	// 弹出性别dialog
	private CustomDialog mSexDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_info);

		initView();
		initData();
	}

	private void initData() {
		LoginInfo user = DataLoader.getInstance(mActivity).getLoginInfo();
		// A missing record or a userId of "-1" leaves every field blank.
		if (user == null || user.userId.equals("-1")) {
			return;
		}
		if (!TextUtils.isEmpty(user.photo)) {
			ImageConfig.displayImage(user.photo, mIvHead);
		}
		mTvBirth.setText(user.birth);
		mTvSex.setText(user.sex);
		mTvAdd.setText(user.address);
		mTvCompany.setText(user.company);
		// The literal text "null" is skipped so it never shows as a nickname.
		if (user.nickname != null && user.nickname.equals("null") == false) {
			mNickname.setText(user.nickname);
		}
		mTvJob.setText(user.job);
	}

	private void initView() {
		setTitleBar(R.string.fill_info);
		findViewById(R.id.ll_head).setOnClickListener(this);
		findViewById(R.id.ll_birth).setOnClickListener(this);
		findViewById(R.id.ll_sex).setOnClickListener(this);
		findViewById(R.id.ll_nickname).setOnClickListener(this);
		findViewById(R.id.ll_job).setOnClickListener(this);
		findViewById(R.id.ll_add).setOnClickListener(this);
		findViewById(R.id.ll_company).setOnClickListener(this);
		findViewById(R.id.bt_confirm).setOnClickListener(this);
		mIvHead = (ImageView) findViewById(R.id.iv_head);
		mTvBirth = (TextView) findViewById(R.id.tv_birth);
		// 职位
		mTvJob = (TextView) findViewById(R.id.tv_job);
		// 地址
		mTvAdd = (TextView) findViewById(R.id.tv_add);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		// 公司
		mTvCompany = (TextView) findViewById(R.id.tv_company);
		mNickname = (TextView) findViewById(R.id.tv_nickname_value);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 头像
		case R.id.ll_head:
			showChoiceDialog(CropType.need_crop_use_cropimage);
			break;
		// 生日
		case R.id.ll_birth:
			// The dialog and its confirm listener are built once; later clicks reuse them and only
			// reseed the wheels.
			if (mWheelDialog == null) {
				mWheelDialog = new ThreeWheelViewDialog(mActivity,
						R.style.bottom_list_dialog);
				if (mApp.isLogin()) {
					LoginInfo user = DataLoader.getInstance(this)
							.getLoginInfo();
					// The stored birthday is used only while some part is still "0". It is split
					// on "-" into year, month and day, so a stored "1990-05-12" gives "1990", "05"
					// and "12".
					if ("0".equals(mYear_str)
							|| "0".equals(mMonth_str)
							|| "0".equals(mDay_str)) {
						if (!TextUtils.isEmpty(user.birth)) {
							String[] birthArr = user.birth.split("-");
							mYear_str = birthArr[0];
							mMonth_str = birthArr[1];
							mDay_str = birthArr[2];
						}
					}
				}
				mWheelDialog
						.setOnDialogConfirmClickListener(new ThreeWheelViewDialog.OnDialogConfirmClickListener() {
							public void onConfirmClick(String year_str,
									String month_str, String day_str,
									String strTime, long longTime) {
								mYear_str = year_str;
								mMonth_str = month_str;
								mDay_str = day_str;
								mTvBirth.setText(strTime);
							}
						});
			}
			// The dialog is shown before setData and before its window is resized. The width is
			// 80% of the screen, so a screen 1080 pixels wide gives 864.
			mWheelDialog.show();
			mWheelDialog.setData(mYear_str, mMonth_str, mDay_str);
			Window window = mWheelDialog.getWindow();
			// 设置当前dialog的样式
			WindowManager.LayoutParams lp = window.getAttributes();
			// 获得手机的宽度
			int screenWidth = ScreenUtils.getScreenWidth(mActivity);
			// 设置窗口宽度为手机宽度的8/10
			lp.width = (int) (screenWidth * 0.8F);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			break;
		// 性别
		case R.id.ll_sex:
			initSexDialog();
			break;
		// 昵称
		case R.id.ll_nickname:
			showInputDialog(NICKNAME);
			break;
		case R.id.ll_job:// 职业
			showInputDialog(JOB);
			break;
		case R.id.ll_add:// 地址
			showInputDialog(ADDR);
			break;
		case R.id.ll_company:// 公司
			showInputDialog(COMPANY);
			break;
		// The sex buttons sit in the dialog from initSexDialog, which routes their clicks here;
		// choosing one writes the text and closes the dialog.
		case R.id.btn_man:// 男
			mTvSex.setText("男");
			DialogUtils.hideDialog();
			break;
		case R.id.btn_woman:// 女
			mTvSex.setText("女");
			DialogUtils.hideDialog();
			break;
		case R.id.bt_confirm:// 确认
			// Nothing is sent unless isParamsAllFill passes. The birth text is split on "-" into
			// the three parts the API takes, so it is expected in year-month-day form, as the
			// wheel dialog or the stored birthday supplies it.
			if (isParamsAllFill()) {
				String sex = mTvSex.getText().toString().trim();// 性别
				String nickname = mNickname.getText().toString().trim();// 昵称
				String job = mTvJob.getText().toString().trim();// 职业
				String addr = mTvAdd.getText().toString().trim();// 地址
				String company = mTvCompany.getText().toString().trim();// 公司
				LoginInfo loginInfo = DataLoader.getInstance(this)
						.getLoginInfo();
				String[] arr = mTvBirth.getText().toString().trim().split("-"); // 生日
				mYear_str = arr[0];
				mMonth_str = arr[1];
				mDay_str = arr[2];

				if (TextUtils.isEmpty(mImageurl)) {
					mImageurl = loginInfo.photo;

				}
				// 当前用户id,单位，头像，性别，昵称，出生年，月，日，职业，地址
				Api.fillInfo(loginInfo.userId, company, mImageurl, sex,
						nickname, mYear_str, mMonth_str, mDay_str, job, addr,
						this, FillInfoActivity.this);
			}
			break;
		// Save button of the input dialog: mCurInput picks the hint toast and the target view.
		case R.id.bt_save:// 保存
			switch (mCurInput) {
			case NICKNAME:
				onDialogSaveInput("请输入昵称", mNickname);
				break;
			case JOB:
				onDialogSaveInput("请输入职业", mTvJob);
				break;
			case ADDR:
				onDialogSaveInput("请输入地址", mTvAdd);
				break;
			case COMPANY:
				onDialogSaveInput("请输入公司", mTvCompany);
				break;
			}
			break;
		}
	}

	/**
	 * Copies the trimmed dialog text into the given view and closes the dialog; blank input only
	 * shows the toast and keeps the dialog open.
	 */
	private void onDialogSaveInput(String toast, TextView tv) {
		String name = ((EditText) mDialogView.findViewById(R.id.et_name))
				.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(toast);
		} else {
			DialogUtils.hideDialog();
			tv.setText(name);
		}
	}

	/**
	 * Each call inflates a new dialog view and wires its save button back to onClick.
	 */
	private void showInputDialog(int cur) {
		mCurInput = cur;
		mDialogView = inflater.inflate(R.layout.dialog_name, null);
		mDialogView.findViewById(R.id.bt_save).setOnClickListener(this);
		DialogUtils.showCustomViewDialog(mActivity, mDialogView, true);
	}

	/**
	 * Checks the fields in a fixed order and toasts only for the first blank one, so the user sees
	 * one message per confirm.
	 */
	private boolean isParamsAllFill() {
		boolean isOk = true;
		if (TextUtils.isEmpty(mNickname.getText().toString().trim())) {
			isOk = false;
			showToast("昵称不能为空");
			return isOk;
		} else if (TextUtils.isEmpty(mTvSex.getText().toString().trim())) {
			isOk = false;
			showToast("性别不能为空");
			return isOk;
		} else if (TextUtils.isEmpty(mTvBirth.getText().toString().trim())) {
			isOk = false;
			showToast("生日不能为空");
			return isOk;
		} else if (TextUtils.isEmpty(mTvCompany.getText().toString().trim())) {
			isOk = false;
			showToast("所在公司不能为空");
			return isOk;
		} else if (TextUtils.isEmpty(mTvJob.getText().toString().trim())) {
			isOk = false;
			showToast("职业不能为空");
			return isOk;
		} else if (TextUtils.isEmpty(mTvAdd.getText().toString().trim())) {
			isOk = false;
			showToast("地址不能为空");
			return isOk;
		}
		return isOk;
	}

	@Override
	public void OnCropSuccess(final String photo_path) {
		// Scales the cropped file with ImageUtil.scaleImg at 500 by 500, saves it under a
		// millisecond-timestamp .jpg name and uploads it with the user's id as "uid". A save
		// failure toasts and stops before any upload.
		File file = new File(photo_path);
		Bitmap bitmap = ImageUtil.scaleImg(file, 500, 500);
		File saveFile = null;
		try {
			saveFile = saveFile(bitmap, System.currentTimeMillis() + ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
			TUtils.showShort(mActivity, "图片上传失败");
			return;
		}
		final String RequestURL = Configs.ServerUrl
				+ "API/index.php?action=Upload&do=photo";
		final UploadUtil uploadUtil = UploadUtil.getInstance();

		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {

			@Override
			public void onUploadProcess(int uploadSize) {
			}

			@Override
			public void initUpload(int fileSize) {

			}

			@Override
			public void onUploadDone(final int responseCode, final String message) {
				// The listener is cleared from the shared UploadUtil instance once the upload is
				// done. The result is then handled on the UI thread because views are touched.
				uploadUtil.setOnUploadProcessListener(null);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A responseCode of 1 counts as success: the JSON starting at the first
						// "{" in the message is parsed and its "link" kept for confirm, and the
						// local cropped file is shown in the avatar view.
						if (responseCode == 1) {
							try {
								String str = message.substring(message
										.indexOf("{"));
								JSONObject result = new JSONObject(str);
								mImageurl = result.optString("link");
								getImageLoader().displayImage("file:///"+ photo_path,
								mIvHead, options);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else
							TUtils.showShort(mActivity, "图片上传失败");
					}
				});
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		String uid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
		params.put("uid", uid);
		uploadUtil.uploadFile(saveFile, "Filedata", RequestURL, params);
	}

	@Override
	public void OnCropFail(String error_tx) {

	}

	/**
	 * 
	 * 描述：初始化选择性别Dialog
	 * 
	 */
	public void initSexDialog() {
		View mView = inflater.inflate(R.layout.chose_sex_layout, null);
		DialogUtils.showCustomViewDialog(mActivity, mView, true);
		mView.findViewById(R.id.btn_man).setOnClickListener(this);
		mView.findViewById(R.id.btn_woman).setOnClickListener(this);
	}

	@Override
	public void taskFinished(TaskType type, Object result) {
		// An Error result shows its message; a JSONObject for the fill-info task posts
		// FillInfoSuccessEvent and finishes this activity.
		if (result != null) {
			if (result instanceof Error) {
				showTipsDialog(null, ((Error) result).getMessage());
			} else {
				switch (type) {
				// 完善信息
				case TaskType_Login_fillInfo:
					if (result instanceof JSONObject) {
						showToast("修改成功");
						EventBus.getDefault().post(new FillInfoSuccessEvent());
						finish();
					}
					break;
				}
			}
		}
	}
}
