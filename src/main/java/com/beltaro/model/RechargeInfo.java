/*
 * Carries the fields of one recharge order as fifteen strings, each with a getter and a setter.
 * Every getter returns "" in place of null, so all values can be read without null checks even
 * when some were never set.
 */
package com.beltaro.model;

public class RechargeInfo {

	private String card_no;
	private String sign_type;
	private String dt_order;
	private String name_goods;
	private String no_order;
	private String risk_item;
	private String id_type;
	/**
	 * sign and sign_type are only stored and returned; this class neither computes nor checks the
	 * signature.
	 */
	private String sign;
	private String id_no;
	private String oid_partner;
	/**
	 * money_order is text, not a number; no parsing or rounding happens here, so the amount keeps
	 * whatever format the setter received.
	 */
	private String money_order;
	private String acct_name;
	private String busi_partner;
	private String notify_url;
	private String user_id;

	/**
	 * Returns "" when sign is null, as every getter in this class does for its own field.
	 */
	public String getSign() {
		return sign != null ? sign : "";
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOid_partner() {
		return oid_partner != null ? oid_partner : "";
	}

	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}

	public String getUser_id() {
		return user_id != null ? user_id : "";
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSign_type() {
		return sign_type != null ? sign_type : "";
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getBusi_partner() {
		return busi_partner != null ? busi_partner : "";
	}

	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	public String getNo_order() {
		return no_order != null ? no_order : "";
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public String getDt_order() {
		return dt_order != null ? dt_order : "";
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public String getName_goods() {
		return name_goods != null ? name_goods : "";
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public String getMoney_order() {
		return money_order != null ? money_order : "";
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public String getNotify_url() {
		return notify_url != null ? notify_url : "";
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getRisk_item() {
		return risk_item != null ? risk_item : "";
	}

	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}

	public String getId_type() {
		return id_type != null ? id_type : "";
	}

	public void setId_type(String id_type) {
		this.id_type = id_type;
	}

	public String getId_no() {
		return id_no != null ? id_no : "";
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public String getAcct_name() {
		return acct_name != null ? acct_name : "";
	}

	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}

	public String getCard_no() {
		return card_no != null ? card_no : "";
	}

	/**
	 * Setters store null unchanged; the empty-string substitution happens only when the value is
	 * read.
	 */
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
}
