/*
 * Stand-in for the LiteHttp library's StringParser (reads a reply body as text): written from this
 * app's calls; not the original.
 */
package com.litesuits.http.parser.impl;

import com.litesuits.http.parser.DataParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringParser extends DataParser<String> {

    @Override
    public String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(charset);
    }
}
