/*
 * Loads the new-user product list in a single unpaged request. refresh posts ProductListParams
 * with the NEWUSERPRODUCT type asynchronously and returns a handle wrapping the request. The
 * callback parses the string body with Gson and copies the model's bid flag onto the current user
 * when someone is logged in. It then sends the model. loadMore and hasMore are fixed, so the list
 * never pages.
 */
package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResultSender;
import com.beltaro.BeltaroApp;
import com.beltaro.common.ProductType;
import com.beltaro.request.ProductListParams;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.ProductListModel;

public class NewUserProductLoader implements ListDataSource<ProductListModel> {

    private Activity activity;
    public NewUserProductLoader(Activity activity) {
        this.activity = activity;
    }
    @Override
    public RequestHandle refresh(ResultSender<ProductListModel> sender) throws Exception {
        return requestNewUserProducts(sender);
    }

    @Override
    public RequestHandle loadMore(ResultSender<ProductListModel> sender) throws Exception {
        // Paging is not supported. This returns null without a request, matching hasMore()
        // returning false.
        return null;
    }

    private RequestHandle requestNewUserProducts(final ResultSender<ProductListModel> sender) {
        // Following the argument order ProductListLoader uses, 10 is the page size and 0 the page.
        // Both are constant, so every refresh sends the same request.
        ProductListParams param = new ProductListParams(10, 0, ProductType.NEWUSERPRODUCT.toString());
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                ProductListModel model = new Gson().fromJson(result, ProductListModel.class);
                if (model != null) {
                    // getCurrentUser is touched only after isLoggedIn returns true. A logged-out
                    // refresh still sends the model, just without updating any user.
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        BeltaroApp.getInstance().getCurrentUser().setBid(model.isBid());
                    }
                    sender.sendResult(model);
                } else {
                    // Unlike the paged loaders that send an empty model, a body that parses to
                    // null is reported as a failure with a fixed message.
                    sender.sendFailure(new Exception("获取失败"));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Transport or server errors are forwarded with their message as the exception
                // text.
                sender.sendFailure(new Exception(msg));
            }
        });

        LiteHttpUtils.getInstance().executeAsync(postRequest);
        return new AsyncRequestHandle(postRequest);
    }


    @Override
    public boolean hasMore() {
        return false;
    }

}
