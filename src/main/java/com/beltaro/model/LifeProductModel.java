/*
 * Plain data holder for one product offer: price, value, id, type, provider name, province, a rate
 * field and a flow field, all kept as Strings. Getters return the field directly with no fallback,
 * so anything never set comes back as null.
 */
package com.beltaro.model;

public class LifeProductModel {
    /**
     * product_price : 200
     * product_value : 300
     * product_id : 42
     * product_type : 100
     */

    public String getProvince() {
        return province;
    }

    /**
     * Parameters carry an m prefix but are stored straight into the matching unprefixed field.
     */
    public void setProvince(String mProvince) {
        this.province = mProvince;
    }

    private String province;

    /**
     * The price is text, for example "200". Callers needing arithmetic must parse it and handle
     * null or non-numeric values themselves.
     */
    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String mProduct_price) {
        this.product_price = mProduct_price;
    }

    private String product_price;

    public String getProduct_value() {
        return product_value;
    }

    public void setProduct_value(String mProduct_value) {
        this.product_value = mProduct_value;
    }

    private String product_value;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String mProduct_id) {
        this.product_id = mProduct_id;
    }

    private String product_id;

    public String getProviders_name() {
        return providers_name;
    }

    public void setProviders_name(String mProviders_name) {
        this.providers_name = mProviders_name;
    }

    private String providers_name;

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String mProduct_type) {
        this.product_type = mProduct_type;
    }

    private String product_type;


    public String getPremiun_rates() {
        return premiun_rates;
    }

    public void setPremiun_rates(String mPremiun_rates) {
        this.premiun_rates = mPremiun_rates;
    }

    private String premiun_rates;

    public String getProduct_flow() {
        return product_flow;
    }

    public void setProduct_flow(String product_flow) {
        this.product_flow = product_flow;
    }

    private String product_flow;

}
