/*
 * Stand-in for the LiteHttp library's FilePart (a file of a multipart body, sent with the given
 * content type): written from this app's calls; not the original.
 */
package com.litesuits.http.request.content.multi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends AbstractPart {

    private final File file;
    private final String contentType;

    public FilePart(String key, File file, String contentType) {
        super(key);
        this.file = file;
        this.contentType = contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                + file.getName() + "\"\r\n" + "Content-Type: " + contentType + "\r\n\r\n")
                .getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
