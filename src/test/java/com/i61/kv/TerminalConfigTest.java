/*
 * Robolectric tests of KeyValueManager fetching the terminal config when the app comes to the
 * foreground. setUp binds the process-wide ForegroundCallbacks to this test's Application, strips
 * listeners left by earlier tests except KeyValueManager's own, resets the Retrofit instance and
 * the user, then creates an Activity and sends it to the background. foregroundUntil calls
 * kv.init, resumes the Activity, waits for a condition and goes back to the background, so each
 * call is one foreground round. The base URL comes from a system property set per test and cleared
 * in tearDown, pointing at BackendServer or at a MockWebServer whose FakeGateway serves whatever
 * config string the test last set.
 */
package com.i61.kv;

import static com.i61.ailesson.start.AppFixture.awaitNow;
import static com.i61.ailesson.start.AppFixture.plainApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.braririo.util.DeviceIdUtil;
import com.braririo.util.ForegroundCallbacks;
import com.braririo.util.LocalStorage;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** The terminal config and login banner are fetched at start and again each time the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TerminalConfigTest {
    private KeyValueManager kv;
    private ActivityController<Activity> screen;

    @Before
    public void setUp() throws Exception {
        Application app = plainApp();
        // one Application per process: the singleton outlives each test's Application, so bind it to this one
        // and drop the listeners that earlier tests' apps added (all but the config's own)
        ForegroundCallbacks callbacks = ForegroundCallbacks.get(app);
        // Unregistering first keeps the callbacks from being registered twice on this Application.
        app.unregisterActivityLifecycleCallbacks(callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
        Field listeners = ForegroundCallbacks.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(callbacks)).removeIf(l -> !l.getClass().getName().startsWith(KeyValueManager.class.getName()));
        // Cleared here and again in tearDown, around each test's change of base URL.
        RxRetrofitBuilder.retrofit = null;
        UserInfoManager.getInstance().deleteUserInfo(); // a tourist: no token from an earlier session
        AppConfig.init("https://gw-ai.example", false);
        kv = KeyValueManager.INSTANCE;
        screen = Robolectric.buildActivity(Activity.class).setup();
        // Every test starts in the background, so its first foregroundUntil is a real transition
        // to the foreground.
        toBackground();
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        RxRetrofitBuilder.retrofit = null;
    }

    private void toBackground() {
        screen.pause();
        // Runs main-looper tasks due within the next 600 ms, so delayed work posted on pause has
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void foregroundUntil(BooleanSupplier done) throws InterruptedException {
        // kv.init is called before the Activity resumes.
        kv.init();
        screen.resume();
        awaitNow("the answer", done);
        toBackground();
    }

    @Test
    public void configFromTheGatewayDrivesTheSwitches() throws Exception {
        BackendServer backend = new BackendServer();
        // Port 0 lets the server pick a free port; start returns the base URL.
        String base = backend.start(0);
        System.setProperty(AppConfig.BASE_URL_PROPERTY, base);
        try {
            // Both URLs must start with this backend's base, so values cached from an earlier
            // fetch cannot end the wait.
            foregroundUntil(() -> kv.getNetworkCheckConfig() != null
                    && kv.getNetworkCheckConfig().getDetectionURL().startsWith(base)
                    && kv.getAILoginAdvertisementConfig() != null
                    && kv.getAILoginAdvertisementConfig().getJumpUrl().startsWith(base));
        } finally {
            backend.stop();
        }
        assertEquals(base + "/speed/512", kv.getNetworkCheckConfig().getDownloadURL());
        assertFalse(kv.hasOpenOnceLogin());
        assertEquals("去看看", kv.noCourseBtntext(KeyValueManager.PageEnum.LESSON_PAGE));
        // The raw config is also persisted under "app_key_value".
        assertTrue(LocalStorage.getString("app_key_value").contains(base + "/h5/projection-guide"));
    }

    private static final class FakeGateway extends Dispatcher {
        /**
         * config is the JSON placed in "data", code the response code with 0 as its default, and
         * served the count of config requests; all are volatile because the server thread reads or
         * writes them while the test thread does too.
         */
        volatile String config = "[]";
        volatile int code;
        volatile int served;

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if (request.getPath().contains("getTerminalConfig")) {
                served++;
                return new MockResponse().setBody("{\"code\":" + code + ",\"data\":" + config + "}");
            }
            // Every other request gets code 0 and an empty data array.
            return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
        }
    }

    private static String entry(String key, String value) {
        // Double quotes in the value are escaped so it stays one JSON string;
        // entry("switch-matrix", "\"10\"") yields a configValue whose text is "10" with its
        // quotes.
        return "{\"configKey\":\"" + key + "\",\"configValue\":\"" + value.replace("\"", "\\\"") + "\"}";
    }

    @Test
    public void eachRefetchReplacesTheConfigAndItsRulesFollow() throws Exception {
        MockWebServer server = new MockWebServer();
        FakeGateway gateway = new FakeGateway();
        server.setDispatcher(gateway);
        server.start();
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.url("/").toString());
        try {
            // Listing this device's id in log_debug_config is what turns AppConfig.isDebug() on
            // below.
            String me = DeviceIdUtil.getDeviceId(ApplicationProvider.getApplicationContext());
            gateway.config = "[" + entry("round", "1") + "," + entry("switch-matrix", "\"10\"")
                    + "," + entry("timeCountDown", "{\"time\":300.9}") + "," + entry("openOnceLogin", "1")
                    + "," + entry("openNotificationInfo", "{\"intervalDays\":2,\"refuseMaxCount\":5}")
                    + "," + entry("log_debug_config", "other," + me) + "]";
            // The "round" entry marks which response has been applied, so each wait ends only on
            // that response.
            foregroundUntil(() -> "1".equals(kv.getValueWithKey("round")));
            assertFalse(kv.getWorkSquareWorkDetailShareIconValue());
            // 300.9 in the config comes back as 300.
            assertEquals(300, kv.getLiveRoomCountDown());
            assertTrue(kv.hasOpenOnceLogin());
            assertEquals(2, kv.getNotificationInfo().getIntervalDays());
            assertTrue(AppConfig.isDebug());

            gateway.config = "[" + entry("round", "2") + "," + entry("switch-matrix", "01")
                    + "," + entry("openNotificationInfo", "[]") + "]";
            foregroundUntil(() -> "2".equals(kv.getValueWithKey("round")));
            assertTrue(kv.getWorkSquareWorkDetailShareIconValue());
            // timeCountDown is absent from round 2, and the countdown reads 600.
            assertEquals(600, kv.getLiveRoomCountDown());
            assertFalse(kv.hasOpenOnceLogin());
            // The empty openNotificationInfo leaves refuseMaxCount at 3, not the 5 sent in round
            // 1.
            assertEquals(3, kv.getNotificationInfo().getRefuseMaxCount());
            assertFalse(AppConfig.isDebug());

            // A nonzero code marks the next response as failed.
            gateway.code = -5;
            int before = gateway.served;
            // Waits for the request to be served, then idles the main looper about 200 ms so any
            // handling of the response has run.
            foregroundUntil(() -> gateway.served > before);
            for (int i = 0; i < 20; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
            assertEquals("2", kv.getValueWithKey("round"));
            // timeCountDown was only in round 1, so round 2 replaced the whole set, and the failed
            // round replaced nothing.
            assertNull(kv.getValueWithKey("timeCountDown"));
        } finally {
            server.shutdown();
        }
    }
}
