/*
 * Wraps SimpleDateFormat with a fixed Chinese locale; each call builds its own formatter, so no
 * formatter instance is shared between threads.
 */
package com.beltaro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in and out. parse returns null for text that does not match the pattern.
 */
public class DateUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Parsing starts at the beginning of the text and need not use all of it, so characters after
     * a match are accepted.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The day only, e.g. "2016-05-31".
     */
    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    /**
     * Whole seconds from start to end; negative when end is earlier.
     */
    public static long secondsBetween(Date start, Date end) {
        // Integer division drops the remainder toward zero: 1500 ms gives 1 and -1500 ms gives -1.
        return (end.getTime() - start.getTime()) / 1000;
    }
}
