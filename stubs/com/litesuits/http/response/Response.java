/*
 * Stand-in for the LiteHttp library's Response (what came back for one request): written from this
 * app's calls; not the original.
 */
package com.litesuits.http.response;

import com.litesuits.http.request.AbstractRequest;

public class Response<T> {

    private final AbstractRequest<T> request;
    private final int httpStatus;
    private final T result;

    public Response(AbstractRequest<T> request, int httpStatus, T result) {
        this.request = request;
        this.httpStatus = httpStatus;
        this.result = result;
    }
}
