/*
 * Enumerates repayment schemes, each returning from toString the same text as its constant name,
 * so toString and valueOf round-trip.
 */
package com.beltaro.common;

/**
 * 还款方式.
 * 
 */
public enum RepaymentType {

    /** 按期付息,到期还本 **/
    PWRIOD_REPAYS_CAPTITAL() {
        // Only toString is overridden; unlike ProductType this enum offers no display label of its
        // own, only the code string.
        @Override
        public String toString() {
            return "PWRIOD_REPAYS_CAPTITAL";
        }
    },
    /** 全部到期还本付息 **/
    ALL_PAY_DUE_DATE() {
        @Override
        public String toString() {
            return "ALL_PAY_DUE_DATE";
        }
    },
    /** 等额本息（按月付息） **/
    AVERAGE_CAPITAL_PLUS_INTEREST() {
        @Override
        public String toString() {
            return "AVERAGE_CAPITAL_PLUS_INTEREST";
        }
    },
    /** 等额本金(按月付息) **/
    AVERAGE_CAPITAL() {
        @Override
        public String toString() {
            return "AVERAGE_CAPITAL";
        }
    },
    /** 按月付息到期还本 **/
    CURRENT_INTEREST() {
        @Override
        public String toString() {
            return "CURRENT_INTEREST";
        }
    };
}
