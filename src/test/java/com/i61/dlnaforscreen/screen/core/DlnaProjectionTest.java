/*
 * Robolectric tests that drive the DLNA casting singletons through a control point. findTv
 * announces one MediaRenderer with an AVTransport service, lets the browser service answer the
 * bind, initialises DLNAManager, starts a browse and returns the single device from the newest
 * non-empty list. The play tests pass that DeviceInfo to connectAndPlay and read the outcome
 * through a Told listener. The metadata tests skip the network: they parse the string from
 * pushToRender with a namespace-aware XML parser and query it. tearDown withdraws the device and
 * clears both singletons, so no test sees another's device or manager state.
 */
package com.i61.dlnaforscreen.screen.core;

import static com.i61.ailesson.start.AppFixture.awaitNow;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.dlnaforscreen.screen.bean.DeviceInfo;
import com.i61.dlnaforscreen.screen.bean.MediaInfo;
import com.i61.dlnaforscreen.screen.extension.MediaInfoExtKt;
import com.i61.dlnaforscreen.screen.listener.DLNAPlayListener;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.avtransport.AVTransportStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;

/** A TV announced on the network is found, the lesson video is cast to it and plays; a TV gone offline is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlnaProjectionTest {
    /**
     * Set by findTv and read by tearDown and the offline test; it stays null in the metadata-only
     * tests.
     */
    private RemoteDevice tv;

    @After
    public void tearDown() {
        // The device is withdrawn before DLNAScreen and DLNAManager are cleared.
        ControlPointImpl.withdraw(tv);
        DLNAScreen.Companion.getInstance().clear();
        DLNAManager.Companion.getInstance().destroy();
    }


    /** What a play listener was told: "ok:Play" or "fail:CODE". */
    static final class Told implements DLNAPlayListener {
        /**
         * Volatile so that awaitNow, polling on the test thread, sees a value written by a
         * callback on another thread; it stays null until either callback runs, and a later
         * callback overwrites an earlier one.
         */
        volatile String what;
        @Override public void onSuccess(String actionName) { what = "ok:" + actionName; }
        /**
         * Only the error code is kept, so failures are compared as "fail:" plus the code, as in
         * "fail:8" in the offline test.
         */
        @Override public void onFailure(String actionName, int errorCode, String errorMsg) { what = "fail:" + errorCode; }
    }

    private DeviceInfo findTv() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The friendly name given in DeviceDetails is what findTv later expects back from
        // DeviceInfo.getName().
        tv = new RemoteDevice(new RemoteDeviceIdentity(new UDN("uuid:tv-1"), new URL("http://127.0.0.1:1/desc.xml")),
                new UDADeviceType("MediaRenderer"), new DeviceDetails(new URL("http://127.0.0.1:1/"), "客厅电视"),
                new Service(new UDAServiceType("AVTransport"), new AVTransportStandIn(600)));
        // Announced before the manager is initialised and the browse starts.
        ControlPointImpl.announce(tv);
        HostInstrumentation.device(); // the browser service answers the app's bind
        DLNAManager.Companion.getInstance().init(app, false, null);
        List<List<DeviceInfo>> lists = new ArrayList<>();
        // Each callback's list is copied, so a later callback cannot change a snapshot already
        // stored.
        DLNAScreen.Companion.getInstance().startBrowse(list -> lists.add(new ArrayList<>(list)));
        // Only the newest snapshot counts, and an empty one does not end the wait.
        awaitNow("the answer", () -> !lists.isEmpty() && !lists.get(lists.size() - 1).isEmpty());
        List<DeviceInfo> found = lists.get(lists.size() - 1);
        // Exactly one device must be found, since only one was announced.
        assertEquals(1, found.size());
        assertEquals("客厅电视", found.get(0).getName());
        return found.get(0);
    }

    @Test
    public void foundTvPlaysTheCastVideo() throws Exception {
        DeviceInfo device = findTv();
        Told told = new Told();
        String url = "http://127.0.0.1:8089/videos/lesson.mp4";
        DLNAScreen.Companion.getInstance().connectAndPlay(device, url, 2, "第1课", told);
        awaitNow("the answer", () -> told.what != null);
        assertEquals("ok:Play", told.what);
        String[] state = new String[1];
        // The callback is a Kotlin function returning Unit, hence the return null; the one-element
        // array lets the lambda hand its value to the test thread.
        DLNAScreen.Companion.getInstance().getPlayState(device.getDevice(), null, s -> { state[0] = s; return null; });
        awaitNow("the answer", () -> state[0] != null);
        assertEquals("PLAYING", state[0]);
    }

    /** The DIDL-Lite metadata sent with a cast video, parsed as a renderer would. */
    private static Document metadata(String url, String name) throws Exception {
        MediaInfo info = new MediaInfo();
        info.setUri(url);
        info.setMediaName(name);
        info.setMediaType(2);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM gives getLocalName() as null and
        // getElementsByTagNameNS finds nothing, so the assertions below depend on this setting.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(
                MediaInfoExtKt.pushToRender(info).getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void castMetadataIsWellFormedDidlLite() throws Exception {
        Document doc = metadata("http://127.0.0.1:8089/videos/lesson.mp4", "第1课");
        assertEquals("DIDL-Lite", doc.getDocumentElement().getLocalName());
        // The title is looked up in the Dublin Core namespace, not by prefix, so any prefix the
        // metadata uses for it will do.
        assertEquals("第1课", doc.getElementsByTagNameNS("http://purl.org/dc/elements/1.1/", "title").item(0).getTextContent());
    }

    @Test
    public void castMetadataKeepsAUrlWithSeveralQueryParameters() throws Exception {
        Document doc = metadata("http://127.0.0.1:8089/play?id=7&fmt=mp4", "第1课");
        // A bare & in XML text is a parse error, so this passes only if pushToRender escapes the
        // query separator and the parser turns it back into the original URL.
        assertEquals("http://127.0.0.1:8089/play?id=7&fmt=mp4", doc.getElementsByTagName("res").item(0).getTextContent());
    }

    @Test
    public void castMetadataKeepsATitleWithAmpersandAndBrackets() throws Exception {
        Document doc = metadata("http://127.0.0.1:8089/videos/lesson.mp4", "Tom & Jerry <1>");
        // Both & and < must be escaped in the title for parsing to succeed and the text to come
        // back unchanged.
        assertEquals("Tom & Jerry <1>", doc.getElementsByTagNameNS("http://purl.org/dc/elements/1.1/", "title").item(0).getTextContent());
    }

    @Test
    public void tvGoneOfflineIsReportedInsteadOfPlaying() throws Exception {
        DeviceInfo device = findTv();
        // The DeviceInfo from the browse is kept after the device is withdrawn, so casting targets
        // a device that is no longer on the network.
        ControlPointImpl.withdraw(tv);
        Told told = new Told();
        DLNAScreen.Companion.getInstance().connectAndPlay(device, "http://127.0.0.1:8089/a.mp4", 2, "", told);
        awaitNow("the answer", () -> told.what != null);
        assertEquals("fail:8", told.what);
    }
}
