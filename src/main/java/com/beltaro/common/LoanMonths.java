/*
 * Loan terms, each giving a month count through getMonths and a string through toString. MONTHS_1
 * to MONTHS_36 map to 1 to 36 and print their own names, so for them valueOf(toString()) returns
 * the same constant. MORE_DAY and DAY_1 both report 0 months, so code that must tell day-based
 * terms apart has to compare the constants themselves rather than getMonths.
 */
package com.beltaro.common;

public enum LoanMonths {
    /**
     * A day-based term with no whole month. Its toString is a Chinese label, not its name, so
     * valueOf(MORE_DAY.toString()) throws IllegalArgumentException while valueOf("MORE_DAY")
     * works.
     */
    MORE_DAY {//多天
        @Override
        public int getMonths() {
            // Returns zero months, the same as DAY_1, so a caller that adds getMonths() months to
            // a start date gets the start date back for both.
            return 0;
        }

        @Override
        public String toString() {
            // The only constant whose string differs from its name. Code that writes terms with
            // toString and reads them with valueOf must treat it specially or use name().
            return "多天";
        }
    },

    /**
     * From here to MONTHS_36, each constant's numeric suffix equals its getMonths value. For
     * example, MONTHS_12.getMonths() returns 12 and MONTHS_12.toString() returns "MONTHS_12".
     */
    MONTHS_1 {
        @Override
        public String toString() {
            return "MONTHS_1";
        }

        // Because MORE_DAY takes ordinal 0, ordinal() equals getMonths() for MONTHS_1 through
        // MONTHS_36. DAY_1 has ordinal 37 with 0 months, so ordinal must not stand in for the
        // month count, and inserting or reordering constants changes ordinals but not getMonths.
        @Override
        public int getMonths() {
            return 1;
        }
    },
    /**
     * Each constant overrides both methods in its own body rather than passing values to a
     * constructor. A new term must repeat the pair and keep its suffix, string and count in step.
     */
    MONTHS_2 {
        @Override
        public String toString() {
            return "MONTHS_2";
        }

        @Override
        public int getMonths() {
            return 2;
        }
    },
    MONTHS_3 {
        @Override
        public String toString() {
            return "MONTHS_3";
        }

        @Override
        public int getMonths() {
            return 3;
        }
    },
    MONTHS_4 {
        @Override
        public String toString() {
            return "MONTHS_4";
        }

        @Override
        public int getMonths() {
            return 4;
        }
    },
    MONTHS_5 {
        @Override
        public String toString() {
            return "MONTHS_5";
        }

        @Override
        public int getMonths() {
            return 5;
        }
    },
    MONTHS_6 {
        @Override
        public String toString() {
            return "MONTHS_6";
        }

        @Override
        public int getMonths() {
            return 6;
        }
    },
    MONTHS_7 {
        @Override
        public String toString() {
            return "MONTHS_7";
        }

        @Override
        public int getMonths() {
            return 7;
        }
    },
    MONTHS_8 {
        @Override
        public String toString() {
            return "MONTHS_8";
        }

        @Override
        public int getMonths() {
            return 8;
        }
    },
    MONTHS_9 {
        @Override
        public String toString() {
            return "MONTHS_9";
        }

        @Override
        public int getMonths() {
            return 9;
        }
    },
    MONTHS_10 {
        @Override
        public String toString() {
            return "MONTHS_10";
        }

        @Override
        public int getMonths() {
            return 10;
        }
    },
    MONTHS_11 {
        @Override
        public String toString() {
            return "MONTHS_11";
        }

        @Override
        public int getMonths() {
            return 11;
        }
    },
    /**
     * MONTHS_12, MONTHS_24 and MONTHS_36 are the whole-year terms; getMonths()/12 gives 1, 2 and 3
     * for them.
     */
    MONTHS_12 {
        @Override
        public String toString() {
            return "MONTHS_12";
        }

        @Override
        public int getMonths() {
            return 12;
        }
    },
    MONTHS_13 {
        @Override
        public String toString() {
            return "MONTHS_13";
        }

        @Override
        public int getMonths() {
            return 13;
        }
    },
    MONTHS_14 {
        @Override
        public String toString() {
            return "MONTHS_14";
        }

        @Override
        public int getMonths() {
            return 14;
        }
    },
    MONTHS_15 {
        @Override
        public String toString() {
            return "MONTHS_15";
        }

        @Override
        public int getMonths() {
            return 15;
        }
    },
    MONTHS_16 {
        @Override
        public String toString() {
            return "MONTHS_16";
        }

        @Override
        public int getMonths() {
            return 16;
        }
    },
    MONTHS_17 {
        @Override
        public String toString() {
            return "MONTHS_17";
        }

        @Override
        public int getMonths() {
            return 17;
        }
    },
    MONTHS_18 {
        @Override
        public String toString() {
            return "MONTHS_18";
        }

        @Override
        public int getMonths() {
            return 18;
        }
    },
    MONTHS_19 {
        @Override
        public String toString() {
            return "MONTHS_19";
        }

        @Override
        public int getMonths() {
            return 19;
        }
    },
    MONTHS_20 {
        @Override
        public String toString() {
            return "MONTHS_20";
        }

        @Override
        public int getMonths() {
            return 20;
        }
    },
    MONTHS_21 {
        @Override
        public String toString() {
            return "MONTHS_21";
        }

        @Override
        public int getMonths() {
            return 21;
        }
    },
    MONTHS_22 {
        @Override
        public String toString() {
            return "MONTHS_22";
        }

        @Override
        public int getMonths() {
            return 22;
        }
    },
    MONTHS_23 {
        @Override
        public String toString() {
            return "MONTHS_23";
        }

        @Override
        public int getMonths() {
            return 23;
        }
    },
    MONTHS_24 {
        @Override
        public String toString() {
            return "MONTHS_24";
        }

        @Override
        public int getMonths() {
            return 24;
        }
    },
    MONTHS_25 {
        @Override
        public String toString() {
            return "MONTHS_25";
        }

        @Override
        public int getMonths() {
            return 25;
        }
    },
    MONTHS_26 {
        @Override
        public String toString() {
            return "MONTHS_26";
        }

        @Override
        public int getMonths() {
            return 26;
        }
    },
    MONTHS_27 {
        @Override
        public String toString() {
            return "MONTHS_27";
        }

        @Override
        public int getMonths() {
            return 27;
        }
    },
    MONTHS_28 {
        @Override
        public String toString() {
            return "MONTHS_28";
        }

        @Override
        public int getMonths() {
            return 28;
        }
    },
    MONTHS_29 {
        @Override
        public String toString() {
            return "MONTHS_29";
        }

        @Override
        public int getMonths() {
            return 29;
        }
    },
    MONTHS_30 {
        @Override
        public String toString() {
            return "MONTHS_30";
        }

        @Override
        public int getMonths() {
            return 30;
        }
    },
    MONTHS_31 {
        @Override
        public String toString() {
            return "MONTHS_31";
        }

        @Override
        public int getMonths() {
            return 31;
        }
    },
    MONTHS_32 {
        @Override
        public String toString() {
            return "MONTHS_32";
        }

        @Override
        public int getMonths() {
            return 32;
        }
    },
    MONTHS_33 {
        @Override
        public String toString() {
            return "MONTHS_33";
        }

        @Override
        public int getMonths() {
            return 33;
        }
    },
    MONTHS_34 {
        @Override
        public String toString() {
            return "MONTHS_34";
        }

        @Override
        public int getMonths() {
            return 34;
        }
    },
    MONTHS_35 {
        @Override
        public String toString() {
            return "MONTHS_35";
        }

        @Override
        public int getMonths() {
            return 35;
        }
    },
    /**
     * This is the longest term, so getMonths never exceeds 36 and month arithmetic on these values
     * stays small.
     */
    MONTHS_36 {
        @Override
        public String toString() {
            return "MONTHS_36";
        }

        @Override
        public int getMonths() {
            return 36;
        }
    },

    /**
     * 1天
     */
    DAY_1 {
        @Override
        public String toString() {
            return "DAY_1";
        }

        // DAY_1 returns 0 like MORE_DAY, so the two differ only by identity and toString: "DAY_1"
        // versus the Chinese label.
        @Override
        public int getMonths() {
            return 0;
        }
    };

    /**
     * Abstract, so every constant must supply a count and a new term without it fails to compile.
     * Values run from 0 to 36, with 0 used by both day-based terms.
     */
    public abstract int getMonths();
}
