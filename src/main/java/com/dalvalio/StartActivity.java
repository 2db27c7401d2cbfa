/*
 * Shows a splash screen that asks Api.start for an image and fades it in when the reply arrives. A
 * Timer decrements time once a second and posts to a main-thread Handler, which updates the skip
 * label and leaves once time drops below 1. Leaving, whether by countdown or by tapping the label,
 * opens GuideActivity while the stored "IS_FIRST" flag is true (the default) and MainActivity
 * otherwise, then finishes. The activity also starts FloatingService, binds to it one second
 * later, and hands the bound service to the application. onDestroy cancels the timer and animation
 * and unbinds.
 */
package com.dalvalio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.activity.GuideActivity;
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
    TextView mTvtext;
    Animation animation;
    Timer timer;
    /**
     * Counts down from 3. It is written on the Timer thread and read on the main thread inside the
     * Handler.
     */
    private int time = 3;
    private FloatServiceConnection floatServiceConnection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Api.start("2", this, this);
        mApp.user = DataLoader.getInstance(this).getLoginInfo();
        image = (ImageView) findViewById(R.id.activity_start);
        mTvtext = (TextView) findViewById(R.id.tv_one);
        mTvtext.setText(getString(R.string.jump_over) + "(2S)");
        timer = new Timer();
        // First tick at 2000 ms sets time to 2, then 1 at 3000 ms and 0 at 4000 ms. The 0 tick
        // triggers navigation, so the screen lasts about four seconds.
        timer.schedule(task, 2000, 1000);

        mTvtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // A missing "IS_FIRST" key defaults to true, so a first launch goes to the guide.
                if ((boolean) SPUtils.get(StartActivity.this, "IS_FIRST", true)) {
                    startActivity(new Intent(StartActivity.this, GuideActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }
                finish();
            }
        });
        checkService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != animation) {
            animation.cancel();
            animation = null;
        }
        // floatServiceConnection is only set inside bindService, which runs after the one-second
        // delay. If the activity is destroyed before then, there is nothing to unbind.
        if (null != floatServiceConnection) {
            unbindService(floatServiceConnection);
        }
    }

    /**
     * Built during field initialisation on the main thread, so handleMessage runs where views may
     * be touched. The TimerTask itself runs on the Timer's own thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mTvtext.setText(getString(R.string.jump_over) + "("+time+"S)");
                // Goes true on the tick where time reaches 0, after the label has already shown
                // "(0S)".
                if (time <1) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if ((boolean) SPUtils.get(StartActivity.this, "IS_FIRST", true)) {
                        startActivity(new Intent(StartActivity.this, GuideActivity.class));
                    } else {
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    }
                    finish();
                }
            }
        }
    };

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            time--;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            // "data" is treated as an image URL. The image fades from 0.1 to full opacity over
            // 3000 ms.
            case TaskType_Ad_start:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    String imgUrl = jsonObject.optString("data");
                    ImageConfig.displayImage(imgUrl, image);
                    animation = new AlphaAnimation(0.1f, 1.0f);
                    animation.setDuration(3000);
                    image.setAnimation(animation);
                }

                break;
        }
    }


    /**
     * The service is started before it is bound, so it keeps running after unbindService in
     * onDestroy.
     */
    private void checkService() {
        final Handler handler = new Handler();
        startService();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                bindService();
            }
        }, 1000);
    }

    private void startService() {
        Intent intent = new Intent(this, FloatingService.class);
        startService(intent);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, FloatingService.class);
        floatServiceConnection = new FloatServiceConnection();
        bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
    }


    private class FloatServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only succeeds when the binder is a FloatingService.FloatingBinder. The
            // service is then stored on the application singleton for other screens to reach.
            FloatingService floatingService = ((FloatingService.FloatingBinder) service).getFloatingService();
            BoRuiShiApplication.getInstance().setmFloatingService(floatingService);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
