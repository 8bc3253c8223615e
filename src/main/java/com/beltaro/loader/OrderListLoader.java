package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.a.a_2;
import com.shizhefei.a.k;
import com.shizhefei.a.l;
import com.beltaro.request.LoginKeyRequest;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.OrderListModel;

/**
 * Loads the whole order list in one request, with no paging.
 */
public class OrderListLoader implements a_2<OrderListModel> {

    private Activity activity;

    public OrderListLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public k a(l<OrderListModel> sender) throws Exception {
        return requestOrders(sender);
    }

    @Override
    public k b(l<OrderListModel> sender) throws Exception {
        // No next page exists. This returns null without sending anything, and a() is always
        // false.
        return null;
    }

    private k requestOrders(final l<OrderListModel> sender) {
        LoginKeyRequest param = new LoginKeyRequest();
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                OrderListModel model = new Gson().fromJson(result, OrderListModel.class);
                if (model != null) {
                    // Sets the orders back to the value just read from them.
                    model.setOrders(model.getOrders());
                    sender.a(model);
                } else {
                    // A response that parses to null is reported as an exception rather than an
                    // empty list.
                    sender.a(new Exception("列表数据解析错误"));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Transport failures reach the sender as an exception with the listener's message.
                sender.a(new Exception(msg));
            }
        });

        LiteHttpUtils.getInstance().executeAsync(postRequest);
        return new AsyncRequestHandle(postRequest);
    }

    @Override
    public boolean a() {
        // Fixed false, so callers never go on to b.
        return false;
    }

}
