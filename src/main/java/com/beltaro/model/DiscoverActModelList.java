/*
 * Wraps a picture URL and a banner list; getters give "" or a new empty list instead of null.
 */
package com.beltaro.model;

import java.util.ArrayList;

public class DiscoverActModelList {

	private String picUrl;

	private ArrayList<DiscoverActModel> banners;

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setBanners(ArrayList<DiscoverActModel> banners) {
		this.banners = banners;
	}

	public String getPicUrl() {
		return picUrl != null ? picUrl : "";
	}

	public ArrayList<DiscoverActModel> getBanners() {
		// The empty list is not stored, so adding to it does not change this object.
		return banners != null ? banners : new ArrayList<DiscoverActModel>();
	}

}
