/*
 * Runs a 60-second countdown on a button after a verification code is requested: the button stays
 * unclickable and its text counts down, then it is re-enabled with its original label. A daemon
 * timer ticks once a second and posts each button change through a Handler. The static timer field
 * lets a new call cancel a countdown that is still running.
 */
package com.dalvalio.mode;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;

import com.dalvalio.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CyclegetValidateCodeHandler {
	public static Timer timer;
	private static Handler handler;

	// 60秒倒计时，期间按钮不可点击
	public static void getValidateCode(final Button button, final Context context, String phone,
									   TaskListener taskListener, HashMap<String, Object> param) {
		// Handler() binds to the calling thread's Looper, so call this from the main thread for
		// the button updates to run there.
		handler = new Handler();
		final Timer countdownTimer = new Timer(true);
		button.setTextSize(12);
		button.setClickable(false);
		button.setText("60" + context.getString(R.string.over_send));
		TimerTask task = new TimerTask() {
			int i = 60;

			@Override
			public void run() {
				// Ticks 1 through 60 show 60 down to 1, so "60" stays for about two seconds. Tick
				// 61 sees i at 0, stops the timer and restores the button.
				if (i >= 1) {
					final int count = i;
					handler.post(new Runnable() {
						@Override
						public void run() {
							button.setClickable(false);
							button.setTextSize(12);
							button.setText(count + context.getString(R.string.over_send));
						}
					});
					i--;
				} else {
					countdownTimer.cancel();
					handler.post(new Runnable() {
						@Override
						public void run() {
							button.setClickable(true);
							button.setText(context.getString(R.string.text_validate1));
							button.setTextSize(14);
						}
					});
				}
			}
		};
		// A countdown still running on the same static timer is cancelled first, so two countdowns
		// never fight over a button.
		if (timer != null) {
			timer.cancel();
		}

		timer = countdownTimer;
		timer.schedule(task, 1000, 1000);
	}

}
