package com.dalvalio.util;

import android.util.Base64;

/**
 * Base64 text of binary data, as the server reads it (no line breaks).
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
