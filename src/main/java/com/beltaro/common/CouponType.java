/*
 * Coupon kinds that each carry two strings. toString returns the constant name, so
 * valueOf(toString()) round-trips, and getDisplayName returns the Chinese label for the screen.
 * Because getDisplayName is abstract, every new constant must implement it.
 */
package com.beltaro.common;

/**
 * 奖券类型
 *
 */
public enum CouponType {
    /**
     * 体验券，红包
     */
    INVEST_COUPON {
        @Override
        public String getDisplayName() {
            // This is the label shown to users and differs from toString, so it cannot be parsed
            // back with valueOf.
            return "投资红包";
        }

        @Override
        public String toString() {
            return "INVEST_COUPON";
        }
    },

    /**
     * 现金券
     */
    CASH_COUPON {
        @Override
        public String toString() {
            return "CASH_COUPON";
        }

        @Override
        public String getDisplayName() {
            return "现金红包";
        }
    },
    /**
     * 体验金
     */
    TRIAL_MONEY {
        @Override
        public String toString() {
            return "TRIAL_MONEY";
        }

        @Override
        public String getDisplayName() {
            return "体验金";
        }
    },
    /**
     * 加息券
     */
    ADD_INTEREST {
        @Override
        public String toString() {
            return "ADD_INTEREST";
        }

        @Override
        public String getDisplayName() {
            return "加息券";
        }
    };

    /**
     * 获取类型描述
     */
    public abstract String getDisplayName();
}
