package com.dalvalio.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Screen and input helpers.
 */
public class Utility {
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * Height in pixels of the system status bar, 0 where the system names none.
     */
    public static int getStateBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * A resident identity card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdCardString(String text) {
        return text != null && ID_CARD.matcher(text.trim()).matches();
    }
}
