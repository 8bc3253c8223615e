/*
 * Carries a success boolean in a public field that any caller can change.
 */
package com.beltaro.event;

public class SuccessFlag {
    public boolean success;

    public SuccessFlag(boolean flag) {
        success = flag;
    }
}
