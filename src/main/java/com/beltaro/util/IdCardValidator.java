/*
 * The 15-digit form is only checked for being all digits. The 18-digit form also has its last
 * character compared with the one computed from the weighted sum.
 */
package com.beltaro.util;

/**
 * Checks a Chinese resident ID number: 15 digits (the old form), or 17 digits and a check
 * character. The check character is the ISO 7064 MOD 11-2 sum of the first 17 digits, where 10 is
 * written "X" (either case is accepted).
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 15) {
            return id.matches("\\d{15}");
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum modulo 11 indexes CHECK_CODES: a sum of 123 gives 123 % 11 = 2, so the last
        // character must be X or x.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
