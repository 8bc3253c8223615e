/*
 * Both checks require the whole text to match and treat null as invalid; 12345678901 is not a
 * mobile number because its second digit is 2.
 */
package com.beltaro.util;

import java.util.regex.Pattern;

/**
 * Checks of typed numbers. A mobile number is 11 digits starting with 1 and then 3 to 9.
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumber(String text) {
        return text != null && DIGITS.matcher(text).matches();
    }
}
