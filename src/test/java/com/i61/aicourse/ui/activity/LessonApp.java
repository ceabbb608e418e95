package com.i61.aicourse.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.ailesson.common.AppSdkManager;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.braririo.util.ForegroundCallbacks;
import com.i61.kv.KeyValueManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** The real app with the protocol agreed and a phone user signed in at the backend stand-in; the lesson page's side of its web bridge. */
public final class LessonApp {
    public final BackendServer backend = new BackendServer();
    public final Application app = ApplicationProvider.getApplicationContext();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    public final String token;

    public LessonApp() throws Exception {
        System.setProperty(AppConfig.BASE_URL_PROPERTY, backend.start(0));
        RxRetrofitBuilder.retrofit = null;
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_guard", true);
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_protocol", true);
        com.i61.ailesson.start.HostInstrumentation.answerDownloadService();
        // the downloader binds its service through the context it holds, once per JVM: leave an earlier app's service, bind this app's
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        com.liulishuo.filedownloader.util.FileDownloadHelper.holdContext(app);
        AppSdkManager.initWithAgree(app);
        post(null, "/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"13900000041\"}");
        JsonObject data = post(null, "/pjx-uc/user/loginWithSMSCode",
                "{\"phone\":\"13900000041\",\"code\":\"" + backend.lastSmsCode("13900000041") + "\"}").getAsJsonObject("data");
        UserInfoManager.getInstance().deleteUserInfo();
        token = data.get("userToken").getAsString();
        UserInfoManager.getInstance().saveToken(token, data.get("userId").getAsString());
        // the live room, its player and chat service are made once per process, bound to the gateway they first saw
        for (String holder : new String[] {"com.i61.live.player.LiveRoom", "com.i61.live.player.LivePlayerService", "com.i61.im.tx.TXLiveIMService"}) {
            Field instance = Class.forName(holder).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        com.blankj.utilcode.util.Utils.init(app); // its activity list is made once per JVM: it must follow this test's app
        // ARouter initialises once per JVM: it must start screens from this test's app
        for (String holder : new String[] {"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            if (context.get(null) != null) context.set(null, app);
        }
    }

    /** A first screen opens, so the app comes to the foreground and fetches its terminal config, as on a device. */
    public Activity home() throws Exception {
        ForegroundCallbacks watcher = ForegroundCallbacks.get(app); // made once per JVM: it must watch this test's app
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        if (!((List<?>) callbacks.get(app)).contains(watcher)) app.registerActivityLifecycleCallbacks(watcher);
        Field foreground = ForegroundCallbacks.class.getDeclaredField("foreground");
        foreground.setAccessible(true);
        foreground.setBoolean(watcher, false);
        KeyValueManager.INSTANCE.getLiveConfig();
        Activity home = open(Activity.class, new Intent(app, Activity.class));
        await(() -> KeyValueManager.INSTANCE.getLiveConfig() != null);
        return home;
    }

    public void close() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        settle(); // what leaving started (leaving a live room's chat group) ends before the next test
        backend.stop();
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        UserInfoManager.getInstance().deleteUserInfo();
        LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_guard");
        LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_protocol");
        RxRetrofitBuilder.retrofit = null;
        HostInstrumentation.restore();
    }

    public JsonObject post(String token, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.baseUrl() + path).post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Runs the main looper (and its clock) until the value is there. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = value.get();
        for (int i = 0; i < 300 && (v == null || Boolean.FALSE.equals(v)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            v = value.get();
        }
        return v;
    }

    /** Lets the main looper and its clock run for a moment (answers posted to the UI thread, short delays). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    public static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** The page calls android.h5ToNative(json); returns what native last handed to window.nativeToH5 (or null). */
    public static JsonObject page(Activity screen, String action, String params) {
        WebView web = webView(screen.getWindow().getDecorView());
        String before = shadowOf(web).getLastEvaluatedJavascript();
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"" + action + "\",\"actionPramas\":" + params + "}");
        ShadowLooper.idleMainLooper();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script == null || script.equals(before)) return null;
        String quoted = script.substring(script.indexOf("nativeToH5(") + 11, script.length() - 1);
        return JsonParser.parseString(JsonParser.parseString(quoted).getAsString()).getAsJsonObject();
    }
}
