/*
 * Pages through scatter loans, sorted by a field and direction fixed at construction. refresh
 * requests page 1, and loadMore requests the page after the last successful one. requestPage posts
 * a PagedOrderRequest with the page, size 10, sortName and order asynchronously. The callback
 * parses the body with Gson, sets hasMore from the list size, records currentPage and sends the
 * model. A null body or missing list instead sends an empty model with hasMore false.
 */
package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResultSender;
import com.beltaro.request.PagedOrderRequest;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.ScatterLoansListModel;

public class ScatterLoansLoader implements ListDataSource<ScatterLoansListModel> {
    private Activity activity;
    private int currentPage = 0;
    private boolean hasMore;
    private int pageSize = 10;
    /**
     * sortName and order are never reassigned and go out with every page, so changing the sort
     * needs a new loader.
     */
    private String sortName;
    private String order;


    public ScatterLoansLoader(Activity activity, String sortName, String order) {
        this.activity = activity;
        this.sortName = sortName;
        this.order = order;
    }

    @Override
    public RequestHandle refresh(ResultSender<ScatterLoansListModel> sender) throws Exception {
        return requestPage(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResultSender<ScatterLoansListModel> sender) throws Exception {
        return requestPage(sender, currentPage + 1);
    }

    private RequestHandle requestPage(final ResultSender<ScatterLoansListModel> sender, final int page) {
        // Argument order is page, page size, sort field, then sort direction.
        PagedOrderRequest param = new PagedOrderRequest(page, pageSize, sortName, order);
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                ScatterLoansListModel model = new Gson().fromJson(result, ScatterLoansListModel.class);
                if (model != null && model.getScatterList() != null) {
                    // With pageSize 10, a page of 10 loans keeps paging on and a page of 4 ends
                    // it. If the total is an exact multiple of 10, one extra request returns 0
                    // items and only then turns paging off.
                    if (model.getScatterList().size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    currentPage = page;
                    sender.sendResult(model);
                } else {
                    // currentPage is left unchanged here, so a following loadMore requests the
                    // same page again.
                    hasMore = false;
                    sender.sendResult(new ScatterLoansListModel());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // HTTP-layer failures reach the sender as an exception holding the listener's
                // message.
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
