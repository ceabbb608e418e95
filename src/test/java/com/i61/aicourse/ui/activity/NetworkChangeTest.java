/*
 * Opens a CommonWebViewActivity through AppFixture.start and swaps in a web interface that passes
 * H5 messages to the page but records only the "status" of each networkDidChanged message native
 * code sends. connect() sets the shadow ConnectivityManager's active network, broadcasts
 * CONNECTIVITY_ACTION and idles the main looper, so every change is recorded before the next
 * assertion. The controller is kept so the test can pause and resume the activity between changes.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import androidx.test.core.app.ApplicationProvider;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** An open H5 page is told each connectivity change (2 Wi-Fi, 1 mobile, 0 none) while it is in front, and nothing while paused. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest extends AppFixture {
    /**
     * Statuses in the order the page was told; typed as Object because they come straight from the
     * actionPramas map.
     */
    private final List<Object> told = new ArrayList<>();
    private ActivityController<CommonWebViewActivity> controller;

    @Before
    public void openPage() throws Exception {
        controller = start(CommonWebViewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CommonWebViewActivity.class).putExtra("web_url", base + "/h5/shop"));
        CommonWebViewActivity page = controller.get();
        // Replaces the interface after start, so every later message from native code to the page
        // passes through this override.
        page.webInterface = new CommonWebInterface(page, page) {
            @Override public void onReceiveH5Message(H5Message m) { page.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { if ("networkDidChanged".equals(m.actionName)) told.add(m.actionPramas.get("status")); }
        };
    }

    private static void connect(NetworkInfo info) {
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    private static NetworkInfo network(int type, int subtype) {
        // A connected, available network of the given type and subtype.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void pageHearsEachChangeOnlyWhileInFront() {
        connect(network(ConnectivityManager.TYPE_WIFI, 0));
        connect(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        // A null active network is reported as status 0.
        connect(null);
        assertEquals(List.of(2, 1, 0), told);

        controller.pause();
        connect(network(ConnectivityManager.TYPE_WIFI, 0));
        // The change made while paused adds nothing, so the list keeps only its three earlier
        // entries.
        assertEquals(3, told.size());
        controller.resume();
        connect(network(ConnectivityManager.TYPE_ETHERNET, 0));
        // After resuming, Ethernet is reported as 2, the same status as Wi-Fi.
        assertEquals(2, told.get(told.size() - 1));
    }
}
