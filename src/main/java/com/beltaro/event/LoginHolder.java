/*
 * Carries a logged-in flag, fixed at construction and read back by isLoggedIn.
 */
package com.beltaro.event;

public class LoginHolder {

    private boolean loggedIn;

    public LoginHolder(boolean hasLogin) {
        loggedIn = hasLogin;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
