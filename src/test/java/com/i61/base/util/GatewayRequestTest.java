/*
 * Calls KeyValueRequestUtil.getConfigByKey against a MockWebServer that AppFixture.gatewayAt makes
 * the gateway base, with no user logged in. Each NetworkCallback method that fires is recorded as
 * a string. An answer with code 0 reaches onSuccess on the main thread with its data string. An
 * answer with code -5 reaches onBizFail as 4114 and 未知错误, not the server's code and message. HTTP
 * 502 reaches onNetworkFail with 502, and a server that has been shut down gives code 3 with the
 * net_unavailable_connect_server text.
 */
package com.i61.base.util;

import static com.i61.ailesson.start.AppFixture.gatewayAt;
import static com.i61.ailesson.start.AppFixture.awaitNow;
import static com.i61.ailesson.start.AppFixture.plainApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.kv.net.service.KeyValueRequestUtil;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every RequestUtil caller (start-up config, terminal config, parent monitor and the others): how a gateway answer reaches the caller's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayRequestTest {
    @Rule public final MockWebServer server = new MockWebServer(); // started before each test, shut down after it
    private final List<String> results = new ArrayList<>();
    private Application app;

    private final NetworkCallback<String> callback = new NetworkCallback<String>() {
        // " (main)" is appended only when the callback runs on the main looper, so the success
        // string also records the thread.
        @Override public void onSuccess(String data) { results.add("data " + data + (Looper.myLooper() == Looper.getMainLooper() ? " (main)" : "")); }
        @Override public void onBizFail(int code, String message, Object extra) { results.add("biz " + code + " " + message); }
        @Override public void onNetworkFail(int code, String msg) { results.add("net " + code + " " + msg); }
        // onComplete is left out of the record, so each answer should add exactly one entry.
        @Override public void onComplete() { }
    };

    @Before
    public void setUp() throws Exception {
        app = plainApp();
        UserInfoManager.getInstance().deleteUserInfo();
        gatewayAt(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        gatewayAt(null);
    }

    private String request() throws InterruptedException {
        int before = results.size();
        KeyValueRequestUtil.Companion.getConfigByKey("timeCountDown", callback);
        // awaitNow waits until an entry appears. The count check that follows then fails if one
        // answer fired two result callbacks.
        awaitNow("an answer", () -> results.size() > before);
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    @Test
    public void answersMapToSuccessBusinessFailureOrNetworkFailure() throws Exception {
        // data is itself a JSON string, escaped inside the body, and the callback receives that
        // inner text without parsing it.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"{\\\"time\\\":300}\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":-5,\"message\":\"配置不存在\"}"));
        server.enqueue(new MockResponse().setResponseCode(502));

        assertEquals("data {\"time\":300} (main)", request());
        assertEquals("biz 4114 未知错误", request());
        assertTrue(request().startsWith("net 502 "));
        // The first recorded request shows the config key sent as a query parameter on the
        // getConfigByKey path.
        assertEquals("/pjx-key-value/o/terminal/getConfigByKey?key=timeCountDown", server.takeRequest().getPath());

        // With the server shut down the connection fails, which is reported as code 3 with the
        // app's string rather than an HTTP status.
        server.shutdown();
        assertEquals("net 3 " + app.getString(com.i61.base.R.string.net_unavailable_connect_server), request());
    }
}
