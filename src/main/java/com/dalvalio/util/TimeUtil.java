package com.dalvalio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates and times.
 */
public class TimeUtil {

    /**
     * Milliseconds since 1970 of a date written in the given pattern, 0 when it can't be read.
     */
    public static long getLongForString(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * A length of time given in seconds, as hours and minutes (e.g. 5400 is "1小时30分钟").
     */
    public static String getSurplusTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
