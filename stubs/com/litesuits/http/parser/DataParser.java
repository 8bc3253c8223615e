/*
 * Stand-in for the LiteHttp library's DataParser (turns a reply body into the request's result
 * type): written from this app's calls; not the original.
 */
package com.litesuits.http.parser;

import java.io.IOException;
import java.io.InputStream;

public abstract class DataParser<T> {

    public abstract T read(InputStream in, String charset) throws IOException;
}
