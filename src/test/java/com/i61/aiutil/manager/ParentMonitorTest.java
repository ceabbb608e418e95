package com.i61.aiutil.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.ForegroundCallbacks;
import com.braririo.util.LocalStorage;
import com.braririo.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aiutil.entity.RestEntity;
import com.i61.aiutil.net.AIRequestUtil;
import com.i61.base.application.BaseAppApplication;
import com.i61.base.entity.UserInfoData;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.base.util.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** Job 122: the parent's daily study limit and rest window come from the gateway, and today's study time reported there trips the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentMonitorTest {
    private final BackendServer backend = new BackendServer();
    private String base;
    private String token;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        BaseAppApplication.application = app;
        ForegroundCallbacks.get(app);
        base = backend.start(0);
        System.setProperty(AppConfig.BASE_URL_PROPERTY, base);
        RxRetrofitBuilder.retrofit = null;

        post("/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"13900002222\"}");
        JsonObject login = post("/pjx-uc/user/loginWithSMSCode",
                "{\"phone\":\"13900002222\",\"code\":\"" + backend.lastSmsCode("13900002222") + "\"}").getAsJsonObject("data");
        token = login.get("userToken").getAsString();
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoData user = new UserInfoData();
        user.setUserId(login.get("userId").getAsString());
        user.setAccessToken(token);
        user.setRefreshToken(login.get("refreshToken").getAsString());
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
    }

    @After
    public void tearDown() {
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        backend.stop();
    }

    private JsonObject post(String path, String body) throws Exception {
        Request.Builder b = new Request.Builder().url(base + path).post(RequestBody.create(MediaType.parse("application/json"), body));
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void limitAndRestWindowFromTheGatewayStopStudyAfterTheDailyTime() throws Exception {
        // the parent's settings: 30 minutes a day, rest from 22:00 to 07:00 (minutes, next day counted past 24h)
        post("/pjx-mobile/o/user/monitor/setUpMonitorConfig", "{\"dailyStudyTime\":30,\"startReminderTime\":1320,\"endReminderTime\":1860}");
        List<String> reported = new ArrayList<>();
        AIRequestUtil.Companion.reportStudyDuration(1800, new NetworkCallback<Object>() {
            @Override public void onSuccess(Object data) { reported.add("ok"); }
            @Override public void onBizFail(int code, String message, Object extra) { reported.add("biz " + code); }
            @Override public void onNetworkFail(int code, String msg) { reported.add("net " + code); }
            @Override public void onComplete() { }
        });
        await(() -> !reported.isEmpty());
        assertEquals("[ok]", reported.toString());

        ParentMonitorManager monitor = ParentMonitorManager.INSTANCE;
        monitor.setStudyDurationToday(0);
        monitor.getConfig();
        await(() -> monitor.getStudyDurationSetting() == 30 && monitor.getStudyDurationToday() == 1800);

        assertTrue(monitor.isStudyDurationLimit());
        assertEquals(new RestEntity(-2f, 7f), monitor.getRestConfig());
        LocalStorage.setString("last_study_duration_continue_date", TimeUtil.formatTimeYearDay(new Date().getTime()));
        assertFalse(monitor.isStudyDurationLimit()); // the parent let the child go on today
        monitor.updateStudyDurationSetting(0);
        LocalStorage.removeKey("last_study_duration_continue_date");
        assertFalse(monitor.isStudyDurationLimit()); // no limit set
    }
}
