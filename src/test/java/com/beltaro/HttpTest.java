package com.beltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beltaro.baseclass.ApiRequestUrl;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.LoginRequest;
import com.beltaro.request.UserInfoRequest;
import com.litesuits.http.response.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/** The HTTP path: request class, PostRequest, LiteHttpUtils, the API stand-in, StringHttpListener. */
public class HttpTest extends AppTest {

    /** What the listener was handed: [data] on success, [code, message] on failure. */
    private Object[] send(ApiRequestUrl request) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        for (int i = 0; i < 1500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    private String login(String mobile, String password) throws Exception {
        Object[] answer = send(new LoginRequest(mobile, password, ""));
        return new JSONObject((String) answer[0]).getString("loginKey");
    }

    @Test
    public void successHandsOnTheData() throws Exception {
        String key = login("13800000002", "abc123");
        Object[] answer = send(new UserInfoRequest(key));
        assertEquals(1, answer.length);
        assertTrue(new JSONObject((String) answer[0]).has("userInfo"));
    }

    @Test
    public void brokenRuleAndLostConnectionFailWithAMessage() throws Exception {
        Object[] answer = send(new LoginRequest("13800000002", "wrong1", ""));
        assertEquals(-1, answer[0]);
        assertTrue(((String) answer[1]).length() > 0);

        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("beltaro.api.base", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        answer = send(new LoginRequest("13800000002", "abc123", ""));
        assertEquals(-2, answer[0]);
        assertEquals("网络连接失败，请稍后重试", answer[1]);
    }

    @Test
    public void loginElsewhereFailsWith3004AndSendsTheBroadcast() throws Exception {
        String key = login("13800000002", "abc123");
        server.loginElsewhere("13800000002");
        Object[] answer = send(new UserInfoRequest(key));
        assertEquals(3004, answer[0]);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BaseActivity.OTHER_LOGIN_BROADCAST_FLAG, sent.get(sent.size() - 1).getAction());
    }
}
