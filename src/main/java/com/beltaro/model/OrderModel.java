/*
 * Carries order-page data: a day unit label, an address string, available points, a bank card
 * string and a list of Reward coupons. Null Strings and a null list are replaced by empty values
 * on read.
 */
package com.beltaro.model;

import java.util.ArrayList;

public class OrderModel {

    /**
     * availablePoints : 300
     * day : 天
     */

    private String day;


    private String cradUrl;


    /**
     * Kept as a double, so 300 points read back as 300.0, and as 0.0 when never set.
     */
    private double availablePoints;

    private ArrayList<Reward> coupons;

    public ArrayList<Reward> getCoupons() {
        // A null coupon list yields a new empty list on each call, so add coupons through
        // setCoupons.
        return coupons != null ? coupons :new ArrayList<>();
    }

    public void setCoupons(ArrayList<Reward> coupons) {
        this.coupons = coupons;
    }


    public double getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(double availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getCradUrl() {
        return cradUrl != null ? cradUrl :"";
    }

    public void setCradUrl(String cradUrl) {
        this.cradUrl = cradUrl;
    }


    public String getDay() {
        return day != null ? day : "";
    }

    public void setDay(String day) {
        this.day = day;
    }

    private String bankCard;


    public String getBankCard() {
        return bankCard != null ? bankCard : "";
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }
}
