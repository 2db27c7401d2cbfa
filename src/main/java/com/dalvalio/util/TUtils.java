/*
 * Shows short or long toasts from text or a string resource. Only showShortSingle keeps its toast,
 * in a static field, so that the next call can cancel it; the other methods create a separate
 * toast on each call.
 */
package com.dalvalio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class TUtils {

    /**
     * The last toast made by showShortSingle. It is null until the first call and is never cleared
     * after that.
     */
    private static Toast singleToast;

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One toast at a time: a new message replaces the one still showing.
     */
    public static void showShortSingle(Context context, String msg) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        // Built on the application context, so the static field never holds on to the caller's
        // context, such as an activity.
        singleToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        singleToast.show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
