/*
 * Pages through products of the ZIDINGYING type for a list controller. refresh requests page 1,
 * and loadMore requests the page after the last successful one. requestPage posts
 * ProductListParams with pageSize 10 asynchronously. Its callback parses the body with Gson, sets
 * hasMore from the item count, stores currentPage and sends the model. A null parse becomes a
 * failure, and hasMore stays false until a full page arrives.
 */
package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResultSender;
import com.beltaro.common.ProductType;
import com.beltaro.request.ProductListParams;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.ProductListModel;

public class ProductListLoader implements ListDataSource<ProductListModel> {
    private Activity activity;
    /**
     * Last page that produced a parsed response; 0 before any, so the first loadMore asks for page
     * 1.
     */
    private int currentPage = 0;
    private boolean hasMore;
    private int pageSize = 10;


    public ProductListLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RequestHandle refresh(ResultSender<ProductListModel> sender) throws Exception {
        return requestPage(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResultSender<ProductListModel> sender) throws Exception {
        return requestPage(sender, currentPage + 1);
    }

    private RequestHandle requestPage(final ResultSender<ProductListModel> sender, final int page) {
        // Argument order is page size, page number, then the product type's string form.
        ProductListParams param = new ProductListParams(pageSize, page, ProductType.ZIDINGYING.toString());
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                ProductListModel model = new Gson().fromJson(result, ProductListModel.class);
                if (model != null) {
                    // Fewer than 10 items means the last page. For example, 10 items allows
                    // loadMore again and 7 stops it.
                    if (model.getProductList().size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    // currentPage advances only after a parsed response. A failed loadMore leaves
                    // it unchanged, so the next loadMore asks for the same page again.
                    currentPage = page;
                    sender.sendResult(model);
                } else {
                    // Unparseable bodies are reported as failures rather than as an empty list.
                    sender.sendFailure(new Exception("获取失败"));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                sender.sendFailure(new Exception(msg));
            }
        });

        LiteHttpUtils.getInstance().executeAsync(postRequest);
        return new AsyncRequestHandle(postRequest);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

}
