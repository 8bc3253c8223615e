/*
 * Stand-in for the LiteHttp library's AbstractRequest (url, body, listener and parser of one
 * request; com.beltaro.http.LiteHttpUtils sends it): written from this app's calls; not the
 * original.
 */
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.parser.DataParser;
import com.litesuits.http.request.content.HttpBody;

public abstract class AbstractRequest<T> {

    private final String url;
    private HttpBody httpBody;
    private HttpListener<T> httpListener;
    private volatile boolean cancelled;

    public AbstractRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    public AbstractRequest<T> setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
        return this;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    public AbstractRequest<T> setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    /**
     * A cancelled request calls none of its listener's methods.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public abstract DataParser<T> createDataParser();
}
