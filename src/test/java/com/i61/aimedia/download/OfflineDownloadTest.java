package com.i61.aimedia.download;

import static com.i61.ailesson.start.AppFixture.awaitNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.ContextHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Job 95: a lesson video asked for offline play is downloaded by the download service and then known as complete; toggling it removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineDownloadTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private ServiceController<ExoDownloadService> service;
    private int startId;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        server.shutdown();
    }


    /** Hands the requests the app sent to the download service over to a running service, as Android would. */
    private void runServiceRequests() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ExoDownloadService.class.getName())) {
                if (service == null) service = Robolectric.buildService(ExoDownloadService.class, intent).create();
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    @Test
    public void videoIsDownloadedForOfflinePlayAndToggledAway() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        // an online phone: the download manager waits for a validated network
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        byte[] video = new byte[64 * 1024];
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server.enqueue(new MockResponse().setBody(new Buffer().write(video)).setHeader("Content-Type", "video/mp4"));
        server.start();
        String url = server.url("/videos/lesson-1.mp4").toString();
        assertFalse(ExoPlayerDownload.isDownload(url));

        ExoPlayerDownload.downloadPlay(url);
        ShadowLooper.idleMainLooper();
        runServiceRequests();
        awaitNow("the answer", () -> ExoPlayerDownload.isDownloadComplete(url));
        assertEquals(video.length, ExoPlayerDownload.getDownload(url).getBytesDownloaded());
        assertEquals("/videos/lesson-1.mp4", server.takeRequest().getPath());

        ExoUtil.getDownloadTracker().toggleDownload(url, Uri.parse(url), "mp4", ExoPlayerDownload.buildRenderersFactory(false));
        runServiceRequests();
        awaitNow("the answer", () -> !ExoPlayerDownload.isDownload(url));
    }
}
