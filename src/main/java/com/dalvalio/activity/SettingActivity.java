/*
 * Settings screen with an About entry and, only when the app reports a logged-in user, a logout
 * button. Logging out goes through a confirm dialog whose confirm handler sends a "del"
 * register-id request for the stored user, clears the saved login info, posts a LoginEvent on
 * EventBus and closes the screen.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvalio.R;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements TaskListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settting);
		initView();
	}
	
	private void initView() {
		
		setTitleBar(R.string.setting);
		
		findViewById(R.id.ll_about).setOnClickListener(this);
		
		Button bt_confirm=(Button)findViewById(R.id.bt_confirm);
		// The logout button gets its listener only in the logged-in branch, so when logged out it
		// is both gone and unwired.
		if (mApp.isLogin()){		
			bt_confirm.setVisibility(View.VISIBLE);
			bt_confirm.setOnClickListener(this);
		}else{
			bt_confirm.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bt_confirm://确认退出登陆
			
			DialogUtils.showDialog(mActivity, "确认退出登录吗？", "确认", "取消", 2, 0.8f, 1, 150, false, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// delUserInfo reads userId from the saved login info, so it has to run before
					// saveLoginInfo(null) clears that info.
					delUserInfo();
					DialogUtils.hideDialog();
					DataLoader.getInstance(mActivity).saveLoginInfo(null);
					EventBus.getDefault().post(new LoginEvent(2));	
					finish();
				}
			},new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					DialogUtils.hideDialog();
				}
			});
			
			break;
		case R.id.ll_about://关于我们
			
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			
			break;
		}
	}

	/**
	 * 删除用户数据
	 */	
	private void delUserInfo() {		
		NewApi.saveRegisterId(DataLoader.getInstance(mActivity).getLoginInfo().userId, "del", mActivity, this);
	}
	
}
