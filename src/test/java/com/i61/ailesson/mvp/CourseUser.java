package com.i61.ailesson.mvp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendServer;

/** Test support for the course screens: a user signed in on the backend stand-in, and waiting for async work. */
public final class CourseUser {
    private CourseUser() {}

    /** Answer of a gateway call, made as the app makes it (token in "user-auth"). */
    public static JsonObject call(BackendServer server, String token, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * This test's app as a fresh process sees it: the download service of the other process (bound once the SDKs are up)
     * answered in this one, and the foreground watcher (which refetches the terminal config) and ARouter, both made
     * once per JVM, tied to this test's app.
     */
    public static void startApp() throws Exception {
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        com.i61.ailesson.start.HostInstrumentation.answerDownloadService();
        com.braririo.util.ForegroundCallbacks watcher = com.braririo.util.ForegroundCallbacks.get(app);
        java.lang.reflect.Field callbacks = android.app.Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        if (!((List<?>) callbacks.get(app)).contains(watcher)) app.registerActivityLifecycleCallbacks(watcher);
        java.lang.reflect.Field foreground = com.braririo.util.ForegroundCallbacks.class.getDeclaredField("foreground");
        foreground.setAccessible(true);
        foreground.setBoolean(watcher, false);
        for (String holder : new String[] {"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            java.lang.reflect.Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            if (context.get(null) != null) context.set(null, app);
        }
        RxRetrofitBuilder.retrofit = null;
    }

    /** Undoes what a test left for the next one in this JVM (user, agreement, queued dialogs, the host's instrumentation). */
    public static void reset() throws Exception {
        UserInfoManager.getInstance().deleteUserInfo();
        com.braririo.util.LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_guard");
        com.braririo.util.LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_protocol");
        com.i61.base.util.dialogseq.DialogManager.getInstance().clear(false);
        RxRetrofitBuilder.retrofit = null;
        com.i61.ailesson.start.HostInstrumentation.restore();
    }

    /** Signs a phone in with its SMS code and stores the user as the login screen does; returns the token. */
    public static String signIn(BackendServer server, String phone) throws Exception {
        startApp();
        call(server, null, "/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"" + phone + "\"}");
        JsonObject data = call(server, null, "/pjx-uc/user/loginWithSMSCode",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}").getAsJsonObject("data");
        String token = data.get("userToken").getAsString();
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoManager.getInstance().saveToken(token, data.get("userId").getAsString()); // as the login page does
        RxRetrofitBuilder.retrofit = null;
        return token;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Runs the main looper for a while, letting answers arrive. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown texts of a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The shown TextView with this text, or null. */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the row (the nearest ancestor with this id, or with 0 the list item) that shows the text. */
    public static void tapRow(View root, String text, int rowId) {
        View v = find(root, text);
        while (v != null && (rowId != 0 ? v.getId() != rowId : !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)))
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("no row shows " + text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a list up past its end and lets go, as a user asking for the next page does. */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app opened (ARouter may start it from a pool thread), or null after a while. */
    public static android.content.Intent nextStarted() throws InterruptedException {
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.content.Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            Thread.sleep(i == 0 ? 0 : 10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** The list of the lesson tab's category page at this index (the tab's pages are CourseFragments). */
    public static View lessonPage(androidx.fragment.app.FragmentActivity main, int index) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.i61.ailesson.mvp.ui.fragment.CourseMainFragment)
                for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof com.i61.ailesson.mvp.ui.fragment.CourseFragment && c.getArguments().getInt("index") == index && c.getView() != null)
                        return c.getView();
        return null;
    }
}
