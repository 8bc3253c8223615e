/*
 * Lists the states a scatter loan can be in: on sale, full and in notice, ready, failed, repaying
 * and finished. Each state has a code string equal to its constant name.
 */
package com.beltaro.common;

/**
 * 散标状态 
 * 
 */
public enum ScatterLoanStatus {

    /** 出售中 **/
    PUBLISHED {
        @Override
        public String toString() {
            return "PUBLISHED";
        }
    },
    /** 满标公告中 **/
    NOTICE {
        @Override
        public String toString() {
            return "NOTICE";
        }
    },
    /** 满标计息 等待放款**/
    READY {
        @Override
        public String toString() {
            return "READY";
        }
    },
    /** 流标 **/
    SOLD_FAILURE {
        @Override
        public String toString() {
            return "SOLD_FAILURE";
        }
    },
    /** 回款中 **/
    REPAYING {
        @Override
        public String toString() {
            return "REPAYING";
        }
    },
    /** 已完成 正常还款/提前还款 **/
    FINISHED {
        @Override
        public String toString() {
            return "FINISHED";
        }
    };

    /**
     * toString is redeclared abstract, so each constant must override it; every shown override
     * returns the constant's own name.
     */
    @Override
    public abstract String toString();
}
