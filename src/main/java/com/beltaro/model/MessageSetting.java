/*
 * Records one user's notification choices for a single operation kind: which operation it is, and
 * whether the in-site message, SMS and email channels are switched on.
 */
package com.beltaro.model;

public class MessageSetting {
    /**
     * These are operation names that informOperate can be compared against. This class does not
     * check that a stored value is one of them.
     */
    public static final String MESSAGE_REFUND = "REFUND";
    public static final String MESSAGE_INVESTSUCCESS = "INVESTSUCCESS";
    public static final String MESSAGE_TOPUP = "TOPUP";
    public static final String MESSAGE_WITHDRAWDEPOSIT = "WITHDRAWDEPOSIT";
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;
    /**
     * informOperate : TOPUP
     */
    private String informOperate;

    /**
     * Returns the raw value, which is null when unset.
     */
    public String getInformOperate() {
        return informOperate;
    }

    public void setInformOperate(String informOperate) {
        this.informOperate = informOperate;
    }

    /**
     * All three channel flags are primitives and read false until set. Their setters drop the is
     * prefix, for example setOpenSms writes isOpenSms.
     */
    public boolean isOpenInstationSms() {
        return isOpenInstationSms;
    }

    public void setOpenInstationSms(boolean openInstationSms) {
        isOpenInstationSms = openInstationSms;
    }

    /**
     * 站内信
     */
    private boolean isOpenInstationSms;
    /**
     * 短信
     */
    private boolean isOpenSms;
    /**
     * 邮箱
     */
    private boolean isOpenEmail;

    public boolean isOpenSms() {
        return isOpenSms;
    }

    public void setOpenSms(boolean openSms) {
        isOpenSms = openSms;
    }

    public boolean isOpenEmail() {
        return isOpenEmail;
    }

    public void setOpenEmail(boolean openEmail) {
        isOpenEmail = openEmail;
    }
}
