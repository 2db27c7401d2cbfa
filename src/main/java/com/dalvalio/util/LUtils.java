/*
 * Forwards messages to Android's Log as debug or error; e(msg) alone logs under the fixed tag
 * "dalvalio".
 */
package com.dalvalio.util;

import android.util.Log;

/**
 * Log output of the app.
 */
public class LUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e("dalvalio", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
