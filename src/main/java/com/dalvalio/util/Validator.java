package com.dalvalio.util;

import java.util.regex.Pattern;

/**
 * Checks on what the user types.
 */
public class Validator {

    private static final Pattern CHINESE = Pattern.compile("^[\u4e00-\u9fa5]+$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");

    /**
     * True when every character is a Chinese one.
     */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /**
     * True for a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * True for a resident ID card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIDCard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }
}
