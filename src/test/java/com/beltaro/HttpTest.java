/*
 * Sends one LoginRequest through LiteHttpUtils to a loopback port with nothing listening, and
 * checks the failure code and message the StringHttpListener reports.
 */
package com.beltaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.beltaro.baseclass.ApiRequestUrl;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.LoginRequest;
import com.litesuits.http.response.Response;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;

/** The HTTP path: request class, PostRequest, LiteHttpUtils, the API stand-in, StringHttpListener. */
public class HttpTest extends AppTest {

    /** What the listener was handed: [data] on success, [code, message] on failure. */
    private Object[] send(ApiRequestUrl request) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-slot holder, so the anonymous listener can store its answer; it stays null until a
        // callback runs.
        final Object[][] answer = new Object[1][];
        LiteHttpUtils.getInstance().executeAsync(new PostRequest<String>(request)
                .setHttpListener(new StringHttpListener<String>(activity) {
                    @Override
                    public void onSuccessed(String data, Response<String> response) {
                        answer[0] = new Object[] {data};
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        answer[0] = new Object[] {code, message};
                    }
                }));
        // Polls up to 1500 times with 10 ms waits, about 15 seconds, idling the main looper each
        // time so callbacks posted to it run; returns null on timeout.
        for (int i = 0; i < 1500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void lostConnectionFailsWithAMessage() throws Exception {
        // Port 0 picks a free loopback port; closing the socket right away leaves a port nobody
        // listens on, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("beltaro.api.base", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        Object[] answer = send(new LoginRequest("13800000002", "abc123", ""));
        // Failure code -2 with the network-error message is what the listener receives here.
        assertEquals(-2, answer[0]);
        assertEquals("网络连接失败，请稍后重试", answer[1]);
    }
}
