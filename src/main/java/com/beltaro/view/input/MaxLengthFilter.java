package com.beltaro.view.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any new input once the existing text has reached maxLength; -1 means no limit.
 */
public class MaxLengthFilter implements InputFilter {
    private int maxLength = -1;
    private boolean countSpaces = true;

    public MaxLengthFilter(int max) {
        maxLength = max;
    }

    public MaxLengthFilter(int max, boolean calculateSpaces) {
        this(max);
        countSpaces = calculateSpaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {

        // Only the current length is checked, not the size of the insertion, so one paste can go
        // past the limit.
        if (maxLength != -1) {
            String s1 = dest.toString();
            if (countSpaces) {
                if (s1.length() >= maxLength) {
                    return "";
                }
            } else {
                char[] chars = s1.toCharArray();
                int k = 0;
                for (char aChar : chars) {
                    if (aChar == ' ')
                        k++;
                }
                // With countSpaces false, spaces are left out of the count, e.g. "1234 5678"
                // counts as 8.
                if (chars.length - k >= maxLength) {
                    return "";
                }
            }
        }
        return null;
    }

}
