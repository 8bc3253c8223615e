/*
 * Stand-in for the LiteHttp library's HttpListener (the callbacks of one request, called on the
 * main thread): written from this app's calls; not the original.
 */
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;

/**
 * Has none of LiteHttp's start, end, cancel or progress callbacks.
 */
public abstract class HttpListener<T> {

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    /**
     * true drops the callbacks (for example when the screen that asked has gone).
     */
    public boolean disableListener() {
        return false;
    }
}
