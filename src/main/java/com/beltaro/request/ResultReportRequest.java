/*
 * Builds an m47/ request that passes the caller's result string unchanged as res_data, plus the
 * login key from the app singleton.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class ResultReportRequest extends ApiRequestUrl {

    public ResultReportRequest(String strRet) {
        super("m47/");
        
        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
        params.addProperty("res_data",strRet);
    }
}
