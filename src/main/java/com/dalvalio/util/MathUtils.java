package com.dalvalio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text, rounded half up to two decimals.
 */
public class MathUtils {

    /**
     * Always two decimals: 19.9 gives "19.90", 0 gives "0.00".
     */
    public static String remain2String2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
