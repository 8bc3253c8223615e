/*
 * Card record with getters and setters for most fields. userId, imgPath, openUserName, telephone
 * and cardStatus can be set but have no getter here, so which card is the default cannot be read
 * back from this class. The two int fields use 1 and 0 as their only documented values, and the
 * setters check neither.
 */
package com.beltaro.model;

/**
 * A bank card bound to the user.
 */
public class UserCard {

    private String id;
    private String userId;
    /**
     * The card number.
     */
    private String cardId;
    private String cardName;
    private String bankCode;
    private String imgPath;
    private String branchName;
    /**
     * cityId and cityName are set on their own; nothing here keeps the two consistent, so a caller
     * changing the city must set both.
     */
    private String cityId;
    private String cityName;
    private String openUserName;
    private String telephone;
    /**
     * 1 when the card has passed payment authentication, else 0.
     */
    private int authentPayed;
    /**
     * 1 for the default card, else 0.
     */
    private int cardStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setOpenUserName(String openUserName) {
        this.openUserName = openUserName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getAuthentPayed() {
        return authentPayed;
    }

    /**
     * Any int is stored; only 1 is documented as authenticated and 0 as not, so callers compare
     * with those two values.
     */
    public void setAuthentPayed(int authentPayed) {
        this.authentPayed = authentPayed;
    }

    /**
     * Write-only in this class, since no getter returns cardStatus.
     */
    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }
}
