/*
 * A plain data holder for one product's detail screen: amounts, term, labels, icons, links, sale
 * times and button state, each filled through a setter and read back through a getter. Most String
 * getters turn null into an empty string so callers can show them directly, but repaymentType,
 * buttonColors, upcontributedDesc, productType, productTypeName, numDayUnit and productOrderName
 * come back raw and may be null. The two money getters floor their value to two decimals on read,
 * and the button name falls back to the status description when no name was set. No method depends
 * on another being called first.
 */
package com.beltaro.model;

import com.beltaro.util.NumberUtils;

import java.math.RoundingMode;

public class ScatterLoanModel {
	private String productId;//产品编号
	private double contributedPer;//元
	private int numDay;//（理财期限）
	/**
	 * Kept at full precision; getUpcontributed does the rounding only when the value is read, so
	 * the stored value stays exact.
	 */
	private double upcontributed;///上一个到期收益
	/**
	 * Kept at full precision like upcontributed and floored to two decimals by its getter.
	 */
	private double peycontributed;//每次消费金额
	private String songIcon;//赠送的图标
	private String songDesc;//赠送描述
	private String songLink;//赠送连接
	private String interestmodeIcon;//收益方式类型的图标
	private String interestmodeDesc;//收益方式描述
	private String interestmodeValue;//收益方式
	private String repaymodeIcon;//还款方式图标
	private String repaymodeDesc;//还款方式描述
	private String repaymodeValue;//还款方式
	private String bzmodeIcon;//保障方式
	private String bzmodeDesc;//保障方式描述
	private String bzmodeValue;//保障方式
	private String viewInfoLink;//查看产品的详情连接
	private String sbfxLink;//了解实保付息
	private String anType;//产品的状态，对应的是页面按钮的样式，"0":代表“未开抢”样式，"1":代表“立即抢购”样式,"2":代表“预约抢购”样式,"3":代表“抢完了”样式，"4":代表“抢购中”，
	private String anDesc;//产品的状态描述
	/**
	 * Whole units only; amounts with a fractional part cannot be held here.
	 */
	private int appendAmount;//递加金额（元）
	private int limitAmount;//限购金额（元）
	private String publishTime;//发布时间
	private String saleEndDate;//销售结束时间
	private String downTime;//下架时间
	private double availablePoints;//可用积分
	private double interest;//利率
	/**
	 * Only stored and returned here; nothing in this class uses it to change how amounts are
	 * rounded.
	 */
	private boolean decimals;//是否有小数
	private String repaymentType;//还款方式
	private String buttonName;
	private String buttonColors;
	private String upcontributedDesc;
	private String productType;
	private String productTypeName;//消费贷、房抵贷
	
	/**
	 * Free text with no check against numDay or numMonth, so the unit and the two counts can
	 * disagree.
	 */
	private String numDayUnit;//天/月
	private int numMonth;
	private String productOrderName;

	/**
	 * Null-to-empty fallback: an unset id reads as "", so callers cannot tell "never set" from
	 * "set to empty".
	 */
	public String getProductId() {
		return productId != null ? productId : "";
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public double getContributedPer() {
		return contributedPer;
	}

	public void setContributedPer(double contributedPer) {
		this.contributedPer = contributedPer;
	}

	public int getNumDay() {
		return numDay;
	}

	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}

	/**
	 * Asks NumberUtils.round for 2 places with RoundingMode.FLOOR, which rounds toward negative
	 * infinity: 12.349 becomes 12.34 and -1.231 becomes -1.24.
	 */
	public double getUpcontributed() {
		try {
			return NumberUtils.round(upcontributed, 2, RoundingMode.FLOOR);
		} catch (Exception e) {
		}
		return upcontributed;
	}

	public void setUpcontributed(double upcontributed) {
		this.upcontributed = upcontributed;
	}

	/**
	 * Same flooring as getUpcontributed: 5.999 reads as 5.99, not 6.00.
	 */
	public double getPeycontributed() {
		try {
			return NumberUtils.round(peycontributed, 2, RoundingMode.FLOOR);
		} catch (Exception e) {
		}
		return peycontributed;
	}

	public void setPeycontributed(double peycontributed) {
		this.peycontributed = peycontributed;
	}

	public String getSongIcon() {
		return songIcon != null ? songIcon : "";
	}

	public void setSongIcon(String songIcon) {
		this.songIcon = songIcon;
	}

	public String getSongDesc() {
		return songDesc != null ? songDesc : "";
	}

	public void setSongDesc(String songDesc) {
		this.songDesc = songDesc;
	}

	public String getSongLink() {
		return songLink != null ? songLink : "";
	}

	public void setSongLink(String songLink) {
		this.songLink = songLink;
	}

	public String getInterestmodeIcon() {
		return interestmodeIcon != null ? interestmodeIcon : "";
	}

	public void setInterestmodeIcon(String interestmodeIcon) {
		this.interestmodeIcon = interestmodeIcon;
	}

	public String getInterestmodeDesc() {
		return interestmodeDesc != null ? interestmodeDesc : "";
	}

	public void setInterestmodeDesc(String interestmodeDesc) {
		this.interestmodeDesc = interestmodeDesc;
	}

	public String getInterestmodeValue() {
		return interestmodeValue != null ? interestmodeValue : "";
	}

	public void setInterestmodeValue(String interestmodeValue) {
		this.interestmodeValue = interestmodeValue;
	}

	public String getRepaymodeIcon() {
		return repaymodeIcon != null ? repaymodeIcon : "";
	}

	public void setRepaymodeIcon(String repaymodeIcon) {
		this.repaymodeIcon = repaymodeIcon;
	}

	public String getRepaymodeDesc() {
		return repaymodeDesc != null ? repaymodeDesc : "";
	}

	public void setRepaymodeDesc(String repaymodeDesc) {
		this.repaymodeDesc = repaymodeDesc;
	}

	public String getRepaymodeValue() {
		return repaymodeValue != null ? repaymodeValue : "";
	}

	public void setRepaymodeValue(String repaymodeValue) {
		this.repaymodeValue = repaymodeValue;
	}

	public String getBzmodeIcon() {
		return bzmodeIcon != null ? bzmodeIcon : "";
	}

	public void setBzmodeIcon(String bzmodeIcon) {
		this.bzmodeIcon = bzmodeIcon;
	}

	public String getBzmodeDesc() {
		return bzmodeDesc != null ? bzmodeDesc : "";
	}

	public void setBzmodeDesc(String bzmodeDesc) {
		this.bzmodeDesc = bzmodeDesc;
	}

	public String getBzmodeValue() {
		return bzmodeValue != null ? bzmodeValue : "";
	}

	public void setBzmodeValue(String bzmodeValue) {
		this.bzmodeValue = bzmodeValue;
	}

	public String getViewInfoLink() {
		return viewInfoLink != null ? viewInfoLink : "";
	}

	public void setViewInfoLink(String viewInfoLink) {
		this.viewInfoLink = viewInfoLink;
	}

	public String getSbfxLink() {
		return sbfxLink != null ? sbfxLink : "";
	}

	public void setSbfxLink(String sbfxLink) {
		this.sbfxLink = sbfxLink;
	}

	/**
	 * Returns "" when unset, which matches none of the codes listed on the field, so callers that
	 * switch on the code need their own default case.
	 */
	public String getAnType() {
		return anType != null ? anType : "";
	}

	public void setAnType(String anType) {
		this.anType = anType;
	}

	public String getAnDesc() {
		return anDesc != null ? anDesc : "";
	}

	public void setAnDesc(String anDesc) {
		this.anDesc = anDesc;
	}

	public int getAppendAmount() {
		return appendAmount;
	}

	public void setAppendAmount(int appendAmount) {
		this.appendAmount = appendAmount;
	}

	public int getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(int limitAmount) {
		this.limitAmount = limitAmount;
	}

	public String getPublishTime() {
		return publishTime != null ? publishTime : "";
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getSaleEndDate() {
		return saleEndDate != null ? saleEndDate : "";
	}

	public void setSaleEndDate(String saleEndDate) {
		this.saleEndDate = saleEndDate;
	}

	public String getDownTime() {
		return downTime != null ? downTime : "";
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public double getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(double availablePoints) {
		this.availablePoints = availablePoints;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public boolean isDecimals() {
		return decimals;
	}

	public void setDecimals(boolean decimals) {
		this.decimals = decimals;
	}

	/**
	 * Unlike most String getters here, there is no null-to-empty fallback, so this can return
	 * null.
	 */
	public String getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}

	/**
	 * The fallback reads the anDesc field directly, not getAnDesc(), so when both buttonName and
	 * anDesc are null this returns null rather than "".
	 */
	public String getButtonName() {
		return buttonName == null ? anDesc : buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	/**
	 * No default is applied, so this returns null until a value is set.
	 */
	public String getButtonColors() {
		return buttonColors ;
	}

	public void setButtonColors(String buttonColors) {
		this.buttonColors = buttonColors;
	}

	/**
	 * May return null; not derived from upcontributed or its rounded value.
	 */
	public String getUpcontributedDesc() {
		return upcontributedDesc;
	}

	public void setUpcontributedDesc(String upcontributedDesc) {
		this.upcontributedDesc = upcontributedDesc;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getNumDayUnit() {
		return numDayUnit;
	}

	public void setNumDayUnit(String numDayUnit) {
		this.numDayUnit = numDayUnit;
	}

	/**
	 * Independent of numDay; setting one does not update the other.
	 */
	public int getNumMonth() {
		return numMonth;
	}

	public void setNumMonth(int numMonth) {
		this.numMonth = numMonth;
	}

	public String getProductOrderName() {
		return productOrderName;
	}

	public void setProductOrderName(String productOrderName) {
		this.productOrderName = productOrderName;
	}
	
	
}
