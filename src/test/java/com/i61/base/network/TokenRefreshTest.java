/*
 * Runs the gateway OkHttp client from BaseRetrofitBuilder against a MockWebServer and checks its
 * token handling. The access token goes out in a user-auth header. An answer whose resultCode.code
 * is -7 leads to a call to /ailesson/app/refreshToken.json carrying the refresh token in
 * Authorization, and then the first request is repeated with the new access token. setUp points
 * AppConfig's base URL property at the mock server, sets RxRetrofitBuilder.retrofit to null and
 * stores a user holding access-1 and refresh-1. A refresh that fails hands back the first answer
 * unchanged, and a reset-auth response header replaces the stored access token.
 */
package com.i61.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.google.gson.Gson;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.SharedPreferencesUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gateway client adds the user's token, refreshes it on code -7 and retries once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenRefreshTest {
    /**
     * JUnit 4 makes a new test instance for each test, so every test gets its own server and an
     * empty response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        server.start();
        // server.url("/") gives the server's root with a trailing slash, which becomes the gateway
        // base URL.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.url("/").toString());
        RxRetrofitBuilder.retrofit = null;
        // Old user info is deleted before the new user is written, so the only user present is the
        // one this test stores.
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoData user = new UserInfoData();
        user.setUserId("u1");
        user.setAccessToken("access-1");
        user.setRefreshToken("refresh-1");
        // The user is stored as Gson JSON under USER_INFO_KEY. The tests later read tokens back
        // through UserInfoManager.getUserInfo, which shows the manager reads this entry.
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared so that tests run later in the same JVM do not reach a server
        // that has been shut down.
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private Response get(String path) throws Exception {
        // The Retrofit call factory is cast to OkHttpClient so a raw request goes through the
        // client's interceptors with no Retrofit service interface. This cast holds only while the
        // gateway Retrofit is built on an OkHttpClient.
        OkHttpClient client = (OkHttpClient) BaseRetrofitBuilder.getRetrofit().callFactory();
        return client.newCall(new Request.Builder().url(server.url(path)).build()).execute();
    }

    @Test
    public void outdatedTokenIsRefreshedAndTheRequestRetried() throws Exception {
        // Three answers are queued in the order the client should ask: the first request gets -7,
        // the refresh call gets code 0 with new tokens under value, and the retry gets the final
        // body.
        server.enqueue(json("{\"resultCode\":{\"code\":-7}}"));
        server.enqueue(json(
                "{\"resultCode\":{\"code\":0},\"value\":{\"accessToken\":\"access-2\",\"refreshToken\":\"refresh-2\"}}"));
        server.enqueue(json("{\"code\":0,\"data\":\"ok\"}"));

        try (Response response = get("/pjx-uc/userinfo/getUserInfoForApp")) {
            assertEquals("{\"code\":0,\"data\":\"ok\"}", response.body().string());
        }
        // takeRequest hands back recorded requests in arrival order, so these three reads are the
        // original, the refresh and the retry.
        assertEquals("access-1", server.takeRequest().getHeader("user-auth"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/ailesson/app/refreshToken.json", refresh.getPath());
        assertEquals("refresh-1", refresh.getHeader("Authorization"));
        RecordedRequest retry = server.takeRequest();
        assertEquals("/pjx-uc/userinfo/getUserInfoForApp", retry.getPath());
        assertEquals("access-2", retry.getHeader("user-auth"));
        // The new refresh token has been written back to the stored user, not just used for the
        // retry.
        assertEquals("refresh-2", UserInfoManager.getInstance().getUserInfo().getRefreshToken());
    }

    @Test
    public void failedRefreshReturnsTheFirstAnswerAndKeepsTheTokens() throws Exception {
        server.enqueue(json("{\"resultCode\":{\"code\":-7}}"));
        // The refresh answer carries -5 rather than 0, so the refresh counts as failed. No third
        // answer is queued, because no retry should come.
        server.enqueue(json("{\"resultCode\":{\"code\":-5}}"));

        try (Response response = get("/pjx-uc/userinfo/getUserInfoForApp")) {
            assertEquals("{\"resultCode\":{\"code\":-7}}", response.body().string());
        }
        // Two requests means the original and the refresh call, with no retry after the failed
        // refresh.
        assertEquals(2, server.getRequestCount());
        assertEquals("access-1", UserInfoManager.getInstance().getUserInfo().getAccessToken());
    }

    @Test
    public void resetAuthHeaderReplacesTheStoredToken() throws Exception {
        // An ordinary success answer that carries a reset-auth header with a new access token.
        server.enqueue(json("{\"code\":0}").addHeader("reset-auth", "access-9"));

        get("/pjx-mobile/o/system/systemInfo/v1").close();

        assertEquals("access-9", UserInfoManager.getInstance().getUserInfo().getAccessToken());
        // A plain request carries no Authorization header; the refresh token only goes out on the
        // refresh call.
        assertNull(server.takeRequest().getHeader("Authorization"));
    }
}
