/*
 * Describes one product entry in a listing, combining loan details, amounts, status text and
 * button styling. Most String getters return "" for null, and getButtonColors falls back to a
 * fixed color string, so list rendering can read them without null checks. Related values such as
 * loanMonths and loanMonthsValue, or loanStatus and loanStatusValue, are set separately, and
 * nothing here keeps them consistent.
 */
package com.beltaro.model;

public class ProductModel {

    private String id;
    private String loanId;
    private String loanTitle;
    private String productType;
    private double interest;
    private double contactAmount;
    private double finishedAmount;
    /**
     * finishedRatio is stored as given, not computed: setting finishedAmount to 500 and
     * contactAmount to 1000 leaves it at 0.0 until setFinishedRatio is called.
     */
    private double finishedRatio;
    private String loanMonths;
    private int loanMonthsValue;
    private String openTime;
    private String detailTopDesc;
    private int timeDistance;
    private String loanStatus;
    private String loanStatusValue;
    /**
     * numDay and totalNum start at 0; numDayUnit below is a separate string that getNumDayUnit
     * returns as "" when unset.
     */
    private int numDay;
    private int totalNum;

    private String buttonName;       //按钮名称
    private String buttonColors;     //按钮颜色 格式 背景颜色，字体颜色1，字体颜色2
    private String numDayUnit;//为期单位
    private boolean hiddenImage;     //隐藏图片

    /**
     * realProductType is independent of productType, and getRealProductType returns it unchanged,
     * so it can be null.
     */
    private String realProductType;

    public void setId(String id) {
        this.id = id;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setContactAmount(double contactAmount) {
        this.contactAmount = contactAmount;
    }

    public void setFinishedAmount(double finishedAmount) {
        this.finishedAmount = finishedAmount;
    }

    public void setFinishedRatio(double finishedRatio) {
        this.finishedRatio = finishedRatio;
    }

    public void setLoanMonths(String loanMonths) {
        this.loanMonths = loanMonths;
    }

    public void setLoanMonthsValue(int loanMonthsValue) {
        this.loanMonthsValue = loanMonthsValue;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setTimeDistance(int timeDistance) {
        this.timeDistance = timeDistance;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public void setLoanStatusValue(String loanStatusValue) {
        this.loanStatusValue = loanStatusValue;
    }

    public void setNumDay(int numDay) {
        this.numDay = numDay;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Null-to-empty getter, the same pattern used by every other String getter here except
     * getDetailTopDesc and getRealProductType.
     */
    public String getId() {
        return id != null ? id : "";
    }

    public String getLoanId() {
        return loanId != null ? loanId : "";
    }

    public String getLoanTitle() {
        return loanTitle != null ? loanTitle : "";
    }

    public String getProductType() {
        return productType != null ? productType : "";
    }

    public double getInterest() {
        return interest;
    }

    public double getContactAmount() {
        return contactAmount;
    }

    public double getFinishedAmount() {
        return finishedAmount;
    }

    public double getFinishedRatio() {
        return finishedRatio;
    }

    public String getLoanMonths() {
        return loanMonths != null ? loanMonths : "";
    }

    public int getLoanMonthsValue() {
        return loanMonthsValue;
    }

    public String getOpenTime() {
        return openTime != null ? openTime : "";
    }

    public int getTimeDistance() {
        return timeDistance;
    }

    public String getLoanStatus() {
        return loanStatus != null ? loanStatus : "";
    }

    public String getLoanStatusValue() {
        return loanStatusValue != null ? loanStatusValue : "";
    }

    public int getNumDay() {
        return numDay;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getButtonName() {
        return buttonName != null ? buttonName : "";
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * With no value set, this returns a default holding three comma-separated hex colors in the
     * order described on the field, so splitting on ',' gives three entries. A value supplied
     * through setButtonColors is returned as is, with no format check.
     */
    public String getButtonColors() {
        return buttonColors != null ? buttonColors : "#FFFFFF,#F4538B,#c83e6e";
    }

    public void setButtonColors(String buttonColors) {
        this.buttonColors = buttonColors;
    }

    public boolean isHiddenImage() {
        return hiddenImage;
    }

    public void setHiddenImage(boolean hiddenImage) {
        this.hiddenImage = hiddenImage;
    }

    /**
     * Returns the field without a fallback, so this is null when detailTopDesc was never set.
     */
    public String getDetailTopDesc() {
        return detailTopDesc;
    }

    public void setDetailTopDesc(String detailTopDesc) {
        this.detailTopDesc = detailTopDesc;
    }

    public String getRealProductType() {
        return realProductType;
    }

    public void setRealProductType(String mRealProductType) {
        this.realProductType = mRealProductType;
    }


    public String getNumDayUnit() {
        return numDayUnit != null ? numDayUnit : "";
    }

    public void setNumDayUnit(String numDayUnit) {
        this.numDayUnit = numDayUnit;
    }
}
