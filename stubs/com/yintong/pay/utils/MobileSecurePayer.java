/*
 * Stand-in for the LianLian Pay SDK's MobileSecurePayer: written from this app's calls; not the
 * original. A billing stand-in: no money moves and no pay screen opens. Every payment is answered
 * as not paid (ret_code "1006", result_pay "FAILURE"); only a test's own call to
 * setAnswerPaidForTest(true) makes it answer paid (ret_code "0000", result_pay "SUCCESS").
 */
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {

    private static volatile boolean answerPaid = false;

    /**
     * For tests only: whether the following payments are answered paid.
     */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Answers the order given as JSON text by sending handler a Message with the given what and,
     * as obj, the answer as JSON text: ret_code, ret_msg, result_pay, and the order's oid_partner,
     * no_order, dt_order and money_order. Returns false, sending nothing, when the order is not
     * JSON.
     */
    public boolean pay(String content4Pay, Handler handler, int what, Activity activity, boolean isTestMode) {
        JSONObject answer;
        try {
            JSONObject order = new JSONObject(content4Pay);
            answer = new JSONObject();
            if (answerPaid) {
                answer.put("ret_code", "0000");
                answer.put("ret_msg", "交易成功");
                answer.put("result_pay", "SUCCESS");
            } else {
                answer.put("ret_code", "1006");
                answer.put("ret_msg", "用户中途取消支付操作");
                answer.put("result_pay", "FAILURE");
            }
            answer.put("oid_partner", order.optString("oid_partner"));
            answer.put("no_order", order.optString("no_order"));
            answer.put("dt_order", order.optString("dt_order"));
            answer.put("money_order", order.optString("money_order"));
        } catch (JSONException e) {
            return false;
        }
        // The answer is posted at once, with no step by the user; the LianLian SDK sends this
        // message only after its pay screen is done.
        Message msg = handler.obtainMessage(what, answer.toString());
        handler.sendMessage(msg);
        return true;
    }
}
