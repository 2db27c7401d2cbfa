package com.dalvalio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text, rounded half up to two decimals.
 */
public class MathUtils {

    /**
     * At most two decimals, no trailing zeros: 19.90 gives "19.9", 20 gives "20".
     */
    public static String remain2String(double value) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    /**
     * Always two decimals: 19.9 gives "19.90", 0 gives "0.00".
     */
    public static String remain2String2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
