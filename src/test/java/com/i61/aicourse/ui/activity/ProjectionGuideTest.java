/*
 * Announces a MediaRenderer device with an AVTransport service through cling's control point,
 * opens ProjectionGuideActivity and drives its web bridge as the H5 page would, sending actions
 * with send() and reading replies with answer(). The steps depend on order: the device list must
 * come first to learn the tvUID that connect and disconnect use, and the QR scan is requested
 * last, after the camera permission is granted. The fields tv and web are shared by the test and
 * tearDown, which withdraws the device and clears the DLNA singletons and the current device info.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.i61.ailesson.start.AppFixture.webView;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.ailesson.projector.DlnaScreenManager;
import com.i61.ailesson.projector.QRCaptureActivity;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.dlnaforscreen.screen.core.DLNAManager;
import com.i61.dlnaforscreen.screen.core.DLNAScreen;
import java.net.URL;
import java.time.Duration;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.avtransport.AVTransportStandIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The projection guide page lists the TVs found on the network, connects to one and disconnects, and opens the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionGuideTest {
    private RemoteDevice tv;
    private WebView web;

    @After
    public void tearDown() throws Exception {
        // Clears the static DLNA state and the current device info, so a later test does not start
        // with this device listed or connected.
        ControlPointImpl.withdraw(tv);
        DlnaScreenManager.INSTANCE.resetCurrentInfo();
        DLNAScreen.Companion.getInstance().clear();
        DLNAManager.Companion.getInstance().destroy();
        HostInstrumentation.restore();
    }

    private void send(String json) {
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android")).h5ToNative(json);
    }

    /** The next message native code hands the page with this action name. */
    private JSONObject answer(String actionName) throws Exception {
        // Up to 400 rounds, each sleeping 10 ms and advancing the main looper's clock by 100 ms:
        // about 4 s of real time and 40 s of looper time before failing.
        for (int i = 0; i < 400; i++) {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            // The quotes are matched escaped because the message reaches the script as a JSON
            // string literal.
            if (js != null && js.contains("\\\"actionName\\\":\\\"" + actionName + "\\\"")) {
                // Takes the argument from the first '(' after "&&" to the closing ')'; wrapping it
                // in brackets lets JSONArray parse the string literal and getString(0) unquote it
                // before the inner JSON is parsed.
                JSONObject m = new JSONObject(new JSONArray("[" + js.substring(js.indexOf('(', js.indexOf("&&")) + 1, js.length() - 1) + "]").getString(0));
                // Evaluating an empty script replaces the last evaluated one, so the second wait
                // for updateTVLinkConnectionStateCallBack does not return the first answer again.
                web.evaluateJavascript("", null); // read: a later answer of the same name is told apart
                return m.getJSONObject("actionPramas");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("the page got no " + actionName);
    }

    @Test
    public void guideListsConnectsAndScans() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The friendly name given in DeviceDetails is what the page should receive as
        // lelinkServiceName.
        tv = new RemoteDevice(new RemoteDeviceIdentity(new UDN("uuid:tv-guide"), new URL("http://127.0.0.1:1/desc.xml")),
                new UDADeviceType("MediaRenderer"), new DeviceDetails(new URL("http://127.0.0.1:1/"), "卧室电视"),
                new Service(new UDAServiceType("AVTransport"), new AVTransportStandIn(600)));
        ControlPointImpl.announce(tv);
        HostInstrumentation.device(); // the browser service answers the app's bind

        Intent open = new Intent(app, ProjectionGuideActivity.class).putExtra("web_url", "http://127.0.0.1:1/h5/projection-guide");
        ProjectionGuideActivity guide = Robolectric.buildActivity(ProjectionGuideActivity.class, open).setup().get();
        web = webView(guide.findViewById(com.i61.aicourse.R.id.horizontal_webViewContainer));

        send("{\"actionName\":\"refreshTVLinkDeviceList\"}");
        JSONArray devices = new JSONArray(answer("refreshTVLinkDeviceListCallBack").getString("deviceList"));
        assertEquals(1, devices.length());
        assertEquals("卧室电视", devices.getJSONObject(0).getString("lelinkServiceName"));
        // The tvUID from the list identifies the device when connecting and is checked again on
        // the disconnect answer.
        String uid = devices.getJSONObject(0).getString("tvUID");

        send("{\"actionName\":\"connectionTVLinkDevice\",\"actionPramas\":{\"tvUID\":\"" + uid + "\"}}");
        JSONObject connected = answer("updateTVLinkConnectionStateCallBack");
        assertTrue(connected.getBoolean("isConnectioned"));
        assertEquals("卧室电视", connected.getString("lelinkServiceName"));
        // Connecting also records the device natively in DlnaScreenManager, not only in the page's
        // answer.
        assertEquals("卧室电视", DlnaScreenManager.INSTANCE.getCurrentDeviceInfo().getName());

        send("{\"actionName\":\"disconnectionTV\"}");
        JSONObject gone = answer("updateTVLinkConnectionStateCallBack");
        assertEquals(false, gone.getBoolean("isConnectioned"));
        assertEquals(uid, gone.getString("tvUID"));
        // Disconnecting clears that native record.
        assertEquals(null, DlnaScreenManager.INSTANCE.getCurrentDeviceInfo());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        send("{\"actionName\":\"openTVLinkWithScanQR\"}");
        // Idles the main looper so the scan request has been made; the started intent must target
        // QRCaptureActivity with a settings bundle asking for the beep.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(QRCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBundleExtra("SETTING_BUNDLE").getBoolean("NEED_BEEP"));
    }
}
