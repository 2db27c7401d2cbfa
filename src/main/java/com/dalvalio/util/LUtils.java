package com.dalvalio.util;

import android.util.Log;

/**
 * Log output of the app, under one tag unless the caller names its own.
 */
public class LUtils {
    private static final String TAG = "dalvalio";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
