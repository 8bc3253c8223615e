/*
 * Only the length is checked, so any 11-character text has positions 3 to 6 masked; null comes
 * back as null.
 */
package com.beltaro.util;

/**
 * Shows an 11-digit mobile number with its middle four digits hidden: 13812345678 becomes
 * 138****5678. Any other text is returned as it is.
 */
public class PhoneUtils {

    public static String maskPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }
}
