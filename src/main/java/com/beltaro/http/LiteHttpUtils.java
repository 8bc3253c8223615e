/*
 * Every call runs on one shared pool, reached through a lazily created singleton. On the worker,
 * the request is written, the status is read, and only a 2xx reply is parsed into a result; any
 * other status or an IOException becomes an HttpException, so each run ends with either a result
 * or an exception. The outcome is then posted to the main looper, where cancel and listener state
 * are checked before the single callback.
 */
package com.beltaro.http;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests off the main thread over HttpURLConnection (POST when the request has a body)
 * and calls the request's listener back on the main thread.
 */
public class LiteHttpUtils {

    /**
     * Created once by getInstance and never replaced, so every caller shares the same executor.
     */
    private static LiteHttpUtils instance;

    // Daemon threads, so that a waiting request never keeps the process alive.
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LiteHttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Synchronized so that two threads calling at first use cannot build two instances, each with
     * its own thread pool.
     */
    public static synchronized LiteHttpUtils getInstance() {
        if (instance == null) {
            instance = new LiteHttpUtils();
        }
        return instance;
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when openConnection, the body write or getResponseCode throws, so the
                // Response handed to onFailure then carries -1 as its status.
                int status = -1;
                T result = null;
                HttpException exception = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    try {
                        HttpBody body = request.getHttpBody();
                        // Without a body, the method stays at HttpURLConnection's default, GET,
                        // and nothing is written.
                        if (body != null) {
                            conn.setRequestMethod("POST");
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", body.getContentType());
                            OutputStream out = conn.getOutputStream();
                            body.writeTo(out);
                            out.close();
                        }
                        // Sends the request if it has not gone yet and blocks this pool thread
                        // until the reply's status line arrives.
                        status = conn.getResponseCode();
                        // Only 200 to 299 count as success. For example, 404 gives an exception
                        // with the message "HTTP 404", result stays null, and the reply body is
                        // never read.
                        if (status < 200 || status >= 300) {
                            exception = new HttpException("HTTP " + status);
                        } else {
                            InputStream in = conn.getInputStream();
                            try {
                                result = request.createDataParser().read(in, "UTF-8");
                            } finally {
                                in.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    // The IOException is kept as the cause; CustomHttpExceptHandler tests that
                    // cause to choose the connection-failed message.
                    exception = new HttpException(e.toString(), e);
                }
                // Reached after both a normal reply and a caught IOException, so one delivery is
                // posted for each request that ends in one of those ways.
                deliver(request, new Response<T>(request, status, result), result, exception);
            }
        });
    }

    private <T> void deliver(final AbstractRequest<T> request, final Response<T> response,
            final T result, final HttpException exception) {
        // A Handler on the main looper, so the listener runs on the UI thread even though this is
        // called from a pool thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HttpListener<T> listener = request.getHttpListener();
                // Checked on the main thread at delivery time, so a cancel or a disabled listener
                // that comes after the network work finished still suppresses the callback.
                if (request.isCancelled() || listener == null || listener.disableListener()) {
                    return;
                }
                if (exception == null) {
                    listener.onSuccess(result, response);
                } else {
                    listener.onFailure(exception, response);
                }
            }
        });
    }
}
