/*
 * Read-only card lookup answer: all four fields have getters and no setters, so their values come
 * only from whatever fills the object. The bankStatus field must be parsed as a number before use.
 */
package com.beltaro.model;

/**
 * The bank a card number belongs to, as the server's card lookup answers it.
 */
public class BankCardModel {

    private String bankName;
    private String bankCode;
    /**
     * Limit text shown under the bank name.
     */
    private String bankXeShow;
    /**
     * A number in text form; FourElementsFragment parses it.
     */
    private String bankStatus;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankXeShow() {
        return bankXeShow;
    }

    public String getBankStatus() {
        return bankStatus;
    }
}
