/*
 * Wraps a list of ScatterEntity rows and gives each row safe defaults on read. Holder and rows are
 * filled through setters and read through getters. Most getters turn null into "" or an empty list
 * so list code can bind them directly; realProductType is the exception.
 */
package com.beltaro.model;

import java.util.ArrayList;

public class ScatterLoansListModel {

	/**
	 * The field name differs from the scatterList accessor names, so code that binds by field name
	 * sees stanpowders, while accessor-based code sees scatterList.
	 */
	private ArrayList<ScatterEntity> stanpowders;//标信息

	public void setScatterList(ArrayList<ScatterEntity> scatterList) {
		this.stanpowders = scatterList;
	}

	/**
	 * When nothing was set, each call returns a new empty list that is not stored, so items added
	 * to it are lost; call setScatterList to keep a list.
	 */
	public ArrayList<ScatterEntity> getScatterList() {
		return stanpowders != null ? stanpowders : new ArrayList<>();
	}

	/**
	 * One list row; its String getters, except getRealProductType, never return null.
	 */
	public static class ScatterEntity {
		private String interestUnit;
		private double interestPer;
		private String numDayDesc;
		private double interest;
		private String interestDesc;
		private int numDay;
		private String productName;
		private String numDayUnit;
		private String productType;
		private String productId;
		private String buttonColors;
		private String buttonName;
		private String realProductType;

		public void setInterestUnit(String interestUnit) {
			this.interestUnit = interestUnit;
		}

		public void setInterestPer(double interestPer) {
			this.interestPer = interestPer;
		}

		public void setNumDayDesc(String numDayDesc) {
			this.numDayDesc = numDayDesc;
		}

		public void setInterest(double interest) {
			this.interest = interest;
		}

		public void setInterestDesc(String interestDesc) {
			this.interestDesc = interestDesc;
		}

		public void setNumDay(int numDay) {
			this.numDay = numDay;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setNumDayUnit(String numDayUnit) {
			this.numDayUnit = numDayUnit;
		}

		public void setProductType(String productType) {
			this.productType = productType;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getInterestUnit() {
			return interestUnit != null ? interestUnit : "";
		}

		public double getInterestPer() {
			return interestPer;
		}

		public String getNumDayDesc() {
			return numDayDesc != null ? numDayDesc : "";
		}

		public double getInterest() {
			return interest;
		}

		public String getInterestDesc() {
			return interestDesc != null ? interestDesc : "";
		}

		public int getNumDay() {
			return numDay;
		}

		public String getProductName() {
			return productName != null ? productName : "";
		}

		public String getNumDayUnit() {
			return numDayUnit != null ? numDayUnit : "";
		}

		public String getProductType() {
			return productType != null ? productType : "";
		}

		public String getProductId() {
			return productId != null ? productId : "";
		}

		/**
		 * When unset, returns a default string of three comma-separated color values, so callers
		 * splitting on ',' always get three parts.
		 */
		public String getButtonColors() {
			return buttonColors != null ?buttonColors: "#FFFFFF,#F4538B,#c83e6e";
		}

		public void setButtonColors(String buttonColors) {
			this.buttonColors = buttonColors;
		}

		public String getButtonName() {
			return buttonName != null ?buttonName : "";
		}

		public void setButtonName(String buttonName) {
			this.buttonName = buttonName;
		}

		/**
		 * No fallback, so unlike the other String getters in this row this may return null.
		 */
		public String getRealProductType() {
			return realProductType;
		}

		public void setRealProductType(String realProductType) {
			this.realProductType = realProductType;
		}


	}
}
