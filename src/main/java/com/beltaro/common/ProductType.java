/*
 * Lists the product kinds known to the client. Each constant carries a code string from toString
 * and a display label from getDisplayName. Every constant overrides both methods in its own body,
 * so a new constant without getDisplayName fails to compile. Each toString returns text equal to
 * the constant's own identifier.
 */
package com.beltaro.common;

/**
 * 产品类型.
 * 
 */
public enum ProductType {

    /**
     * toString spells out the constant name here, so it matches name() and valueOf can turn the
     * string back into this constant; keep the two identical when renaming.
     */
    MORE_DAY() {
        @Override
        public String toString() {
            return "MORE_DAY";
        }

        @Override
        public String getDisplayName() {
            // Labels are plain literals, so editing one changes only what is shown, never the code
            // string that toString returns.
            return "新手体验";
        }
    },
    APP_MORE_DAY() {

        @Override
        public String toString() {
            return "APP_MORE_DAY";
        }

        @Override
        public String getDisplayName() {
            return "手机专享";
        }
    },
    ZIDINGYING() {

        @Override
        public String toString() {
            return "ZIDINGYING";
        }

        @Override
        public String getDisplayName() {
            return "紫定盈";
        }
    },
    NEWUSERPRODUCT() {

        @Override
        public String toString() {
            return "NEWUSERPRODUCT";
        }

        @Override
        public String getDisplayName() {
            return "新用户产品";
        }
    },
    ZIDAIBAO() {

        @Override
        public String toString() {
            return "ZIDAIBAO";
        }

        @Override
        public String getDisplayName() {
            return "紫贷宝";
        }
    },
    RIZIBAO() {

        @Override
        public String toString() {
            return "RIZIBAO";
        }

        @Override
        public String getDisplayName() {
            return "日紫宝";
        }
    },
    YUEMANYING() {

        @Override
        public String toString() {
            return "YUEMANYING";
        }

        @Override
        public String getDisplayName() {
            return "月满盈";
        }
    },
    JIJIFENG() {
        @Override
        public String toString() {
            return "JIJIFENG";
        }

        @Override
        public String getDisplayName() {
            return "季季丰";
        }
    },
    SHUANGJIXIN() {
        @Override
        public String toString() {
            return "SHUANGJIXIN";
        }

        @Override
        public String getDisplayName() {
            return "双季鑫";
        }
    },
    NIANNIANHONG() {
        @Override
        public String toString() {
            return "NIANNIANHONG";
        }

        @Override
        public String getDisplayName() {
            return "年年红";
        }
    },
    DANBAO() {
        @Override
        public String toString() {
            return "DANBAO";
        }

        @Override
        public String getDisplayName() {
            return "担保贷";
        }
    },
    QICHE() {
        @Override
        public String toString() {
            return "QICHE";
        }

        @Override
        public String getDisplayName() {
            return "汽车贷";
        }
    },
    BAOLI() {
        @Override
        public String toString() {
            return "BAOLI";
        }

        @Override
        public String getDisplayName() {
            return "消费贷";
        }
    },
    /**
     * RONGZI returns the same display label as ZIDAIBAO, so a label does not identify a single
     * constant; map back from toString or name() instead.
     */
    RONGZI() {
        @Override
        public String toString() {
            return "RONGZI";
        }

        @Override
        public String getDisplayName() {
            return "紫贷宝";
        }
    },
    PEIZI() {
        @Override
        public String toString() {
            return "PEIZI";
        }

        @Override
        public String getDisplayName() {
            return "配紫贷";
        }
    },
    GONGYLJR() {
        @Override
        public String toString() {
            return "GONGYLJR";
        }

        @Override
        public String getDisplayName() {
            return "供应链金融";
        }
    },
    NIANNIANSHENG() {
        @Override
        public String toString() {
            return "NIANNIANSHENG";
        }

        @Override
        public String getDisplayName() {
            return "双享年";
        }
    },
    SANBIAO() {
        @Override
        public String toString() {
            return "SANBIAO";
        }

        @Override
        public String getDisplayName() {
            return "散标";
        }
    },
    /**
     * ALL is part of values() like every other constant, so a loop over values() that lists
     * products includes it unless it is skipped explicitly.
     */
    ALL() {
        @Override
        public String toString() {
            return "ALL";
        }

        @Override
        public String getDisplayName() {
            return "所有产品";
        }
    };

    /**
     * Abstract, so every constant must supply a label; labels are fixed Chinese strings returned
     * as-is, with no resource or locale lookup.
     */
    public abstract String getDisplayName();

}
