/*
 * Stand-in for the LiteHttp library's StringBody (a text body, UTF-8): written from this app's
 * calls; not the original.
 */
package com.litesuits.http.request.content;

import java.io.IOException;
import java.io.OutputStream;

public class StringBody extends HttpBody {

    private final String string;

    public StringBody(String string) {
        this.string = string;
    }

    @Override
    public String getContentType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(string.getBytes("UTF-8"));
    }
}
