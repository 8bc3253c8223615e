/*
 * Stand-in for the LiteHttp library's HttpException (a request that failed: no connection, an
 * HTTP error status or an unreadable reply): written from this app's calls; not the original.
 */
package com.litesuits.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
