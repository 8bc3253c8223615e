/*
 * A logged-in user's profile: ids, points, cards, messages, validation flags, bank and mail
 * details, and nested personal info. The four-element verification flag has no field of its own;
 * it is stored in and read from the Personal object's authuser flag. Several getters return safe
 * defaults instead of null.
 */
package com.beltaro.model;

import java.util.List;

public class SimpleUser {

	private String id;
	private String nineNums;
	private double availablePoints;
	private List<UserCard> cards;
	private List<Message> messageList;
	
	private boolean mobileValidated;

	private boolean idCardValidated;
	private boolean enable;
	
	private boolean cardValidated;
	/**
	 * The accessors are isBid/setBid rather than isIsBid, so tools that map by accessor name see a
	 * property called bid.
	 */
	private boolean isBid;

	private String bankNum;
	private String mail;
	private boolean mailValidated;
	private Personal personInfo;

	/**
	 * 油卡编号
	 */
	private String oilCardNum="";
	/**
	 * 总积分
	 */
	private double totalPoints;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNineNums() {
		return nineNums;
	}

	public void setNineNums(String nineNums) {
		this.nineNums = nineNums;
	}

	public List<UserCard> getCards() {
		return cards;
	}

	public void setCards(List<UserCard> cards) {
		this.cards = cards;
	}

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}

	public boolean isMobileValidated() {
		return mobileValidated;
	}

	public void setMobileValidated(boolean mobileValidated) {
		this.mobileValidated = mobileValidated;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isIdCardValidated() {
		return idCardValidated;
	}

	public void setIdCardValidated(boolean idCardValidated) {
		this.idCardValidated = idCardValidated;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public boolean isMailValidated() {
		return mailValidated;
	}

	public void setMailValidated(boolean mailValidated) {
		this.mailValidated = mailValidated;
	}

	/**
	 * When no Personal is stored, this returns a new empty one that is not kept, so edits made
	 * through the returned object are lost until setPersonInfo is called.
	 */
	public Personal getPersonInfo() {
		return personInfo != null ? personInfo : new Personal();
	}

	public void setPersonInfo(Personal personInfo) {
		this.personInfo = personInfo;
	}

	public boolean isCardValidated() {
		return cardValidated;
	}

	public void setCardValidated(boolean cardValidated) {
		this.cardValidated = cardValidated;
	}

	public String getBankNum() {
		return bankNum != null ? bankNum : "";
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public void setAvailablePoints(double availablePoints) {
		this.availablePoints = availablePoints;
	}

	public double getAvailablePoints() {
		return availablePoints;
	}

	public boolean isBid() {
		return isBid;
	}

	public void setBid(boolean isBid) {
		this.isBid = isBid;
	}

	/**
	 * 是否需要四要素验证
	 */
	public boolean isNeedFourElement() {
		// Reads the field directly rather than calling getPersonInfo, so a user with no personal
		// info counts as needing verification: null means true, authuser true means false,
		// authuser false means true.
		if (personInfo == null || !personInfo.isAuthuser()) {
			return true;
		}
		return false;
	}

	/**
	 * 设置是否需要四要素验证
	 */
	public void setNeedFourElement(boolean isNeedFourElement) {
		// Does nothing when no personal info is set, so with personInfo null, calling
		// setNeedFourElement(false) still leaves isNeedFourElement() returning true.
		if (personInfo != null) {
			personInfo.setAuthuser(!isNeedFourElement);
		}
	}

	public double getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(double totalPoints) {
		this.totalPoints = totalPoints;
	}

	public String getOilCardNum() {
		// Turns a null set through setOilCardNum into "", matching the field's empty-string start
		// value.
		return oilCardNum==null ? "":oilCardNum;
	}

	public void setOilCardNum(String oilCardNum) {
		this.oilCardNum = oilCardNum;
	}

}
