/*
 * Parsing goes through DateUtils with the server pattern, and formatting keeps only the day,
 * dropping the time of day.
 */
package com.beltaro.util;

import java.util.Date;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss") shown to the user as their day, e.g. "2016-05-31".
 */
public class TimeFormatter {

    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date parse(String time) {
        return DateUtils.parse(time, SERVER_PATTERN);
    }

    public static String format(Date date) {
        return date != null ? DateUtils.formatDate(date) : "";
    }

    /**
     * Text that is not a server time is shown as it is.
     */
    public static String format(String time) {
        Date date = parse(time);
        // Falls back to the original text, so non-null input never gives back null.
        return date != null ? format(date) : time;
    }
}
