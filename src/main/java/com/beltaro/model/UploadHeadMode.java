/*
 * Holds the avatar value returned after a profile-picture upload.
 */
package com.beltaro.model;

public class UploadHeadMode {

	private String avartar;

	public String getAvartar() {
		return avartar;
	}

	public void setAvartar(String avartar) {
		this.avartar = avartar;
	}
}
