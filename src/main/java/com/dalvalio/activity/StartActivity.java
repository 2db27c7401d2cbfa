/*
 * Splash screen that requests an ad image, loads the saved login info into the application and
 * counts down before moving on. A Timer ticks on a background thread and hands each tick to a
 * main-thread Handler. The Handler updates the skip label and, at zero, opens the guide on first
 * launch or the main screen otherwise; tapping the label does the same at once.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class StartActivity extends BaseActivity {

	ImageView image;
	Animation animation;
	Timer timer;
	TextView mTvtext;
	private int time = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		Api.start("2", this, this);
		mApp.user=DataLoader.getInstance(this).getLoginInfo();
		
		image=(ImageView) findViewById(R.id.activity_start);
		mTvtext = (TextView) findViewById(R.id.tv_one);
		mTvtext.setText("跳过(2S)");
		
		timer = new Timer();
		// Worked timing: time starts at 3. The first tick at 2 s sets it to 2, matching the
		// initial label. The tick at 3 s gives 1, and the one at 4 s gives 0, which triggers
		// navigation.
		timer.schedule(task, 2000, 1000);// 2s后执行task,之后每1s执行一次
		
		mTvtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// IS_FIRST defaults to true when never stored, so a fresh install goes to
				// GuideActivity.
				boolean is_first=(Boolean) SPUtils.get(StartActivity.this, "IS_FIRST", true);
				
				if(is_first){
					// 进入引导页
					startActivity(new Intent(StartActivity.this,GuideActivity.class));
				}else{
					// 进入主页
					startActivity(new Intent(StartActivity.this,MainActivity.class));
				}	
				finish();
			}
		});
	}
	/**
	 * 倒计时
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// run executes on the Timer thread, so it only changes the counter and posts a
			// message; the label is updated in the handler.
			time -= 1;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mTvtext.setText("跳过(" + time + "S)");

				// The timer is cancelled before navigating so no further ticks post messages after
				// finish.
				if (time < 1) {
					if (timer != null) {
						timer.cancel();
					}
					boolean is_first=(Boolean) SPUtils.get(StartActivity.this, "IS_FIRST", true);
					
					if(is_first){
						// 进入引导页
						startActivity(new Intent(StartActivity.this,GuideActivity.class));
					}else{
						// 进入主页
						startActivity(new Intent(StartActivity.this,MainActivity.class));
					}	
					finish();
				}

				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}				
		if (animation != null) {
			animation.cancel();
			animation = null;
		}
	}
	
	@Override
	public void taskFinished(TaskType type, Object result) {
		super.taskFinished(type, result);
		
		if (result != null) {
			if (result instanceof Error) {
				showTipsDialog(null, ((Error) result).getMessage());
			} else {
				switch (type) {
				case TaskType_Ad_start:
					if (result instanceof JSONObject) {
						ImageConfig.displayImage(((JSONObject) result).optString("data"), image);
						
						// The loaded ad image fades in from 0.1 to full opacity over 3 s; the
						// animation is kept in a field so onDestroy can cancel it.
						animation = new AlphaAnimation(0.1f, 1.0f);
						animation.setDuration(3000);
						image.setAnimation(animation);
					}
					break;

				}
			}
		}
	}

	
}
