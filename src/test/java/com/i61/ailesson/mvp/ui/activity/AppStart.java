package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.ForegroundCallbacks;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** The real app started from its launcher with the protocol agreed, for the account tests; also what the next screen is. */
final class AppStart {
    private AppStart() {}

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Shows a screen the app opened; reset() closes it again, as leaving the app would. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static void reset() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        screens.clear();
        UserInfoManager.getInstance().deleteUserInfo();
        LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_guard");
        LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_protocol");
        LocalStorage.removeKey("has_enter_login_page");
        RxRetrofitBuilder.retrofit = null;
        HostInstrumentation.restore();
        // The foreground watcher (and the config refresh it drives) is made once per JVM: it must watch this test's app
        Application app = ApplicationProvider.getApplicationContext();
        ForegroundCallbacks watcher = ForegroundCallbacks.get(app);
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        if (!((java.util.List<?>) callbacks.get(app)).contains(watcher)) app.registerActivityLifecycleCallbacks(watcher);
        Field foreground = ForegroundCallbacks.class.getDeclaredField("foreground");
        foreground.setAccessible(true);
        foreground.setBoolean(watcher, false);
        // ARouter initialises once per JVM: it must start screens from this test's app
        for (String holder : new String[] {"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            if (context.get(null) != null) context.set(null, app);
        }
    }

    /** Lets the main looper (and its clock) run until the app opens a screen. */
    static Intent nextStarted() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", next);
        return next;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Launches the splash and returns the screen it hands over to (login for a tourist, main tabs for a user). */
    static Intent fromSplash(Class<?> expected) throws InterruptedException {
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_guard", true);
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_protocol", true);
        open(SplashActivity.class, new Intent());
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static LoginPhoneActivity loginPageFromSplash() throws InterruptedException {
        return open(LoginPhoneActivity.class, fromSplash(LoginPhoneActivity.class));
    }

    /** Logs a phone in at the backend from a device (as the code login does) and, if asked, keeps it as the app's user. */
    static String logIn(BackendServer backend, String phone, String deviceId, boolean keep) throws Exception {
        post(backend, null, "/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"" + phone + "\"}");
        JsonObject data = post(backend, null, "/pjx-uc/user/loginWithSMSCode", "{\"phone\":\"" + phone + "\",\"code\":\""
                + backend.lastSmsCode(phone) + "\",\"deviceId\":\"" + deviceId + "\",\"mobileModel\":\"" + deviceId + "-model\"}").getAsJsonObject("data");
        String token = data.get("userToken").getAsString();
        if (keep) {
            UserInfoManager.getInstance().saveToken(token, data.get("userId").getAsString()); // as the code page does
            UserInfoData user = UserInfoManager.getInstance().getUserInfo();
            user.setPhone(phone);
            UserInfoManager.getInstance().saveOrUpdateUserInfo(user);
        }
        return token;
    }

    static JsonObject post(BackendServer backend, String token, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.baseUrl() + path).post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** The clickable view showing a text (a row of a list, a button). */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
