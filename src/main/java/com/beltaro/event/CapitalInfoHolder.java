/*
 * Wraps a UserCapitalInfoModel reference given at construction; with no setter, getCapitalInfo
 * always returns that same reference.
 */
package com.beltaro.event;

import com.beltaro.model.UserCapitalInfoModel;

public class CapitalInfoHolder {
    private UserCapitalInfoModel capitalInfo;

    public CapitalInfoHolder(UserCapitalInfoModel capitalInfo) {
        this.capitalInfo = capitalInfo;
    }

    public UserCapitalInfoModel getCapitalInfo() {
        return capitalInfo;
    }
}
