/*
 * Reports a success flag fixed at construction plus an optional message. The message stays null
 * until setMessage is called, and it can be replaced afterwards.
 */
package com.beltaro.event;

public class OperationResult {

    private boolean success;
    private String message;

    public OperationResult(boolean isSuccess) {
        success = isSuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
