/*
 * Carries one app-version update check: version name, version code, a must-update flag held as an
 * int, message text and download address. Each value is filled through a setter and read back
 * through a getter. The String getters return "" instead of null.
 */
package com.beltaro.model;

public class UpdateVersionModel {

    private String verName;
    private int verCode;
    /**
     * Stored as an int with no mapping to true or false in this class, so callers decide which
     * values mean a forced update.
     */
    private int mustUpdate;
    private String update_message;

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setMustUpdate(int mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * Declared after its setter; field order has no effect on behaviour.
     */
    private String download;
    
    public String getVerName() {
		return verName != null ? verName : "";
	}


	public int getVerCode() {
		return verCode;
	}


	public int getMustUpdate() {
		return mustUpdate;
	}


	public String getUpdate_message() {
		return update_message != null ? update_message : "";
	}


	public String getDownload() {
		return download != null ? download : "";
	}




}
