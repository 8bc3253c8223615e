/*
 * Builds m43/ service orders in the same head-and-body layout as RechargeOrderRequest. The head
 * holds the user id, the channel ANDROID and the caller's service code, and the body holds the
 * order details. One overload sends a mobile number and merchandise id, the other a card number,
 * and both add a mark. Null arguments become empty strings, so every key is always sent.
 */
package com.beltaro.request;

import com.google.gson.JsonObject;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class ServiceOrderRequest extends ApiRequestUrl {

    public ServiceOrderRequest(String m_Service_code, String m_mobile_no,
            String m_Merchandise_id, String m_mark) {
        
        super("m43/");
        String loginKey = BeltaroApp.getInstance().getLoginKey();
        params.addProperty("loginKey", loginKey==null?"":loginKey);
       
        JsonObject mHeadJsonObject = new JsonObject();
        // getCurrentUser() must not return null here, otherwise this line throws; only the id is
        // null-guarded.
        String mUserID = BeltaroApp.getInstance().getCurrentUser().getId();
        mHeadJsonObject.addProperty("userid", mUserID==null?"":mUserID);
        mHeadJsonObject.addProperty("channel", "ANDROID");
        mHeadJsonObject.addProperty("service_code", m_Service_code==null?"":m_Service_code);
        params.add("head", mHeadJsonObject);
        
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("mobile_no", m_mobile_no==null?"":m_mobile_no);
        mJsonObject.addProperty("merchandise_id", m_Merchandise_id==null?"":m_Merchandise_id);
        mJsonObject.addProperty("mark", m_mark==null?"":m_mark);
        
        params.add("body", mJsonObject);
    }

    public ServiceOrderRequest(String m_Service_code, String m_Card_no,
            String m_mark) {
        super("m43/");
        
        // This overload repeats the login key and head setup of the first one, so a change to that
        // shared layout must be made in both constructors.
        String loginKey = BeltaroApp.getInstance().getLoginKey();
        params.addProperty("loginKey", loginKey==null?"":loginKey);
       
        JsonObject mHeadJsonObject = new JsonObject();
        String mUserID = BeltaroApp.getInstance().getCurrentUser().getId();
        mHeadJsonObject.addProperty("userid", mUserID==null?"":mUserID);
        mHeadJsonObject.addProperty("channel", "ANDROID");
        mHeadJsonObject.addProperty("service_code", m_Service_code==null?"":m_Service_code);
        params.add("head", mHeadJsonObject);
        
        // The body here carries only card_no and mark, without mobile_no or merchandise_id, so the
        // two overloads produce bodies with different key sets.
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("card_no", m_Card_no==null?"":m_Card_no);
        mJsonObject.addProperty("mark", m_mark==null?"":m_mark);
        
        params.add("body", mJsonObject);
        
    }

}
