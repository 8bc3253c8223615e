/*
 * Holds four withdrawal amounts as doubles, with plain getters and setters and no checks or
 * derived values.
 */
package com.beltaro.model;

public class Cash {

    private double enableAmount;
    private double mostAmount;
    private double frozenAmount;
    /**
     * Fields never set read as 0.0, so a missing fee looks the same as a zero fee.
     */
    private double withDrawFee;

    public double getEnableAmount() {
        return enableAmount;
    }

    public void setEnableAmount(double enableAmount) {
        this.enableAmount = enableAmount;
    }

    public double getMostAmount() {
        return mostAmount;
    }

    public void setMostAmount(double mostAmount) {
        this.mostAmount = mostAmount;
    }

    public double getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(double frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public double getWithDrawFee() {
        return withDrawFee;
    }

    public void setWithDrawFee(double withDrawFee) {
        this.withDrawFee = withDrawFee;
    }

}
