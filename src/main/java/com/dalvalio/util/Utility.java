package com.dalvalio.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Input checks, and the status bar height.
 */
public class Utility {
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * A resident identity card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdCardString(String text) {
        return text != null && ID_CARD.matcher(text.trim()).matches();
    }

    /**
     * Height of the status bar in pixels, as AppUtils gives it.
     */
    public static int getStateBarHeight(Context context) {
        return AppUtils.getStateBarHeight(context);
    }
}
