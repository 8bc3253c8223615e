/*
 * Builds m43/ order requests as a head object and a body object nested under the top-level params,
 * next to the login key. The head always holds the current user's id, the channel ANDROID and a
 * service code; the body holds the order fields. Every string is sent as an empty string when
 * null, so each key is always present. The long constructor fills many order fields and picks a
 * bank card number. The short one sends a fixed service code with only an amount and a product
 * type.
 */
package com.beltaro.request;

import com.google.gson.JsonObject;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class RechargeOrderRequest extends ApiRequestUrl {

    public RechargeOrderRequest(String m_Service_code, String m_Product_id,
            String m_Product_value, String m_Mobile_no, String m_Product_price,
            String m_Product_Count, String m_Price_count, String m_balance,
            String m_Recharge_amount, String m_Merchandise_id,
            String m_Card_no, String m_Gas_mobile, String m_Gas_card_name,
            String m_Card_type, String m_bank_card, String m_mark) {

        super("m43/");
        String loginKey = BeltaroApp.getInstance().getLoginKey();
        // A null login key is sent as an empty string rather than omitted, unlike
        // OptionalLoginRequest, which adds the key only when logged in.
        params.addProperty("loginKey", loginKey==null?"":loginKey);
        
        JsonObject mHeadJsonObject = new JsonObject();

        // Assumes a logged-in user exists; a null getCurrentUser() throws here.
        String mUserID = BeltaroApp.getInstance().getCurrentUser().getId();
        mHeadJsonObject.addProperty("userid", mUserID==null?"":mUserID);
        mHeadJsonObject.addProperty("channel", "ANDROID");
        mHeadJsonObject.addProperty("service_code", m_Service_code==null?"":m_Service_code);
        // params.add nests the head under the key head as a JSON object, not as a serialized
        // string.
        params.add("head", mHeadJsonObject);
        
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("product_id", m_Product_id==null?"":m_Product_id);
        mJsonObject.addProperty("product_value", m_Product_value==null?"":m_Product_value);
        mJsonObject.addProperty("mobile_no", m_Mobile_no==null?"":m_Mobile_no);
        mJsonObject.addProperty("product_price", m_Product_price==null?"":m_Product_price);
        mJsonObject.addProperty("product_count", m_Product_Count==null?"":m_Product_Count);
        mJsonObject.addProperty("price_count", m_Price_count==null?"":m_Price_count);
        mJsonObject.addProperty("balance", m_balance==null?"":m_balance);
        mJsonObject.addProperty("recharge_amount", m_Recharge_amount==null?"":m_Recharge_amount);
        mJsonObject.addProperty("merchandise_id", m_Merchandise_id==null?"":m_Merchandise_id);
        mJsonObject.addProperty("card_no", m_Card_no==null?"":m_Card_no);
        mJsonObject.addProperty("gas_mobile", m_Gas_mobile==null?"":m_Gas_mobile);
        mJsonObject.addProperty("gas_card_name", m_Gas_card_name==null?"":m_Gas_card_name);
        mJsonObject.addProperty("card_type", m_Card_type==null?"":m_Card_type);
        // The bank card defaults to the current user's stored number and is replaced only by a
        // non-empty m_bank_card. For example, an empty string argument keeps the stored number,
        // and if both are null the key goes out as an empty string.
        String mBankCard = BeltaroApp.getInstance().getCurrentUser().getBankNum();
        if (!android.text.TextUtils.isEmpty(m_bank_card)) {
            mBankCard = m_bank_card;
        }
        mJsonObject.addProperty("bank_card_no", mBankCard==null?"":mBankCard);
        mJsonObject.addProperty("mark", m_mark==null?"":m_mark);
        
        params.add("body", mJsonObject);
        
    }

    public RechargeOrderRequest(String m_Recharge_amount, String m_Product_type) {
        super("m43/");
        
        String loginKey = BeltaroApp.getInstance().getLoginKey();
        params.addProperty("loginKey", loginKey==null?"":loginKey);
       
        JsonObject mHeadJsonObject = new JsonObject();
        String mUserID = BeltaroApp.getInstance().getCurrentUser().getId();
        mHeadJsonObject.addProperty("userid", mUserID==null?"":mUserID);
        mHeadJsonObject.addProperty("channel", "ANDROID");
        // This overload takes no service code from the caller and always sends GY_XE_0001.
        mHeadJsonObject.addProperty("service_code", "GY_XE_0001");
        params.add("head", mHeadJsonObject);
        
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("recharge_amount", m_Recharge_amount==null?"":m_Recharge_amount);
        mJsonObject.addProperty("product_type", m_Product_type==null?"":m_Product_type);
        params.add("body", mJsonObject);
    }
    
}
