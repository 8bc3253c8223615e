/*
 * Holds currentBalance and totalProfit as doubles but keeps totalDailyAmount as a String. A caller
 * must parse totalDailyAmount before comparing it with an amount to redeem.
 */
package com.beltaro.model;

/**
 * The user's holding in the daily product: balance, profit so far and the daily redemption limit.
 */
public class Rzb {

    private double currentBalance;
    private double totalProfit;
    /**
     * Kept as text, as the server sends it.
     */
    private String totalDailyAmount;

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getTotalDailyAmount() {
        return totalDailyAmount;
    }

    /**
     * Stores the text unchecked, so an empty or non-numeric value is accepted here and fails only
     * when a caller parses it.
     */
    public void setTotalDailyAmount(String totalDailyAmount) {
        this.totalDailyAmount = totalDailyAmount;
    }
}
