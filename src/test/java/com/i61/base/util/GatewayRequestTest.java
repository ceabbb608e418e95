package com.i61.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.kv.net.service.KeyValueRequestUtil;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 3, 7, 122 and every other RequestUtil caller: how a gateway answer reaches the caller's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayRequestTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> results = new ArrayList<>();
    private Application app;

    private final NetworkCallback<String> callback = new NetworkCallback<String>() {
        @Override public void onSuccess(String data) { results.add("data " + data + (Looper.myLooper() == Looper.getMainLooper() ? " (main)" : "")); }
        @Override public void onBizFail(int code, String message, Object extra) { results.add("biz " + code + " " + message); }
        @Override public void onNetworkFail(int code, String msg) { results.add("net " + code + " " + msg); }
        @Override public void onComplete() { }
    };

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        UserInfoManager.getInstance().deleteUserInfo();
        server.start();
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.url("/").toString());
        RxRetrofitBuilder.retrofit = null;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        RxRetrofitBuilder.retrofit = null;
        server.shutdown();
    }

    private String request() throws InterruptedException {
        int before = results.size();
        KeyValueRequestUtil.Companion.getConfigByKey("timeCountDown", callback);
        for (int i = 0; i < 500 && results.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    @Test
    public void answersMapToSuccessBusinessFailureOrNetworkFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"{\\\"time\\\":300}\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":-5,\"message\":\"配置不存在\"}"));
        server.enqueue(new MockResponse().setResponseCode(502));

        assertEquals("data {\"time\":300} (main)", request());
        assertEquals("biz 4114 未知错误", request());
        assertTrue(request().startsWith("net 502 "));
        assertEquals("/pjx-key-value/o/terminal/getConfigByKey?key=timeCountDown", server.takeRequest().getPath());

        server.shutdown();
        assertEquals("net 3 " + app.getString(com.i61.base.R.string.net_unavailable_connect_server), request());
    }
}
