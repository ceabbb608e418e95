package com.i61.ailesson.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.activity.SplashActivity;
import com.i61.aiutil.net.logserver.AliyunLogSdkManager;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** On a launch after the protocol was agreed, the splash screen reports the launch time and the CPU facts, and the main tabs' pages the memory they took, to the monitor log store. */
@RunWith(RobolectricTestRunner.class)
public class StartupMetricsTest extends AppFixture {
    @Before
    public void setUp() throws Exception {
        // the log clients outlive a test's app (one per store, writing beside that app's cache): start without them
        for (String cache : new String[] {"clientCache", "configCache"}) {
            Field f = AliyunLogSdkManager.class.getDeclaredField(cache);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(AliyunLogSdkManager.getInstance())).clear();
        }
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_guard", true);
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_protocol", true);
    }

    /** The records the monitor store got, as the log service would list them. */
    private static JSONObject record(String event) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File store = new File(app.getExternalCacheDir(), "aliyunlogpoint/ai-log-ai-monitor.log");
        assertTrue("nothing logged to the monitor store", store.isFile());
        for (String line : Files.readAllLines(store.toPath(), StandardCharsets.UTF_8)) {
            JSONObject r = new JSONObject(line);
            if (event.equals(r.optString("event"))) return r;
        }
        throw new AssertionError("no " + event + " record");
    }

    @Test
    public void launchTimeAndCpuAreReported() throws Exception {
        // this app was created before the protocol was agreed (setUp), so it marked no start: the splash reports
        // the time since boot as it resumes
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        String sinceBoot = String.valueOf(android.os.SystemClock.elapsedRealtime());
        start(SplashActivity.class);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject launch = record("AppLaunch");
        assertEquals("2", launch.getString("scene"));
        assertEquals(sinceBoot, launch.getString("launchTime"));
        assertEquals("CPU总核数：" + Runtime.getRuntime().availableProcessors(), record("AppCPU").getString("curCPU"));
        assertEquals("aliyun_log_point", launch.getString("__topic__"));
    }

    @Test
    public void mainTabsReportTheMemoryTheirPagesTook() throws Exception {
        open(MainTabActivity.class); // each tab's page marks the memory in use as it opens, and reports it once its data is in
        JSONObject memory = await(() -> { try { return record("AppMemory"); } catch (Throwable notYet) { return null; } });
        assertEquals("4096", memory.getString("deviceMemory"));
        assertEquals("2048", memory.getString("freeMemory"));
    }
}
