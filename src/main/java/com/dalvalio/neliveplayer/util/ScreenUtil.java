package com.dalvalio.neliveplayer.util;

import android.content.res.Resources;

/**
 * Sizes of the device's display.
 */
public class ScreenUtil {

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
