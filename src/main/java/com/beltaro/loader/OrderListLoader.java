/*
 * Fetches the order list in one unpaged request for a list controller. refresh posts a
 * LoginKeyRequest asynchronously and returns a handle wrapping it. The callback parses the string
 * body into an OrderListModel with Gson and sends it, or sends a failure when parsing yields null.
 * No paging state is kept between calls.
 */
package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResultSender;
import com.beltaro.request.LoginKeyRequest;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.OrderListModel;

public class OrderListLoader implements ListDataSource<OrderListModel> {

    private Activity activity;

    public OrderListLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RequestHandle refresh(ResultSender<OrderListModel> sender) throws Exception {
        return requestOrders(sender);
    }

    @Override
    public RequestHandle loadMore(ResultSender<OrderListModel> sender) throws Exception {
        // No next page exists. This returns null without sending anything, and hasMore() is always
        // false.
        return null;
    }

    private RequestHandle requestOrders(final ResultSender<OrderListModel> sender) {
        // The request is built with no arguments, so every refresh sends an identical request.
        LoginKeyRequest param = new LoginKeyRequest();
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                OrderListModel model = new Gson().fromJson(result, OrderListModel.class);
                if (model != null) {
                    model.setOrders(model.getOrders());
                    sender.sendResult(model);
                } else {
                    // A null parse result, as Gson gives for an empty body, becomes a failure with
                    // a fixed message rather than an empty list.
                    sender.sendFailure(new Exception("列表数据解析错误"));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // HTTP-layer failures are forwarded unchanged in message to the sender.
                sender.sendFailure(new Exception(msg));
            }
        });

        LiteHttpUtils.getInstance().executeAsync(postRequest);
        // The handle is returned immediately, before any response, so results reach the sender
        // only through the callback.
        return new AsyncRequestHandle(postRequest);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

}
