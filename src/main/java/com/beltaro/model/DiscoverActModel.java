/*
 * Data record for one discovery banner entry, filled field by field. Every String getter returns
 * "" instead of null, so views can bind values without null checks; int and boolean fields fall
 * back to 0 and false when never set. loanId is kept as Object, so its type depends on whatever
 * was stored.
 */
package com.beltaro.model;

import com.google.gson.annotations.SerializedName;

public class DiscoverActModel {

	private int id;
	private int version;
	private boolean enabled;
	private String createTime;
	private String updateTime;
	private String bgimg;
	private int orderIndex;
	private String url;
	private int staffId;
	private String type;
	/**
	 * Callers must check the runtime type before casting; if Gson fills it from a JSON number it
	 * becomes a Double, and it stays null when absent.
	 */
	private Object loanId;
	private String title;
	private String startTime;
	private String endTime;
	private String bannerType;
	private boolean show;
	/**
	 * "new" is a Java keyword, so Gson maps that JSON key onto newX through this annotation;
	 * without it the field would not be filled from that key.
	 */
	@SerializedName("new")
	private boolean newX;
	private String bgimg1;

	public void setId(int id) {
		this.id = id;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLoanId(Object loanId) {
		this.loanId = loanId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setNewX(boolean newX) {
		this.newX = newX;
	}

	public int getId() {
		return id;
	}

	public int getVersion() {
		return version;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getCreateTime() {
		// Like every String getter here, a null field gives "", so an unset value and an empty one
		// look the same.
		return createTime != null ? createTime : "";
	}

	public String getUpdateTime() {
		return updateTime != null ? updateTime : "";
	}

	public String getBgimg() {
		return bgimg != null ? bgimg : "";
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public String getUrl() {
		return url != null ? url : "";
	}

	public int getStaffId() {
		return staffId;
	}

	public String getType() {
		return type != null ? type : "";
	}

	public Object getLoanId() {
		// Unlike the String getters, this can return null.
		return loanId;
	}

	public String getTitle() {
		return title != null ? title : "";
	}

	public String getStartTime() {
		return startTime != null ? startTime : "";
	}

	public String getEndTime() {
		return endTime != null ? endTime : "";
	}

	public String getBannerType() {
		return bannerType != null ? bannerType : "";
	}

	public boolean isShow() {
		return show;
	}

	public boolean isNewX() {
		return newX;
	}

	public String getBgimg1() {
		return bgimg1 != null ? bgimg1 : "";
	}

	public void setBgimg1(String bgimg1) {
		this.bgimg1 = bgimg1;
	}
}
