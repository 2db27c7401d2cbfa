/*
 * Handles two push broadcasts. For a registration broadcast, the registration id is only logged.
 * For a notification-opened broadcast, the extra JSON decides which screen to launch: type "1"
 * opens ZhiBoKeChengDetailActivity with the extra's id under "uid" and a "jpush" flag set to true,
 * and any other type opens MainActivity.
 */
package com.dalvalio.activity.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvalio.MainActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e("Jpush", "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            final String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject extra = new JSONObject(extraJson);
                final String courseId = extra.optString("id");
                if (extra.optString("type").equals("1")) {
                    Intent detail = new Intent(context, ZhiBoKeChengDetailActivity.class);
                    detail.putExtra("uid", courseId);
                    detail.putExtra("jpush", true);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detail);
                } else {
                    Intent main = new Intent(context, MainActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
