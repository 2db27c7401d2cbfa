package com.dalvalio.util;

import android.content.Context;

/**
 * Converts layout sizes in dp to pixels of the device's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
