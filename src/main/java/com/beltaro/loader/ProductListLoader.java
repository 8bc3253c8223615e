package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.a.a_2;
import com.shizhefei.a.k;
import com.shizhefei.a.l;
import com.beltaro.common.ProductType;
import com.beltaro.request.ProductListParams;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.ProductListModel;

/**
 * Loads products of type ZIDINGYING page by page, 10 per page.
 */
public class ProductListLoader implements a_2<ProductListModel> {
    private Activity activity;
    private int currentPage = 0;
    private boolean hasMore;
    /**
     * Used both as the request size and as the full-page threshold for hasMore.
     */
    private int pageSize = 10;


    public ProductListLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public k a(l<ProductListModel> sender) throws Exception {
        return requestPage(sender, 1);
    }

    @Override
    public k b(l<ProductListModel> sender) throws Exception {
        // Requests the page after the last successful one, or page 1 if none has succeeded yet.
        return requestPage(sender, currentPage + 1);
    }

    private k requestPage(final l<ProductListModel> sender, final int page) {
        ProductListParams param = new ProductListParams(pageSize, page, ProductType.ZIDINGYING.toString());
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                ProductListModel model = new Gson().fromJson(result, ProductListModel.class);
                // Only a null model is checked. A model whose product list is null makes the size
                // call below throw.
                if (model != null) {
                    // Fewer than 10 items means the last page. For example, 10 items allows b
                    // again and 7 stops it.
                    if (model.getProductList().size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    currentPage = page;
                    sender.a(model);
                } else {
                    // A null parse is reported as an error, unlike the loaders that deliver an
                    // empty model.
                    sender.a(new Exception("获取失败"));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                sender.a(new Exception(msg));
            }
        });

        LiteHttpUtils.getInstance().executeAsync(postRequest);
        return new AsyncRequestHandle(postRequest);
    }

    @Override
    public boolean a() {
        return hasMore;
    }

}
