/*
 * A loan listing that can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in that same order
 * and with the same types, so the two lists must change together. CREATOR is the hook the platform
 * uses to rebuild instances and arrays from a Parcel. The no-argument constructor creates an empty
 * instance that the setters then fill.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleLoan implements Parcelable {

	private String loanId;// 标ID
	private String proTitle;// 标题
	private int minMoney;// 最小投标金额
	private double contactAmount;// 标的金额
    private  double finishedAmount;//已完成金额;
    private double leaveAmount;//剩余额度
    private double waittingPayAmount;//待支付金额
	private double interest;// 年化利率
	private int loanMonths;// 借款期限（月）
	private int numDay;    //借款期限（天）
	/**
	 * The value is stored as given; nothing here clamps it to that range.
	 */
	private double finishedRatio;//已完成比例0~100
    private double waittingPayRatio;//待支付比例
	private String repaymentType;// 还款方式 等额本金
	private String openTime;// 上架时间

	private int longTimes;// 上架时长（时）
	private String loanStatus;// 标的状态 OPEN:开放中 FINISH:已完成

	private String loanType;// 标的类型

	private int appendAmount;//递加金额（元）
    private int limitAmount;//限购金额（元）
    
    private double totalGain;

    /**
     * Unlike totalGain, this has a meaning note but no unit.
     */
    private int  totalUser;//已赚用户数
    private 	   String startInfo;
    private int totalCount;
    private String bidStatus;

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getProTitle() {
		return proTitle;
	}

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}

	public int getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public double getContactAmount() {
		return contactAmount;
	}

	public void setContactAmount(double contactAmount) {
		this.contactAmount = contactAmount;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public int getLoanMonths() {
		return loanMonths;
	}

	public int getNumDay() {
		return numDay;
	}

	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}

	public void setLoanMonths(int loanMonths) {
		this.loanMonths = loanMonths;
	}

	public double getFinishedRatio() {
		return finishedRatio;
	}

	public void setFinishedRatio(double finishedRatio) {
		this.finishedRatio = finishedRatio;
	}

	public String getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public double getFinishedAmount() {
		return finishedAmount;
	}

	public void setFinishedAmount(double finishedAmount) {
		this.finishedAmount = finishedAmount;
	}

	public double getWaittingPayAmount() {
		return waittingPayAmount;
	}

	public void setWaittingPayAmount(double waittingPayAmount) {
		this.waittingPayAmount = waittingPayAmount;
	}

	public double getWaittingPayRatio() {
		return waittingPayRatio;
	}

	public void setWaittingPayRatio(double waittingPayRatio) {
		this.waittingPayRatio = waittingPayRatio;
	}

	public int getLongTimes() {
		return longTimes;
	}

	public void setLongTimes(int longTimes) {
		this.longTimes = longTimes;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public double getLeaveAmount() {
		return leaveAmount;
	}

	public void setLeaveAmount(double leaveAmount) {
		this.leaveAmount = leaveAmount;
	}

	public int getAppendAmount() {
		return appendAmount;
	}

	public void setAppendAmount(int appendAmount) {
		this.appendAmount = appendAmount;
	}

	public double getTotalGain() {
		return totalGain;
	}

	public void setTotalGain(double totalGain) {
		this.totalGain = totalGain;
	}

	public int getTotalUser() {
		return totalUser;
	}

	public void setTotalUser(int totalUser) {
		this.totalUser = totalUser;
	}

	public String getStartInfo() {
		return startInfo;
	}

	public void setStartInfo(String startInfo) {
		this.startInfo = startInfo;
	}

	public String getBidStatus() {
		return bidStatus;
	}

	public void setBidStatus(String bidStatus) {
		this.bidStatus = bidStatus;
	}

	public int getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(int limitAmount) {
		this.limitAmount = limitAmount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Android locates this public static final field by the exact name CREATOR when unmarshalling;
	 * renaming or removing it breaks reading a SimpleLoan back from a Parcel.
	 */
	public static final Parcelable.Creator<SimpleLoan> CREATOR = new Creator<SimpleLoan>() {

		@Override
		public SimpleLoan[] newArray(int size) {

			return new SimpleLoan[size];

		}

		@Override
		public SimpleLoan createFromParcel(Parcel in) {

			// Delegates to the Parcel constructor, which must read exactly what writeToParcel
			// wrote.
			return new SimpleLoan(in);

		}

	};

	@Override
	public int describeContents() {

		return 0;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the wire format: each write here pairs with the read at the same position
		// in the Parcel constructor, e.g. the writeInt for minMoney with the readInt for minMoney.
		// Inserting, reordering or changing the type of one write without the matching read shifts
		// every later value.
		dest.writeString(loanId);
		dest.writeString(proTitle);
		dest.writeInt(minMoney);
		dest.writeDouble(contactAmount);
		dest.writeDouble(finishedAmount);
        dest.writeDouble(leaveAmount);
        dest.writeDouble(waittingPayAmount);
		dest.writeDouble(interest);
		dest.writeInt(loanMonths);
		dest.writeInt(numDay);
		dest.writeDouble(finishedRatio);
        dest.writeDouble(waittingPayRatio);
		dest.writeString(repaymentType);
		dest.writeString(openTime);
		dest.writeInt(longTimes);
		dest.writeString(loanStatus);
		dest.writeString(loanType);
		dest.writeInt(appendAmount);
		dest.writeDouble(totalGain);
		dest.writeInt(totalUser);
		dest.writeString(startInfo);
		dest.writeInt(totalCount);
		dest.writeString(bidStatus);
	}

	/**
	 * Reads fields back in the same order and with the same types that writeToParcel wrote them; a
	 * mismatch, such as readInt where a double was written, shifts every value read after it.
	 */
	public SimpleLoan(Parcel in) {
		loanId=in.readString();
		proTitle=in.readString();
		minMoney=in.readInt();
		contactAmount=in.readDouble();
		finishedAmount=in.readDouble();
		leaveAmount=in.readDouble();
		waittingPayAmount=in.readDouble();
		interest=in.readDouble();
		loanMonths=in.readInt();
		numDay=in.readInt();
		finishedRatio=in.readDouble();
		waittingPayRatio=in.readDouble();
		repaymentType=in.readString();
		openTime=in.readString();
		longTimes=in.readInt();
		loanStatus=in.readString();
		loanType=in.readString();
		appendAmount=in.readInt();
		totalGain=in.readDouble();
		totalUser=in.readInt();
		startInfo=in.readString();
		totalCount=in.readInt();
		bidStatus=in.readString();
	}

	/**
	 * Creates an empty loan with default field values (null, 0, 0.0), to be filled through
	 * setters.
	 */
	public SimpleLoan() {
		super();
	}
	
}
