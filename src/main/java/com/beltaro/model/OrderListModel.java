/*
 * Holds a list of order records. Each record keeps an order id, investment time, product code and
 * phase name as text, and the lent amount, interest, provided amount and day count as numbers.
 */
package com.beltaro.model;

import java.util.ArrayList;

public class OrderListModel {


    private ArrayList<OrderEntity> orders;

    public void setOrders(ArrayList<OrderEntity> orders) {
        this.orders = orders;
    }

    public ArrayList<OrderEntity> getOrders() {

        // While orders is null, each call returns a new empty list, so callers can loop without a
        // null check but cannot add orders through the result.
        return orders != null ? orders : new ArrayList<>();
    }

    public static class OrderEntity {
        private String orderId;
        private String investTime;

        /**
         * productPhaseName : J2016132409
         */

        private String productPhaseName;
        /**
         * The amounts are doubles that read 0.0 when never set, so a missing amount cannot be told
         * apart from a real zero.
         */
        private double lendAmount;

        public void setProductPhaseName(String productPhaseName) {
            this.productPhaseName = productPhaseName;
        }

        public void setLendAmount(double lendAmount) {
            this.lendAmount = lendAmount;
        }


        public String getOrderId() {
            return orderId != null ? orderId : "";
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        private double interest;

        public void setDaynum(int daynum) {
            this.daynum = daynum;
        }

        /**
         * daynum reads 0 when unset. Nothing here checks it against the investment time.
         */
        private int daynum;
        private String productCode;

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public String getProductPhaseName() {
            return productPhaseName != null ? productPhaseName : "";
        }

        public double getLendAmount() {
            return lendAmount;
        }

        public String getInvestTime() {
            return investTime != null ? investTime : "";
        }

        public void setInvestTime(String investTime) {
            this.investTime = investTime;
        }

        public int getDaynum() {
            return daynum;
        }

        public String getProductCode() {
            return productCode != null ? productCode : "";
        }

        public double getInterest() {
            return interest;

        }

        /**
         * provideAmount is stored separately from lendAmount. Nothing in this class relates the
         * two values.
         */
        public double getProvideAmount() {
            return provideAmount;
        }

        public void setProvideAmount(double provideAmount) {
            this.provideAmount = provideAmount;
        }

        private double provideAmount;


    }


}
