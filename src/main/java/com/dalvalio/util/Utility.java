package com.dalvalio.util;

import android.content.Context;

/**
 * Input checks, and the status bar height.
 */
public class Utility {

    /**
     * A resident identity card number as Validator.isIDCard takes it, blanks around it aside.
     */
    public static boolean isIdCardString(String text) {
        return text != null && Validator.isIDCard(text.trim());
    }

    /**
     * Height of the status bar in pixels, as AppUtils gives it.
     */
    public static int getStateBarHeight(Context context) {
        return AppUtils.getStateBarHeight(context);
    }
}
