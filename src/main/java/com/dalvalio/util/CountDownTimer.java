package com.dalvalio.util;

/**
 * Counts down millisInFuture: onTick every countDownInterval with the time left, then onFinish.
 * cancel() stops it; start() (re)starts it from the full time. The platform's timer does the work.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
