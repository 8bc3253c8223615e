/*
 * Carries a login key, an ID-card value and two flags; the string getters return an empty string
 * for null, and both flags start false.
 */
package com.beltaro.model;

public class UserLogin {

    private String loginKey;
    private boolean isValidateID;
    private boolean isBid;
    private String userIdCard;

    public String getLoginKey() {
        return loginKey != null ? loginKey : "";
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public boolean isValidateID() {
        return isValidateID;
    }

    /**
     * The accessor names drop the "is" prefix the fields carry, so property-based mapping sees
     * validateID and bid.
     */
    public void setValidateID(boolean validateID) {
        isValidateID = validateID;
    }

    public boolean isBid() {
        return isBid;
    }

    public void setBid(boolean bid) {
        isBid = bid;
    }

    public String getUserIdCard() {
        return userIdCard != null ? userIdCard : "";
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }
}
