/*
 * Carries one double interest value, set once by the constructor.
 */
package com.beltaro.event;

public class InterestHolder {
    private double interest;

    public InterestHolder(double data) {
        interest = data;
    }
}
