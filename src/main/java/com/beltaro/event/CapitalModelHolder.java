/*
 * Carries one UserCapitalInfoModel set in the constructor and read back through getCapitalModel;
 * the class offers no way to replace it.
 */
package com.beltaro.event;

import com.beltaro.model.UserCapitalInfoModel;

public class CapitalModelHolder {
    private UserCapitalInfoModel capitalModel;

    public CapitalModelHolder(UserCapitalInfoModel model) {
        capitalModel = model;
    }

    public UserCapitalInfoModel getCapitalModel() {
        return capitalModel;
    }
}
