/*
 * Holds a user's capital summary: account and profit amounts, point balances, several record
 * strings, and two nested statistic objects. One nested object breaks profit down per product and
 * the other breaks investment down per product. Each field is set and read only through its own
 * setter and getter, and no method derives one value from another. So totals such as
 * totalAlreadyProfitAmount here and in the nested profit statistic are stored separately and can
 * differ. String getters return an empty string in place of null, number fields read 0.0 until
 * set, and list and object getters pass null through.
 */
package com.beltaro.model;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every double at 0.0 and
 * every reference null until the matching setter runs.
 */
public class UserCapitalInfoModel {

    /**
     * Amounts are doubles, so a total built by adding them can carry binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double accountAmount;
    private double totalWaitingProfitAmount;
    /**
     * Set independently of totalAmountThisMonth further down; nothing in this class keeps the two
     * related.
     */
    private double waitingTotalAmountThisMonth;
    private double totalAlreadyProfitAmount;
    /**
     * frozenPoints is text while availablePoints is a double, so the two point values cannot be
     * added or compared without parsing this one first. Its getter turns null into an empty
     * string, which does not parse as a number.
     */
    private String frozenPoints;
    /**
     * The three record strings and unbidpay are opaque text to this class; each getter substitutes
     * an empty string for null.
     */
    private String currentRecord;
    private String myRecord;
    private String regularRecord;
    /**
     * Null until setUserProfitStatisticVo runs, and its getter returns it unchanged, so callers
     * must null-check before reading its lists.
     */
    private UserProfitStatisticVoEntity userProfitStatisticVo;
    private double fixed;
    private double beforeMonthProfit;
    private double theMonthProfit;
    /**
     * Same null rule as userProfitStatisticVo: unset means the getter returns null, not an empty
     * statistic.
     */
    private UserInvestRecordsStatisticVoEntity userInvestRecordsStatisticVo;
    private double availablePoints;
    private String unbidpay;
    private double yesterdayProfit;
    private double current;
    private double awardProfitAmount;
    private double totalAmountThisMonth;

    /**
     * Returns an empty string when the field is null, so a caller can call length() or compare
     * without a null check. Every String-returning getter in this file follows the same pattern.
     */
    public String getCurrentRecord() {
        return currentRecord != null ? currentRecord : "";
    }

    public void setCurrentRecord(String currentRecord) {
        this.currentRecord = currentRecord;
    }

    public String getMyRecord() {
        return myRecord != null ? myRecord : "";
    }

    public void setMyRecord(String myRecord) {
        this.myRecord = myRecord;
    }

    public String getRegularRecord() {
        return regularRecord != null ? regularRecord : "";
    }

    public void setRegularRecord(String regularRecord) {
        this.regularRecord = regularRecord;
    }

    public String getUnbidpay() {
        return unbidpay != null ? unbidpay : "";
    }

    public void setUnbidpay(String unbidpay) {
        this.unbidpay = unbidpay;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public void setTotalWaitingProfitAmount(double totalWaitingProfitAmount) {
        this.totalWaitingProfitAmount = totalWaitingProfitAmount;
    }

    public void setWaitingTotalAmountThisMonth(double waitingTotalAmountThisMonth) {
        this.waitingTotalAmountThisMonth = waitingTotalAmountThisMonth;
    }

    public void setTotalAlreadyProfitAmount(double totalAlreadyProfitAmount) {
        this.totalAlreadyProfitAmount = totalAlreadyProfitAmount;
    }

    public void setFrozenPoints(String frozenPoints) {
        this.frozenPoints = frozenPoints;
    }

    public void setUserProfitStatisticVo(UserProfitStatisticVoEntity userProfitStatisticVo) {
        this.userProfitStatisticVo = userProfitStatisticVo;
    }

    public void setFixed(double fixed) {
        this.fixed = fixed;
    }

    public void setBeforeMonthProfit(double beforeMonthProfit) {
        this.beforeMonthProfit = beforeMonthProfit;
    }

    public void setTheMonthProfit(double theMonthProfit) {
        this.theMonthProfit = theMonthProfit;
    }

    public void setUserInvestRecordsStatisticVo(UserInvestRecordsStatisticVoEntity userInvestRecordsStatisticVo) {
        this.userInvestRecordsStatisticVo = userInvestRecordsStatisticVo;
    }

    public void setAvailablePoints(double availablePoints) {
        this.availablePoints = availablePoints;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public void setYesterdayProfit(double yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public void setTotalAmountThisMonth(double totalAmountThisMonth) {
        this.totalAmountThisMonth = totalAmountThisMonth;
    }

    public void setAwardProfitAmount(double awardProfitAmount) {
        this.awardProfitAmount = awardProfitAmount;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getTotalWaitingProfitAmount() {
        return totalWaitingProfitAmount;
    }

    public double getWaitingTotalAmountThisMonth() {
        return waitingTotalAmountThisMonth;
    }

    public double getTotalAlreadyProfitAmount() {
        return totalAlreadyProfitAmount;
    }

    public String getFrozenPoints() {
        return frozenPoints != null ? frozenPoints : "";
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to its lists are visible to
     * every other holder of this model.
     */
    public UserProfitStatisticVoEntity getUserProfitStatisticVo() {
        return userProfitStatisticVo;
    }

    public double getFixed() {
        return fixed;
    }

    public double getBeforeMonthProfit() {
        return beforeMonthProfit;
    }

    public double getTheMonthProfit() {
        return theMonthProfit;
    }

    public UserInvestRecordsStatisticVoEntity getUserInvestRecordsStatisticVo() {
        return userInvestRecordsStatisticVo;
    }

    public double getAvailablePoints() {
        return availablePoints;
    }

    public double getCurrent() {
        return current;
    }

    public double getYesterdayProfit() {
        return yesterdayProfit;
    }

    public double getTotalAmountThisMonth() {
        return totalAmountThisMonth;
    }

    public double getAwardProfitAmount() {
        return awardProfitAmount;
    }

    /**
     * Groups profit for one userId into two totals, two per-product entry lists, and flat amount
     * and name lists. Each setter stores the given list reference as is, with no check that lists
     * pair up by index or sum to the totals.
     */
    public static class UserProfitStatisticVoEntity {

        private int userId;
        private double totalAlreadyProfitAmount;
        private double totalWaitingProfitAmount;
        private List<UserAlreadyProfitVosEntity> userAlreadyProfitVos;
        private List<UserWaitingProfitVosEntity> userWaitingProfitVos;
        /**
         * These flat amount and name lists are kept apart from the entity lists above. Setting one
         * does not fill the other, so a caller that needs both must set each.
         */
        private List<Double> userAlreadyProfitAmountList;
        private List<Double> userWaitingProfitAmountList;
        private List<String> userAlreadyProfitNameList;
        private List<String> userWaitingProfitNameList;


        /**
         * userId is a primitive int, so an unset value reads 0 rather than null.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setTotalAlreadyProfitAmount(double totalAlreadyProfitAmount) {
            this.totalAlreadyProfitAmount = totalAlreadyProfitAmount;
        }

        public void setTotalWaitingProfitAmount(double totalWaitingProfitAmount) {
            this.totalWaitingProfitAmount = totalWaitingProfitAmount;
        }

        public void setUserAlreadyProfitVos(List<UserAlreadyProfitVosEntity> userAlreadyProfitVos) {
            this.userAlreadyProfitVos = userAlreadyProfitVos;
        }

        public void setUserWaitingProfitVos(List<UserWaitingProfitVosEntity> userWaitingProfitVos) {
            this.userWaitingProfitVos = userWaitingProfitVos;
        }

        public void setUserAlreadyProfitAmountList(List<Double> userAlreadyProfitAmountList) {
            this.userAlreadyProfitAmountList = userAlreadyProfitAmountList;
        }

        public void setUserWaitingProfitAmountList(List<Double> userWaitingProfitAmountList) {
            this.userWaitingProfitAmountList = userWaitingProfitAmountList;
        }

        public void setUserAlreadyProfitNameList(List<String> userAlreadyProfitNameList) {
            this.userAlreadyProfitNameList = userAlreadyProfitNameList;
        }

        public void setUserWaitingProfitNameList(List<String> userWaitingProfitNameList) {
            this.userWaitingProfitNameList = userWaitingProfitNameList;
        }

        public int getUserId() {
            return userId;
        }

        public double getTotalAlreadyProfitAmount() {
            return totalAlreadyProfitAmount;
        }

        public double getTotalWaitingProfitAmount() {
            return totalWaitingProfitAmount;
        }

        /**
         * Returns null if never set, so iterate only after a null check; the other list getters
         * behave the same way.
         */
        public List<UserAlreadyProfitVosEntity> getUserAlreadyProfitVos() {
            return userAlreadyProfitVos;
        }

        public List<UserWaitingProfitVosEntity> getUserWaitingProfitVos() {
            return userWaitingProfitVos;
        }

        public List<Double> getUserAlreadyProfitAmountList() {
            return userAlreadyProfitAmountList;
        }

        public List<Double> getUserWaitingProfitAmountList() {
            return userWaitingProfitAmountList;
        }

        public List<String> getUserAlreadyProfitNameList() {
            return userAlreadyProfitNameList;
        }

        public List<String> getUserWaitingProfitNameList() {
            return userWaitingProfitNameList;
        }

        /**
         * One profit entry per product: an amount plus a product name and a display name, both of
         * which read back as empty strings when unset.
         */
        public static class UserAlreadyProfitVosEntity {

            private double amount;
            private String productName;
            private String displayProductName;

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setDisplayProductName(String displayProductName) {
                this.displayProductName = displayProductName;
            }

            public double getAmount() {
                return amount;
            }

            public String getProductName() {
                return productName != null ? productName : "";
            }

            public String getDisplayProductName() {
                return displayProductName != null ? displayProductName : "";
            }
        }

        /**
         * Same shape as UserAlreadyProfitVosEntity but a distinct type, so a list of one cannot be
         * assigned to a field typed for the other.
         */
        public static class UserWaitingProfitVosEntity {

            private double amount;
            private String productName;
            private String displayProductName;

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setDisplayProductName(String displayProductName) {
                this.displayProductName = displayProductName;
            }

            public double getAmount() {
                return amount;
            }

            public String getProductName() {
                return productName != null ? productName : "";
            }

            public String getDisplayProductName() {
                return displayProductName != null ? displayProductName : "";
            }
        }
    }

    /**
     * Investment summary for one userId: a total and a per-product list. The list is stored by
     * reference and is not checked against the total.
     */
    public static class UserInvestRecordsStatisticVoEntity {

        private int userId;
        private double totalInvestAmount;
        private List<UserInvestOneProductAmountEntity> userInvestOneProductAmount;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setTotalInvestAmount(double totalInvestAmount) {
            this.totalInvestAmount = totalInvestAmount;
        }

        public void setUserInvestOneProductAmount(List<UserInvestOneProductAmountEntity> userInvestOneProductAmount) {
            this.userInvestOneProductAmount = userInvestOneProductAmount;
        }

        public int getUserId() {
            return userId;
        }

        public double getTotalInvestAmount() {
            return totalInvestAmount;
        }

        /**
         * Null until setUserInvestRecordsStatisticVo's setter for it runs; callers must check
         * before iterating.
         */
        public List<UserInvestOneProductAmountEntity> getUserInvestOneProductAmount() {
            return userInvestOneProductAmount;
        }

        /**
         * Per-product investment entry with the same three fields and the same null-to-empty name
         * getters as the profit entries.
         */
        public static class UserInvestOneProductAmountEntity {

            private double amount;
            private String productName;
            private String displayProductName;

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setDisplayProductName(String displayProductName) {
                this.displayProductName = displayProductName;
            }

            public double getAmount() {
                return amount;
            }

            public String getProductName() {
                return productName != null ? productName : "";
            }

            public String getDisplayProductName() {
                return displayProductName != null ? displayProductName : "";
            }
        }
    }
}
