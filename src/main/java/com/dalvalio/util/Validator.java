package com.dalvalio.util;

import java.util.regex.Pattern;

/**
 * Checks on what the user types.
 */
public class Validator {

    private static final Pattern CHINESE = Pattern.compile("^[\u4e00-\u9fa5]+$");

    /**
     * True when every character is a Chinese one.
     */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }
}
