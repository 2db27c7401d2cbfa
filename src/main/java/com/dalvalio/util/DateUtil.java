package com.dalvalio.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the screens show and send them.
 */
public class DateUtil {

    /**
     * A duration in milliseconds as "mm:ss", or "h:mm:ss" from an hour up: 125000 gives "02:05".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds % 60);
    }

    /**
     * A point in time as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String getDateTimeFromMillisecond(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
