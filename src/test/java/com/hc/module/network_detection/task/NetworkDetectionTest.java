/*
 * Runs HCNetworkDetection in Robolectric against the fresh stub backend from AppFixture. run
 * starts a diagnosis and pumps the main looper until a condition holds, failing on timeout. The
 * callback keeps each section from onUpdated, both onFinish results, the text first and the
 * DetectionResult second, and any failure. The tests check the full five-section run, the
 * four-section run without a download URL, a failed download and a blank URL.
 */
package com.hc.module.network_detection.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.hc.module.network_detection.DetectionResult;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The network diagnosis reports app, device, DNS, connection and download-speed sections for the configured URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDetectionTest extends AppFixture {
    private final List<String> updates = new ArrayList<>();
    private final List<Object> finished = new ArrayList<>();
    private Exception failure;

    /**
     * The tests read finished[0] as the text and finished[1] as the result, so the text form is
     * expected to arrive first.
     */
    private final NetworkDetectionCallBack callBack = new NetworkDetectionCallBack() {
        @Override public void onUpdated(String updated) { updates.add(updated); }
        @Override public void onFinish(String contentText) { finished.add(contentText); }
        @Override public void onFinish(DetectionResult detectionResult) { finished.add(detectionResult); }
        // Only the latest failure is kept.
        @Override public void onFailed(Exception e) { failure = e; }
    };

    @Before
    public void setUp() throws Exception {
        freshBackend();
    }

    private void run(String url, String downloadUrl, BooleanSupplier done) throws InterruptedException {
        new HCNetworkDetection(ApplicationProvider.getApplicationContext(), url, downloadUrl, callBack).start();
        // Up to 1500 rounds of 10 ms, about 15 s, idling the main looper so results posted there
        // are delivered.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void diagnosisOfTheConfiguredUrlsReportsEverySection() throws Exception {
        // The speed URL asks the backend for a 64 KB download, which the speed section must name.
        run(base + "/h5/ping", base + "/speed/64", () -> finished.size() == 2);

        DetectionResult result = (DetectionResult) finished.get(1);
        assertEquals(5, updates.size());
        // The final text is every section update joined in arrival order.
        assertEquals(String.join("", updates), finished.get(0));
        assertTrue(result.getAppInfo(), result.getAppInfo().contains("应用包名: "));
        assertTrue(result.getNetworkInfo(), result.getNetworkInfo().contains("DNS解析结果: 127.0.0.1"));
        // The route section must not contain the failure marker.
        assertFalse(result.getRouteInfo(), result.getRouteInfo().contains("失败"));
        assertTrue(result.getSpeedInfo(), result.getSpeedInfo().contains("下载大小: 64KB"));
    }

    @Test
    public void withoutDownloadUrlThereIsNoSpeedTestAndAFailedDownloadIsReported() throws Exception {
        run(base, null, () -> finished.size() == 2);
        assertNull(((DetectionResult) finished.get(1)).getSpeedInfo());
        // Without a download URL there is one update fewer than the five of a full run.
        assertEquals(4, updates.size());

        // Clearing finished makes the wait below need both results of the second run; updates
        // keeps accumulating.
        finished.clear();
        run(base, base + "/files/missing.zip", () -> finished.size() == 2);
        assertTrue(((DetectionResult) finished.get(1)).getSpeedInfo().contains("下载失败"));
    }

    @Test
    public void emptyUrlFails() throws Exception {
        // A blank URL ends in onFailed with an IllegalArgumentException and no onFinish.
        run("  ", null, () -> failure != null);
        assertTrue(failure instanceof IllegalArgumentException);
        assertTrue(finished.isEmpty());
    }
}
