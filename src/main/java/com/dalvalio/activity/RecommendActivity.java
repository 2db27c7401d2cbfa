/*
 * Shows a screen for recommending the app to friends and displaying the user's invitation code. On
 * creation it requests a set of runtime permissions, wires the share buttons and asks the server
 * for the invitation code, which arrives later in taskFinished and is written into tv_my_yqm.
 * Clicks either show a QR-code dialog, open the SMS composer or start a social share through
 * ShareAction. The share SDK reports back through umShareListener, which reports successful shares
 * to the server, and onActivityResult forwards results so the SDK can finish those callbacks.
 */
package com.dalvalio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.LUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

/**
 *
 * Description:
 * 推荐给好友
 *
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * WeChat API handle assigned only in regToWx, so shareWX needs regToWx to have run first.
	 */
	private IWXAPI wxApi;
	/**
	 * Share image, built lazily by share() on first use and reused for later shares.
	 */
	UMImage image;
	private UMShareListener umShareListener=new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Switches on the enum name, mapping each of the five platforms to its own code "1" to
			// "5" sent with "2"; for example WEIXIN sends "2","2". Other platforms skip the server
			// call but still get the success toast.
			switch (platform.name()) {
				case "WEIXIN_CIRCLE":
					NewApi.share(BoRuiShiApplication.getInstance().user.userId,"2","1",mActivity,RecommendActivity.this);
					break;
				case "WEIXIN":
					NewApi.share(BoRuiShiApplication.getInstance().user.userId,"2","2",mActivity,RecommendActivity.this);
					break;
				case "QQ":
					NewApi.share(BoRuiShiApplication.getInstance().user.userId,"2","3",mActivity,RecommendActivity.this);
					break;
				case "QZONE":
					NewApi.share(BoRuiShiApplication.getInstance().user.userId,"2","4",mActivity,RecommendActivity.this);
					break;
				case "SINA":
					NewApi.share(BoRuiShiApplication.getInstance().user.userId,"2","5",mActivity,RecommendActivity.this);
					break;
			}

			// The toast text starts with the platform enum's string form.
			Toast.makeText(RecommendActivity.this, platform + getString(R.string.sharing_success),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(RecommendActivity.this, platform + getString(R.string.sharing_failed),
					Toast.LENGTH_SHORT).show();
			// The throwable may be null, so it is only logged when present.
			if (t != null) {
				LUtils.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(RecommendActivity.this, platform + getString(R.string.sharing_cancelled),
					Toast.LENGTH_SHORT).show();
		}
	};
	private TextView tv_my_yqm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);

		//未获取授权后的弹框，点了以后执行授权操作
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_LOGS,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.SET_DEBUG_APP,
						Manifest.permission.SYSTEM_ALERT_WINDOW,
						Manifest.permission.GET_ACCOUNTS}
				, 100);

		initView();
		initData();
	}

	private void initData()
	{
		// Without login info no request is made and tv_my_yqm keeps its layout text.
		LoginInfo loginInfo=DataLoader.getInstance(mActivity).getLoginInfo();
		if(loginInfo!=null)
		{
			// The reply comes back through taskFinished as TaskType_My_Yqm.
			NewApi.getYqCode(loginInfo.userId,this,this);
		}

	}
	private void initView() {
		setTitleBar(R.string.tueijiangeihaoyou);
		findViewById(R.id.saomiao).setOnClickListener(this);
		findViewById(R.id.sms).setOnClickListener(this);
		findViewById(R.id.pengyouquan).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.qq_friend).setOnClickListener(this);
		findViewById(R.id.qq_zone).setOnClickListener(this);
		findViewById(R.id.weibo).setOnClickListener(this);
		tv_my_yqm = (TextView) findViewById(R.id.tv_my_yqm);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saomiao:
				showDialog();
				break;
			case R.id.sms:
				// An "smsto:" URI with no number opens the composer with no recipient and the
				// preset body.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", "android...");
				startActivity(intent);
				break;
			case R.id.pengyouquan:
				share(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.weixin:
				share(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.qq_friend:
				share(SHARE_MEDIA.QQ);
				break;
			case R.id.qq_zone://qq空间
				share(SHARE_MEDIA.QZONE);
				break;
			case R.id.weibo:
				share(SHARE_MEDIA.SINA);
				break;
		}

	}

	private int wxcode = 1;
	String APP_ID = "YOUR_WECHAT_APP_ID";

	/***
	 * 注册微信
	 *
	 */
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);

		// 将该app注册到微信
		wxApi.registerApp(APP_ID);
		// Sends the share right after this method registers the app.
		shareWX();
	}

	/***
	 * 微信分享
	 *
	 */
	private void shareWX() {
		// Registers APP_ID through a newly created API instance, while the request below goes
		// through the wxApi field.
		WXAPIFactory.createWXAPI(this, APP_ID).registerApp(APP_ID);
		WXMediaMessage msg = new WXMediaMessage();

		msg.title = "示例";// 标题
		msg.description = "示例微信分享";// 对图片的描述

		SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
		// WXSceneSession sends the message to a chat session.
		sendReq.scene = SendMessageToWX.Req.WXSceneSession;
		// The current time in milliseconds serves as the request's transaction id.
		sendReq.transaction = String.valueOf(System.currentTimeMillis());
		sendReq.message = msg;

		wxApi.sendReq(sendReq);

	}

	private void showDialog() {
		// Displays a fixed drawable as the QR code, and tapping outside the dialog dismisses it.
		final Dialog dialog = new Dialog(mActivity, R.style.Msg_Dialog);
		View view = inflater.inflate(R.layout.dialog_qrcode, null);
		final ImageView qrcodeBitmap = (ImageView) view
				.findViewById(R.id.qrcode_bitmap);
		qrcodeBitmap.setImageResource(R.drawable.m_mianduimian);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	public void share(SHARE_MEDIA media){
		if(image==null)
		{
			// Uses the launcher icon as the shared image.
			image = new UMImage(this, R.drawable.ic_launcher);
		}


		// The result is delivered asynchronously to umShareListener.
		new ShareAction(RecommendActivity.this)
				.setPlatform(media)
				.setCallback(umShareListener)
				.withText("示例在线服务平台")
				.withTargetUrl("http://api.example/API/index.php?action=App&do=brsApp")
				.withMedia(image)
				.share();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share SDK so it can deliver success, error or cancel callbacks
		// for shares that return here.
		UMShareAPI.get(RecommendActivity.this).onActivityResult(requestCode,resultCode,data);
	}

	// 当获取到数据后会在此方法中返回
	@Override
	public void taskFinished(TaskType taskType, Object param) {
		super.taskFinished(taskType, param);
		// Null results end handling after the base class has processed them.
		if (param == null) {
			return;
		}
		if (param instanceof Error) {
			showTipsDialog(null, ((Error) param).getMessage());
			// Any error also cancels the static timer held by CyclegetValidateCodeHandler, if one
			// is running.
			if (CyclegetValidateCodeHandler.timer != null) {
				CyclegetValidateCodeHandler.timer.cancel();
			}
		} else {
			switch (taskType) {
				case TaskType_My_Yqm:
					if (param instanceof JSONObject)
					{
						JSONObject jsonObject = (JSONObject) param;
						// optString returns an empty string when "data" is missing, so the label
						// then shows only its prefix.
						tv_my_yqm.setText(getString(R.string.my_invitation_code)+jsonObject.optString("data"));
					}
					break;
			}
		}
	}
}
