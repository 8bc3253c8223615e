/*
 * Holds a payment page address, a bank address and a platform type string, each read back as an
 * empty string when unset.
 */
package com.beltaro.model;

public class PayRouteModel {
    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    private String pay_url;


    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    private String bankUrl;

    public String getPay_url() {
        return pay_url != null ? pay_url : "";
    }

    public String getBankUrl() {
        return bankUrl != null ? bankUrl : "";
    }

    public void setPay_plat_form_type(String pay_plat_form_type) {
        this.pay_plat_form_type = pay_plat_form_type;
    }

    /**
     * The platform type is free text. This class does not restrict it to any set of values.
     */
    public String getPay_plat_form_type() {
        return pay_plat_form_type != null ? pay_plat_form_type :"";
    }

    private String pay_plat_form_type;

}
