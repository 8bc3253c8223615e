/*
 * Stand-in for the LiteHttp library's multipart part (one named part of a multipart/form-data
 * body): written from this app's calls; not the original.
 */
package com.litesuits.http.request.content.multi;

import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractPart {

    protected final String key;

    protected AbstractPart(String key) {
        this.key = key;
    }

    /**
     * Writes the part's headers and content (not the boundary line).
     */
    public abstract void writeTo(OutputStream out) throws IOException;
}
