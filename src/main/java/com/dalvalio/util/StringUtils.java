package com.dalvalio.util;

/**
 * Text checks for fields and server values.
 */
public class StringUtils {

    /**
     * Empty means null, only blanks, or the text "null" that JSON's optString gives for a null.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text.trim());
    }
}
