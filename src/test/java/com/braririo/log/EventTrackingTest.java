package com.braririo.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.i61.ailesson.start.AppFixture;
import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.i61.ailesson.common.SensorPageContstants;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aiutil.model.CommonModel;
import com.i61.base.datastatistics.DataStatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event the app tracks reaches the analytics server with its properties; a PV/UV anchor reaches the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest extends AppFixture {
    /** The app's own exposure and click counts reach the statistics server. */
    @Test
    public void exposureAndClickCountsReachTheStatisticsServer() throws Exception {
        DataStatisticsUtil.uploadExposureEvent(12, 3001);
        DataStatisticsUtil.uploadClickEvent(501, 3001);
        await("the counts", () -> !backend.received("/ailesson/app/dau/addExposePvuv").isEmpty() && !backend.received("/ailesson/app/dau/addClickPvuv").isEmpty());
        assertEquals("[{\"platform\":\"android\",\"type\":0,\"courseId\":3001,\"id\":12}]", backend.received("/ailesson/app/dau/addExposePvuv").get(0));
        assertEquals("{\"platform\":\"android\",\"type\":0,\"courseId\":3001,\"id\":501}", backend.received("/ailesson/app/dau/addClickPvuv").get(0));
    }

    @Test
    public void trackedEventReachesTheAnalyticsServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        StatisticManager.getInstance().init(app, SensorPageContstants.activities, SensorPageContstants.fragments); // as after consent
        // the SDK outlives a test's app (one per process on a phone): send this test's events to this test's server
        SensorsDataAPI.sharedInstance().setServerUrl(AppConfig.url(BuildConfig.SA_SERVER_URL));

        StatisticManager.trackEvent("download_ar_model", Map.of("load_type", "手动下载", "$element_content", "rocket"));
        JSONObject event = null;
        for (int i = 0; i < 600 && event == null; i++) {
            if (i % 25 == 0) SensorsDataAPI.sharedInstance().flush(); // the SDK's flush timer (it stores events on its own thread)
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (String e : backend.received("sa"))
                if (new JSONObject(e).optString("event").equals("download_ar_model")) event = new JSONObject(e);
        }
        assertTrue("the analytics server got no event", event != null);
        assertEquals("手动下载", event.getJSONObject("properties").getString("load_type"));
        assertEquals("rocket", event.getJSONObject("properties").getString("$element_content"));
    }

    /** The device's preset properties reach the gateway's sensors-data call, the SIM's carrier beside the OS version. */
    @Test
    public void deviceCarrierReachesTheGatewayBesideTheOsVersion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        StatisticManager.getInstance().init(app, SensorPageContstants.activities, SensorPageContstants.fragments);
        try (MockWebServer gateway = new MockWebServer()) {
            gateway.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
            gatewayAt(gateway.url("/").toString());
            RequestUtil.getSensorInfo();
            JSONObject sent = new JSONObject(gateway.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());
            assertEquals(Build.VERSION.RELEASE, sent.getString("osVersion"));
            assertEquals("中国移动", sent.getString("carrier"));
        } finally {
            gatewayAt(base);
        }
    }

    /** A PV/UV anchor posted through the app's common service reaches the statistics server. */
    @Test
    public void anchorReachesTheStatisticsServer() throws Exception {
        String anchor = "{\"pageCode\":\"home\",\"type\":\"pv\"}";
        new CommonModel().getMApi().postAnchor(RequestBody.create(MediaType.get("application/json"), anchor)).blockingFirst();
        assertEquals(List.of(anchor), backend.received("pvuv"));
    }
}
