package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.liulishuo.filedownloader.services.FileDownloadService;
import org.robolectric.Robolectric;
import com.braririo.util.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.base.util.SharedPreferencesUtil;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendServer;

/** A user logged in to the stand-in backend, for the shop tests (addresses, parcels, orders). */
public final class ShopSession implements AutoCloseable {
    final BackendServer backend = new BackendServer();
    final String base;
    String token;

    ShopSession(String phone) throws Exception {
        HostInstrumentation.answerDownloadService();
        base = backend.start(0);
        System.setProperty(AppConfig.BASE_URL_PROPERTY, base);
        RxRetrofitBuilder.retrofit = null;
        post("/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"" + phone + "\"}");
        JsonObject login = post("/pjx-uc/user/loginWithSMSCode",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + backend.lastSmsCode(phone) + "\"}").getAsJsonObject("data");
        token = login.get("userToken").getAsString();
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoData user = new UserInfoData();
        user.setUserId(login.get("userId").getAsString());
        user.setAccessToken(token);
        user.setRefreshToken(login.get("refreshToken").getAsString());
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
    }

    JsonObject post(String path, String json) throws Exception {
        return call(new Request.Builder().url(base + path).post(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    JsonObject get(String path) throws Exception {
        return call(new Request.Builder().url(base + path));
    }

    private JsonObject call(Request.Builder b) throws Exception {
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Orders a goods item and, if asked, pays it (the test's own payment: the pay center never pays). */
    String order(long goodsId, boolean paid) throws Exception {
        String no = post("/pjx-pay/o/paycenter/generateOrderToPay", "{\"goodsId\":" + goodsId + "}").getAsJsonObject("data").get("orderNo").getAsString();
        if (paid) backend.markPaid(no);
        return no;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Override
    public void close() throws Exception {
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        backend.stop();
        HostInstrumentation.restore();
    }
}
