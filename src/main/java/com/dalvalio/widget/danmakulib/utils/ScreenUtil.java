package com.dalvalio.widget.danmakulib.utils;

import android.content.res.Resources;

/**
 * The screen's size, and sizes given for a 1080-pixel-wide design scaled to this screen.
 */
public class ScreenUtil {

    private static final int DESIGN_WIDTH = 1080;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * A design size in pixels for the screen's shorter side: 60 stays 60 on a 1080-pixel-wide
     * screen and becomes 40 on a 720-pixel one.
     */
    public static int autoSize(int designSize) {
        return designSize * Math.min(getScreenWidth(), getScreenHeight()) / DESIGN_WIDTH;
    }
}
