/*
 * Stand-in for the LiteHttp library's HttpBody (a request body: its content type and bytes):
 * written from this app's calls; not the original.
 */
package com.litesuits.http.request.content;

import java.io.IOException;
import java.io.OutputStream;

public abstract class HttpBody {

    public abstract String getContentType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
