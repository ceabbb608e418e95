/*
 * Robolectric tests of the DLSaturn network monitor reporting calls made through the gateway's
 * OkHttp client. setUp clears three singletons by reflection and installs a MockWebServer
 * dispatcher that serves the monitor's config, records every JSON body posted to the report path,
 * and answers all else with an empty success. onlyReportOfTwoGatewayCalls initialises DLSaturn,
 * polls until a config with a black list has loaded, makes one black-listed call and one ordinary
 * call, then expects exactly one report. The dispatcher reads config at request time, so a test
 * can replace it before calling the helper.
 */
package com.i61.module.dlsaturn;

import static com.i61.ailesson.start.AppFixture.gatewayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.module.dlsaturn.config.ConfigManager;
import com.i61.module.dlsaturn.network.DLSaturnNetworkManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Once the monitor has its white/black lists, calls of the app's HTTP clients are timed and reported, black-listed APIs excepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {
    @Rule public final MockWebServer server = new MockWebServer(); // started before each test, shut down after it
    /**
     * A copy-on-write list because the server thread adds reports while the test thread reads
     * them.
     */
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /**
     * Default config: localhost on the domain white list, and two API paths on the black list.
     */
    private String config = "{\"whiteList\":{\"domain\":[\"localhost\"]},"
            + "\"blackList\":{\"api\":[\"report/networkPerformance\",\"/system/systemInfo\"]}}";

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        for (Class<?> c : new Class<?>[]{DLSaturnImpl.class, DLSaturnNetworkManager.class, ConfigManager.class}) {
            // DLSaturnImpl keeps its singleton in "manager", the other two in "instance".
            java.lang.reflect.Field f = c.getDeclaredField(c == DLSaturnImpl.class ? "manager" : "instance");
            f.setAccessible(true);
            f.set(null, null); // process-wide singletons: each test is a fresh process
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/key-manager/p/v1/config/nosensitive")) {
                    return new MockResponse().setBody("{\"succeed\":true,\"code\":0,\"data\":" + config + "}");
                }
                if (path.startsWith("/report/networkPerformance")) {
                    // Each report body is parsed as one JSON object in arrival order.
                    reports.add(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                }
                return new MockResponse().setBody("{\"succeed\":true,\"code\":0,\"data\":null}");
            }
        });
        // Points the app's gateway at this server; tearDown resets it with null.
        gatewayAt(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        gatewayAt(null);
    }

    @Test
    public void gatewayCallsAreReportedAndBlackListedOnesAreNot() throws Exception {
        JsonObject report = onlyReportOfTwoGatewayCalls();
        assertTrue(report.toString(), report.get("url").getAsString().contains("/pjx-uc/userinfo/getUserInfoForApp"));
        assertEquals(200, report.get("responseCode").getAsInt());
        assertTrue(report.get("endTime").getAsLong() >= report.get("beginTime").getAsLong());
        assertFalse(report.toString(), report.get("uhttpdns").getAsBoolean()); // the gateway client resolves with the system DNS
    }

    @Test
    public void withOnlyABlackListOtherCallsAreReported() throws Exception {
        // No white list here, only the black list.
        config = "{\"blackList\":{\"api\":[\"/system/systemInfo\"]}}";
        JsonObject report = onlyReportOfTwoGatewayCalls();
        assertTrue(report.toString(), report.get("url").getAsString().contains("/pjx-uc/userinfo/getUserInfoForApp"));
    }

    /** Starts the monitor, calls a black-listed API and another through the gateway client, and returns the one report. */
    private JsonObject onlyReportOfTwoGatewayCalls() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DLSaturn.init(app, "AI-Lesson", "networkPerformanceMonitor", app.getPackageName(), "device-1",
                new DLSaturnConfig.Builder().setDebug(false).build());
        // Polls up to 500 times 10 ms, about 5 s; if the config never loads the loop just ends and
        // the report assertions fail later.
        for (int i = 0; i < 500 && (ConfigManager.getInstance().getConfigResp() == null
                || ConfigManager.getInstance().getConfigResp().getBlackList() == null); i++) {
            Thread.sleep(10);
        }

        // The Retrofit call factory is cast to OkHttpClient, the client the monitor is expected to
        // time.
        OkHttpClient gateway = (OkHttpClient) BaseRetrofitBuilder.getRetrofit().callFactory();
        // Reading the body with string() completes and closes the call before the next one starts.
        gateway.newCall(new Request.Builder().url(server.url("/pjx-mobile/o/system/systemInfo/v1")).build()).execute().body().string();
        gateway.newCall(new Request.Builder().url(server.url("/pjx-uc/userinfo/getUserInfoForApp?from=test")).build()).execute().body().string();
        // Waits up to about 5 s for a first report, then 200 ms more so a second report, if sent,
        // would be counted.
        for (int i = 0; i < 500 && reports.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);

        assertEquals(1, reports.size());
        return reports.get(0);
    }
}
