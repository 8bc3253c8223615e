/*
 * Holds the details of one product as a mutable bean with a setter and getter for each field. The
 * fields fall into three groups: Object fields that keep whatever value a caller supplies, String
 * fields returned unchanged including null, and numeric fields that start at zero. Nothing here
 * validates a field or derives one from another, and getters return exactly what was stored. Every
 * null and type check is left to the code that reads the model.
 */
package com.beltaro.model;

public class ProductDetailModel {

    /**
     * These Object fields accept any value. Their getters return it as Object, so a reader must
     * test the runtime type before casting, and gets null if the field was never set.
     */
    private Object borrowType;
    private Object businessField;
    private Object businessStatus;
    private Object comInfo;
    private Object comPics;
    private Object comment;
    /**
     * The String fields here have no empty-string fallback in their getters and read as null when
     * unset.
     */
    private String companyName;
    private Object guarantAttch;
    private Object guaranty;
    private String id;
    private Object lawsuit;
    private String loanId;
    private Object loanPic;
    private Object loanStatus;
    private String month;
    private Object proDesc;
    private Object productInfo;
    private String productPhaseStatus;
    private String productType;
    private String repaymentType;
    private Object returnSource;
    private Object riskControl;
    private String startload;
    private String status;
    /**
     * Defaults to false and is only stored and returned; no method in this class reads it.
     */
    private boolean decimals;

    /**
     * Stored as double, but setAmount, setAvailabeAmount and setInterest accept int, so any value
     * that enters through those setters is a whole number.
     */
    private double amount;
    private double availabeAmount;
    private double interest;

    /**
     * These counts and limits stay 0 until their setters run, and are int in both setter and
     * getter.
     */
    private int appendAmount;
    private int limitAmount;
    private int minAmount;
    private int numDay;
    private int totalCount;


    public void setId(String id) {
        this.id = id;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * The int argument is widened to double on assignment: setInterest(8) makes getInterest return
     * 8.0. A fractional rate such as 8.5 cannot be passed here without first converting it to int,
     * which drops the .5.
     */
    public void setInterest(int interest) {
        this.interest = interest;
    }

    /**
     * Same int-to-double widening as setInterest, so getAvailabeAmount returns the value with a
     * zero fraction.
     */
    public void setAvailabeAmount(int availabeAmount) {
        this.availabeAmount = availabeAmount;
    }

    /**
     * minAmount stays int in both directions, unlike amount and availabeAmount, so comparing it
     * with those values mixes int and double.
     */
    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * Widened like the other two double setters, so setAmount(10000) reads back as 10000.0 from
     * getAmount.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppendAmount(int appendAmount) {
        this.appendAmount = appendAmount;
    }

    public void setProDesc(Object proDesc) {
        this.proDesc = proDesc;
    }

    public void setComPics(Object comPics) {
        this.comPics = comPics;
    }

    public void setReturnSource(Object returnSource) {
        this.returnSource = returnSource;
    }

    public void setComInfo(Object comInfo) {
        this.comInfo = comInfo;
    }

    public void setBusinessField(Object businessField) {
        this.businessField = businessField;
    }

    public void setBusinessStatus(Object businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setGuarantAttch(Object guarantAttch) {
        this.guarantAttch = guarantAttch;
    }

    public void setGuaranty(Object guaranty) {
        this.guaranty = guaranty;
    }

    public void setRiskControl(Object riskControl) {
        this.riskControl = riskControl;
    }

    public void setLawsuit(Object lawsuit) {
        this.lawsuit = lawsuit;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public void setBorrowType(Object borrowType) {
        this.borrowType = borrowType;
    }

    public void setLoanPic(Object loanPic) {
        this.loanPic = loanPic;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLoanStatus(Object loanStatus) {
        this.loanStatus = loanStatus;
    }

    public void setProductPhaseStatus(String productPhaseStatus) {
        this.productPhaseStatus = productPhaseStatus;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNumDay(int numDay) {
        this.numDay = numDay;
    }

    public void setStartload(String startload) {
        this.startload = startload;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setProductInfo(Object productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * The getters below return stored values untouched; for String and Object fields that includes
     * null.
     */
    public String getId() {
        return id;
    }

    public String getProductType() {
        return productType;
    }

    public String getMonth() {
        return month;
    }

    public double getInterest() {
        return interest;
    }

    public double getAvailabeAmount() {
        return availabeAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public double getAmount() {
        return amount;
    }

    public int getAppendAmount() {
        return appendAmount;
    }

    public Object getProDesc() {
        return proDesc;
    }

    public Object getComPics() {
        return comPics;
    }

    public Object getReturnSource() {
        return returnSource;
    }

    public Object getComInfo() {
        return comInfo;
    }

    public Object getBusinessField() {
        return businessField;
    }

    public Object getBusinessStatus() {
        return businessStatus;
    }

    public Object getGuarantAttch() {
        return guarantAttch;
    }

    public Object getGuaranty() {
        return guaranty;
    }

    public Object getRiskControl() {
        return riskControl;
    }

    public Object getLawsuit() {
        return lawsuit;
    }

    public Object getComment() {
        return comment;
    }

    public Object getBorrowType() {
        return borrowType;
    }

    public Object getLoanPic() {
        return loanPic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Object getLoanStatus() {
        return loanStatus;
    }

    public String getProductPhaseStatus() {
        return productPhaseStatus;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public String getStatus() {
        return status;
    }

    public int getNumDay() {
        return numDay;
    }

    public String getStartload() {
        return startload;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public Object getProductInfo() {
        return productInfo;
    }

    public boolean isDecimals() {
        return decimals;
    }

    public void setDecimals(boolean decimals) {
        this.decimals = decimals;
    }
}
