/*
 * Feeds notice data to a list controller through refresh and loadMore, both routed to requestPage,
 * which posts a NoticeListRequest asynchronously. The response callback parses the body with Gson.
 * It records the requested page as currentPage only when banners came back, then sends either that
 * model or an empty NoticeModelList. hasMore and currentPage are written only inside that
 * callback.
 */
package com.beltaro.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResultSender;
import com.beltaro.request.NoticeListRequest;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.NoticeModelList;

public class NoticeLoader implements ListDataSource<NoticeModelList> {

    /**
     * Zero until a response with banners arrives, so loadMore computes page 1 until then.
     */
    private int currentPage = 0;
    private Activity activity;
    private boolean hasMore;

    public NoticeLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RequestHandle refresh(ResultSender<NoticeModelList> sender) throws Exception {
        return requestPage(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResultSender<NoticeModelList> sender) throws Exception {
        return requestPage(sender, currentPage + 1);
    }

    private RequestHandle requestPage(final ResultSender<NoticeModelList> sender, final int page) {
        // The request body is built from the same fixed arguments for every call; page affects
        // only the currentPage recorded on success.
        NoticeListRequest param = new NoticeListRequest("0", 1);
        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(activity) {

            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                NoticeModelList model = new Gson().fromJson(result, NoticeModelList.class);
                // A response counts as data only if the banner list is present and non-empty;
                // anything else sends an empty model instead of a failure.
                if (model != null && model.getHBanners() != null && model.getHBanners().size() > 0) {
                    // Both branches clear hasMore, so hasMore() always reports false after a
                    // response.
                    hasMore = false;
                    currentPage = page;
                    sender.sendResult(model);
                } else {
                    hasMore = false;
                    // currentPage is not advanced on this path, so the next loadMore computes the
                    // same page again.
                    sender.sendResult(new NoticeModelList());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Network or server errors reach the controller as an exception carrying the
                // listener's message.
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
