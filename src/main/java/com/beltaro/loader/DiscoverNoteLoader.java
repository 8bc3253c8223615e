/*
 * Supplies paged discover-note data to a list controller: refresh asks for page 1, and loadMore
 * asks for the page after the last one that succeeded. Both go through requestPage, which posts a
 * PagedListRequest asynchronously. When the string response arrives, it parses it with Gson,
 * updates hasMore and currentPage, and hands the model to the sender. hasMore and currentPage are
 * shared state written only in the response callback, so a loadMore issued before a refresh
 * completes computes its page from stale state.
 */
package com.beltaro.loader;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.mvc.ListDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResultSender;
import com.beltaro.request.PagedListRequest;
import com.beltaro.http.AsyncRequestHandle;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.DiscoverNoteModel;

public class DiscoverNoteLoader implements ListDataSource<DiscoverNoteModel> {

    private Fragment fragment;
    private boolean hasMore = false;
    /**
     * Page number of the last successful response. It stays 0 until one arrives, so a loadMore
     * before any refresh asks for page 1.
     */
    private int currentPage;
    private int pageSize = 20;

    public DiscoverNoteLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RequestHandle refresh(ResultSender<DiscoverNoteModel> sender) throws Exception {
        return requestPage(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResultSender<DiscoverNoteModel> sender) throws Exception {
        return requestPage(sender, currentPage + 1);
    }

    private RequestHandle requestPage(final ResultSender<DiscoverNoteModel> sender, final int page) {

        // The same pageSize is sent to the server and used below to judge whether another page
        // exists.
        PagedListRequest param = new PagedListRequest(page, pageSize);

        PostRequest postRequest = (PostRequest) new PostRequest(param).setHttpListener(new StringHttpListener(fragment) {
            @Override
            public void onSuccessed(Object responseObjec, Response response) {
                handleResult(((String) responseObjec), response);
            }

            public void handleResult(String result, Response<String> response) {
                DiscoverNoteModel model = new Gson().fromJson(result, DiscoverNoteModel.class);
                if (model != null && model.getNews() != null) {
                    // A short page ends paging. With pageSize 20, 20 notes keep loadMore
                    // available, and 13 notes turn it off.
                    if (model.getNews().size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    currentPage = page;
                    sender.sendResult(model);
                } else {
                    hasMore = false;
                    sender.sendResult(new DiscoverNoteModel());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                sender.sendFailure(new Exception(msg));
            }
        });

        LiteHttpUtils.getInstance().executeAsync(postRequest);
        // Returns at once, before the response; results reach the sender only through the callback
        // above.
        return new AsyncRequestHandle(postRequest);

    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
