/*
 * One entry of the list that BankListModel carries. The id, code and name fields can be read back.
 * The imgPath, bankNumber and thirdPayType fields have only setters here, so nothing in this class
 * returns them.
 */
package com.beltaro.model;

/**
 * A bank of the server's bank list.
 */
public class Bank {

    private int id;
    private String code;
    private String name;
    private String imgPath;
    private String bankNumber;
    private String thirdPayType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setThirdPayType(String thirdPayType) {
        this.thirdPayType = thirdPayType;
    }
}
