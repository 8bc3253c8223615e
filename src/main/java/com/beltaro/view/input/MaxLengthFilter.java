/*
 * With countSpaces false, spaces are neither counted in the kept text nor charged against the
 * remaining room.
 */
package com.beltaro.view.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Cuts new input to the room left below maxLength; -1 means no limit.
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

        // The text that stays (outside the replaced range) is measured, and the insertion is cut
        // to fit the remaining room.
        if (maxLength != -1) {
            // s1 is the text that remains once the replaced range dest[dstart, dend) is removed.
            String s1 = dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int keep;
            if (countSpaces) {
                keep = maxLength - s1.length();
            } else {
                char[] chars = s1.toCharArray();
                int k = 0;
                for (char aChar : chars) {
                    if (aChar == ' ')
                        k++;
                }
                keep = maxLength - (chars.length - k);
            }
            // No room left rejects the whole insertion by returning an empty string.
            if (keep <= 0) {
                return "";
            }
            // Example: maxLength 5, dest "abc" with the caret at the end and source "defg" give
            // keep 2. The loop takes d and e and stops at f with i = start + 2, so "de" is
            // returned.
            int i = start;
            while (i < end) {
                char c = source.charAt(i);
                if (countSpaces || c != ' ') {
                    if (keep == 0) {
                        break;
                    }
                    keep--;
                }
                i++;
            }
            if (i == end) {
                // Null tells the framework to accept the source unchanged when all of it fits.
                return null;
            }
            // Steps back over a high surrogate so a surrogate pair is not split in half.
            if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
                i--;
            }
            return source.subSequence(start, i);
        }
        return null;
    }

}
