/*
 * Payment channels a payment can be routed through: the account balance or one of three external
 * payment providers. toString is overridden but returns the constant name, so valueOf(toString())
 * round-trips.
 */
package com.beltaro.common;

public enum PayRouteType {
    /**
     * 余额支付
     */
    BALANCE {
        @Override
        public String toString() {
            return "BALANCE";
        }
    },

    /**
     * 连连支付
     */
    LIANLIAN {
        @Override
        public String toString() {
            return "LIANLIAN";
        }
    },
    /**
     * 京东支付
     */
    JINGDONG {
        @Override
        public String toString() {
            return "JINGDONG";
        }
    },
    /**
     * 融宝支付
     */
    RONGBAO {
        @Override
        public String toString() {
            return "RONGBAO";
        }
    };
}
