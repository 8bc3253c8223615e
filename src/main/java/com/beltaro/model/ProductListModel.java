/*
 * Holds one page of a product listing: page number and size, a product type, two link strings, a
 * bid flag and the list of ProductModel entries. Its String getters return "" instead of null.
 */
package com.beltaro.model;

import java.util.ArrayList;
import java.util.List;

public class ProductListModel {
    /**
     * Read with isBid and written with setBid; starts false.
     */
    private boolean isBid;
    private int page;
    private int pageSize;
    private String picUrl;
    private List<ProductModel> productList;
    private String productType;
    private String newUsershareLink;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductList(List<ProductModel> productList) {
        this.productList = productList;
    }

    public String getPicUrl() {
        return picUrl != null ? picUrl : "";
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isBid() {
        return isBid;
    }

    public void setBid(boolean bid) {
        isBid = bid;
    }

    public String getProductType() {
        return productType != null ? productType : "";
    }

    /**
     * When no list was set, each call builds a fresh empty ArrayList and keeps no reference to it,
     * so items added to that result are lost; store a list with setProductList first.
     */
    public List<ProductModel> getProductList() {
        return productList != null ? productList : new ArrayList<ProductModel>();
    }


    public String getNewUsershareLink() {
        return newUsershareLink != null ? newUsershareLink : "";
    }

    public void setNewUsershareLink(String newUsershareLink) {
        this.newUsershareLink = newUsershareLink;
    }
}
