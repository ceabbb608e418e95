package com.i61.ailesson.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.H5Message;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.braririo.util.ForegroundCallbacks;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.base.util.dialogseq.DialogManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/**
 * The tests' common fixture: the backend stand-in (one per test class), the host's part of a device, the real app
 * tied to this test as a fresh process would be, a phone user signed in at the backend, the screens a test opens, waiting for async work, and
 * the reset after each test of what the app keeps per JVM.
 */
public abstract class AppFixture {
    public static BackendServer backend;
    public static String base, token, userId;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        HostInstrumentation.dalvik();
        HostInstrumentation.afternoon();
        gatewayAt(base = (backend = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        gatewayAt(null);
    }

    /** Points the app's gateway (and its *.example hosts) at a server, or with null at none; a client left by an earlier server goes. */
    public static void gatewayAt(String url) {
        if (url == null) System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        else System.setProperty(AppConfig.BASE_URL_PROPERTY, url);
        RxRetrofitBuilder.retrofit = null;
    }

    /** A backend with only its seeded data, for a test that must not see what an earlier test of its class stored. */
    public static void freshBackend() throws Exception {
        stopBackend();
        startBackend();
    }

    @Before
    public void setUpApp() throws Exception {
        HostInstrumentation.device();
        if (realApp()) tieToThisApp();
    }

    private static boolean realApp() {
        return ApplicationProvider.getApplicationContext() instanceof com.i61.ailesson.common.AppApplication;
    }

    /** A test run with a plain Application (@Config) sets up what the real one's start would: context, stores. */
    public static Application plainApp() {
        Application app = ApplicationProvider.getApplicationContext();
        com.braririo.util.ContextHolder.init(app);
        LocalStorage.init(app);
        com.i61.base.application.BaseAppApplication.application = app;
        return app;
    }

    /**
     * This test's app as a fresh process sees it: the download service of the other process (bound once the SDKs are up)
     * answered in this one, and the foreground watcher (which refetches the terminal config) and ARouter, both made
     * once per JVM, tied to this test's app.
     */
    public static void tieToThisApp() throws Exception {
        HostInstrumentation.answerDownloadService();
        watchForeground();
        ARouterHost.bind();
        RxRetrofitBuilder.retrofit = null;
    }

    /** The foreground watcher (made once per JVM) watches this test's app, which is not yet in the foreground. */
    public static void watchForeground() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ForegroundCallbacks watcher = ForegroundCallbacks.get(app);
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        if (!((List<?>) callbacks.get(app)).contains(watcher)) app.registerActivityLifecycleCallbacks(watcher);
        Field foreground = ForegroundCallbacks.class.getDeclaredField("foreground");
        foreground.setAccessible(true);
        foreground.setBoolean(watcher, false);
    }

    /** Undoes what a test left for the next one in this JVM (screens, user, agreement, queued dialogs, the host's instrumentation). */
    @After
    public void resetApp() throws Exception {
        reset();
    }

    public static void reset() throws Exception {
        closeScreens();
        RxRetrofitBuilder.retrofit = null;
        if (token != null || realApp()) UserInfoManager.getInstance().deleteUserInfo();
        token = userId = null;
        if (!realApp()) return;
        LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_guard");
        LocalStorage.removeKeyMP("MP_BASE_MAP", "is_agree_protocol");
        LocalStorage.removeKey("has_enter_login_page");
        DialogManager.getInstance().clear(false);
        HostInstrumentation.restore();
    }

    /** The protocol and the user guide agreed to, as on a device where the app ran before: its start then also ran what it runs once agreed. */
    public static void agree() {
        if (LocalStorage.getBooleanMP("MP_BASE_MAP", "is_agree_guard", false)) return; // agreed earlier in this test
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_guard", true);
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_protocol", true);
        com.i61.ailesson.common.AppSdkManager.initWithAgree(ApplicationProvider.getApplicationContext());
    }

    /** Answer of a gateway call, made as the app makes it (token in "user-auth"); a null json makes it a GET. */
    public static JsonObject call(String token, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.baseUrl() + path);
        if (json != null) b.post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** A call made as the signed-in user (what another screen or the operator would do). */
    public static JsonObject post(String path, String json) throws Exception {
        return call(token, path, json);
    }

    public static JsonObject get(String path) throws Exception {
        return call(token, path, null);
    }

    /** Orders a goods item as the signed-in user and, if asked, pays it (the test's own payment: the pay center never pays). */
    public static String order(long goodsId, boolean paid) throws Exception {
        String no = post("/pjx-pay/o/paycenter/generateOrderToPay", "{\"goodsId\":" + goodsId + "}").getAsJsonObject("data").get("orderNo").getAsString();
        if (paid) backend.markPaid(no);
        return no;
    }

    /** Logs a phone in at the backend with its SMS code (from a device, when given); returns the login's data. */
    public static JsonObject logIn(String phone, String device) throws Exception {
        call(null, "/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"" + phone + "\"}");
        return call(null, "/pjx-uc/user/loginWithSMSCode", "{\"phone\":\"" + phone + "\",\"code\":\"" + backend.lastSmsCode(phone)
                + (device == null ? "" : "\",\"deviceId\":\"" + device + "\",\"mobileModel\":\"" + device + "-model") + "\"}").getAsJsonObject("data");
    }

    /** Signs a phone in and stores the user as the code page does; returns the token. */
    public static String signIn(String phone) throws Exception {
        return signIn(phone, null);
    }

    public static String signIn(String phone, String device) throws Exception {
        JsonObject data = logIn(phone, device);
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoManager.getInstance().saveToken(token = data.get("userToken").getAsString(), userId = data.get("userId").getAsString());
        UserInfoData user = UserInfoManager.getInstance().getUserInfo();
        user.setPhone(phone);
        UserInfoManager.getInstance().saveOrUpdateUserInfo(user);
        RxRetrofitBuilder.retrofit = null;
        return token;
    }

    /** Shows a screen; the reset after the test closes it again, as leaving the app would. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        return start(screen, null);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                try { screens.get(i).destroy(); } catch (RuntimeException ignored) { }
            }
        }
        screens.clear();
    }

    /** Runs the main looper (and its clock) until the value is there (not null, not false); returns it. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        return await(value, 1000);
    }

    public static <T> T await(Supplier<T> value, int tries) throws InterruptedException {
        T v = value.get();
        for (int i = 0; i < tries && (v == null || Boolean.FALSE.equals(v)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            v = value.get();
        }
        return v;
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out waiting for " + what, await(done::getAsBoolean));
    }

    /** Runs the main looper, its clock standing still (for tests that set the time themselves), until the condition holds. */
    public static void awaitNow(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Lets the main looper and its clock run for a while (answers posted to the UI thread, short delays). */
    public static void settle(long millis) throws InterruptedException {
        for (long i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    public static void settle() throws InterruptedException {
        settle(300);
    }

    /** Launches the splash with the protocol agreed and returns the screen it hands over to (login for a tourist, main tabs for a user). */
    public static Intent fromSplash(Class<?> expected) throws InterruptedException {
        agree();
        open(com.i61.ailesson.mvp.ui.activity.SplashActivity.class, new Intent());
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T openFromSplash(Class<T> expected) throws InterruptedException {
        return open(expected, fromSplash(expected));
    }

    /** The next screen the app opened (ARouter may start it from a pool thread), or null after a while. */
    public static Intent nextStarted() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        return await(() -> shadowOf(app).getNextStartedActivity(), 200);
    }

    public static Intent nextStarted(String what) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("no screen opened: " + what, next);
        return next;
    }

    /** Waits for the share panel on a page, taps "WeChat friends" in it and returns what reached WeChat. */
    public static Bundle shareToWeChatFriends(FragmentActivity page) throws InterruptedException {
        DialogFragment panel = await(() -> (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SharePopupDialogFragment"));
        assertNotNull("no share panel", panel);
        panel.requireView().findViewById(com.i61.ailesson.R.id.btn_wechat_friends_share).performClick();
        Bundle sent = com.i61.ailesson.wxapi.WeChatApp.lastMessage();
        assertNotNull("nothing reached WeChat", sent);
        return sent;
    }

    /** A lesson page on this H5 path whose web side is the test's: what native hands to the page is kept in page. */
    public static CourseVideoActivity lessonPage(String path, List<NativeMessage> page) {
        agree();
        CourseVideoActivity lesson = open(CourseVideoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CourseVideoActivity.class).putExtra("web_url", base + path));
        lesson.webInterface = new CommonWebInterface(lesson, lesson) {
            @Override public void onReceiveH5Message(H5Message m) { lesson.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { page.add(m); }
        };
        return lesson;
    }

    /** The first message of this action native handed to the page, once it came. */
    public static NativeMessage answer(List<NativeMessage> page, String action) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (NativeMessage m : page) if (action.equals(m.actionName)) return m;
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("the page got no " + action + " (got " + page.size() + " messages)");
    }

    /** The first web view of a view tree, or null. */
    public static WebView webView(View v) {
        return first(v, WebView.class);
    }

    /** The first view of this type in a view tree, or null. */
    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T w = first(((ViewGroup) v).getChildAt(i), type);
                if (w != null) return w;
            }
        return null;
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

    /** Waits for a shown TextView with this text in a list, scrolling the list on by an item each round; returns it, or null. */
    public static TextView scrolledTo(androidx.recyclerview.widget.RecyclerView list, String text) throws InterruptedException {
        int[] next = {0};
        return await(() -> {
            TextView shown = find(list, text);
            if (shown == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            return shown;
        });
    }

    /** The clickable view showing a text (a row of a list, a button), or null. */
    public static View byText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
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

    /** The first fragment of this type among these (and their children), or null. */
    public static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The list of the lesson tab's category page at this index (the tab's pages are CourseFragments). */
    public static View lessonPage(FragmentActivity main, int index) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.i61.ailesson.mvp.ui.fragment.CourseMainFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof com.i61.ailesson.mvp.ui.fragment.CourseFragment && c.getArguments().getInt("index") == index && c.getView() != null)
                        return c.getView();
        return null;
    }
}
