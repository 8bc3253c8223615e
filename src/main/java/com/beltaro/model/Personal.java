/*
 * Carries one user's profile as strings, four boolean flags and an int user id, filled through
 * setters and read through getters. Setters store whatever they receive, null included. Nearly
 * every String getter substitutes an empty string for null when read, so display code can use the
 * result directly. The boolean getters use the is prefix and return false for flags that were
 * never set.
 */
package com.beltaro.model;

/**
 * 获取个人信息
 */
public class Personal {

	/**
	 * Every String field below except investorType is read through a getter that returns "" when
	 * the field is null.
	 */
	private String avartar;
	private String birthday;
	private String bankNum;
	private String companyIndustry;
	private String companyScale;
	private String email;
	private String educationalType;
	private String fpPlannerFlag;
	private String gender;
	private String graduateInstitutions;
	private String idCard;
	private String incomeMonthly;
	private String investorType;
	private String invitecode;
	private String isPermanent;
	private String marriageStatus;
	private String mobile;
	private String position;
	private String realname;

	private String residentialAddress;
	/**
	 * These flags start false, so a profile where a flag was never set reads the same as one where
	 * it was set to false.
	 */
	private boolean authuser;
	private boolean hasPayPasswordOpenned;
	private boolean hasPayPasswordSetted;
	private boolean riskassessment;

	/**
	 * Stays 0 until setUserId is called.
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * With gender never set this returns "", so a length check gives 0 instead of throwing
	 * NullPointerException.
	 */
	public String getGender() {
		return gender != null ? gender : "";
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRealname() {
		return realname != null ? realname : "";
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdCard() {
		return idCard != null ? idCard : "";
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobile() {
		return mobile != null ? mobile : "";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email != null ? email : "";
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEducationalType() {
		return educationalType != null ? educationalType : "";
	}

	public void setEducationalType(String educationalType) {
		this.educationalType = educationalType;
	}

	public String getGraduateInstitutions() {
		return graduateInstitutions != null ? graduateInstitutions : "";
	}

	public void setGraduateInstitutions(String graduateInstitutions) {
		this.graduateInstitutions = graduateInstitutions;
	}

	public String getMarriageStatus() {
		return marriageStatus != null ? marriageStatus : "";
	}

	public void setMarriageStatus(String marriageStatus) {
		this.marriageStatus = marriageStatus;
	}

	public String getResidentialAddress() {
		return residentialAddress != null ? residentialAddress : "";
	}

	public void setResidentialAddress(String residentialAddress) {
		this.residentialAddress = residentialAddress;
	}

	public String getCompanyIndustry() {
		return companyIndustry != null ? companyIndustry : "";
	}

	public void setCompanyIndustry(String companyIndustry) {
		this.companyIndustry = companyIndustry;
	}

	public String getCompanyScale() {
		return companyScale != null ? companyScale : "";
	}

	public void setCompanyScale(String companyScale) {
		this.companyScale = companyScale;
	}

	public String getPosition() {
		return position != null ? position : "";
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAvartar() {
		return avartar != null ? avartar : "";
	}

	public void setAvartar(String avartar) {
		this.avartar = avartar;
	}

	public String getIncomeMonthly() {
		return incomeMonthly != null ? incomeMonthly : "";
	}

	public void setIncomeMonthly(String incomeMonthly) {
		this.incomeMonthly = incomeMonthly;
	}

	public String getIsPermanent() {
		return isPermanent != null ? isPermanent : "";
	}

	public void setIsPermanent(String isPermanent) {
		this.isPermanent = isPermanent;
	}

	public String getFpPlannerFlag() {
		return fpPlannerFlag != null ? fpPlannerFlag : "";
	}

	public void setFpPlannerFlag(String fpPlannerFlag) {
		this.fpPlannerFlag = fpPlannerFlag;
	}

	public String getInvitecode() {
		return invitecode != null ? invitecode : "";
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public String getBirthday() {
		return birthday != null ? birthday : "";
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public boolean isAuthuser() {
		return authuser;
	}

	public void setAuthuser(boolean authuser) {
		this.authuser = authuser;
	}

	public boolean isHasPayPasswordOpenned() {
		return hasPayPasswordOpenned;
	}

	/**
	 * hasPayPasswordOpenned and hasPayPasswordSetted are stored independently; nothing here makes
	 * one depend on the other.
	 */
	public void setHasPayPasswordOpenned(boolean mHasPayPasswordOpenned) {
		this.hasPayPasswordOpenned = mHasPayPasswordOpenned;
	}

	public boolean isHasPayPasswordSetted() {
		return hasPayPasswordSetted;
	}

	public void setHasPayPasswordSetted(boolean mHasPayPasswordSetted) {
		this.hasPayPasswordSetted = mHasPayPasswordSetted;
	}

	public String getBankNum() {
		return bankNum != null ? bankNum : "";
	}

	/**
	 * Stored as given, null included; only getBankNum maps null to "".
	 */
	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public boolean isRiskassessment() {
		return riskassessment;
	}

	public void setRiskassessment(boolean riskassessment) {
		this.riskassessment = riskassessment;
	}

	/**
	 * Unlike the other String getters this returns the field unchanged, so it yields null when
	 * investorType was never set and callers need their own null check.
	 */
	public String getInvestorType() {
		return investorType;
	}

	public void setInvestorType(String investorType) {
		this.investorType = investorType;
	}

}
