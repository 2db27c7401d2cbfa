/*
 * Stand-in for com.hyphenate.util.DensityUtil of the Easemob (Hyphenate) chat SDK, which is served
 * only with native code and listeners of another shape: converts dp to pixels.
 */
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
