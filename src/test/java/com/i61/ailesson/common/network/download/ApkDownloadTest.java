/*
 * Tests AppHttpUtil.download against the stub file host, recording each FileCallback event as a
 * string in arrival order. It also tests AppDownloadHelper's new-version download, which is
 * expected to end in an installer intent. setUp uploads a 200 KiB patterned body as the APK so the
 * downloaded bytes can be compared exactly. The tests run on a plain Application instead of the
 * app's own.
 */
package com.i61.ailesson.common.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import com.i61.aiutil.utils.AppDownloadHelper;
import com.i61.aiutil.utils.FileHelper;
import com.vector.update_app.HttpManager;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A new version's APK is downloaded with progress for the update dialog (a missing one is reported); a music lesson's download opens the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkDownloadTest extends AppFixture {
    /**
     * Written from the downloader's callbacks while the test thread reads it, so a list that
     * tolerates concurrent appends and reads is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private final byte[] apk = new byte[200 * 1024];

    @Before
    public void setUp() throws Exception {
        app = plainApp();
        freshBackend();
        // Fills the body with i*13 cut to a byte, a repeating pattern. A file that is truncated,
        // shifted or all zeros then fails the byte comparison.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 13);
        new OkHttpClient().newCall(new Request.Builder().url(base + "/files/app-3.20.0.apk")
                .put(RequestBody.create(MediaType.get("application/octet-stream"), apk)).build()).execute().close();
    }

    private File[] download(String url, File dir) throws InterruptedException {
        File[] got = new File[1];
        // The file is always saved as update.apk in the given directory. The one-slot array lets
        // the anonymous callback hand the file back.
        new AppHttpUtil().download(url, dir.getPath(), "update.apk", new HttpManager.FileCallback() {
            @Override public void onProgress(float progress, long total) { events.add("progress " + progress + " of " + total); }
            @Override public void onError(String error) { events.add("error"); }
            @Override public void onResponse(File file) { events.add("done"); got[0] = file; }
            @Override public void onBefore() { events.add("before"); }
        });
        // Waits up to 500 rounds of 10 ms (about 5 s), turning the main looper each round, until
        // done or error is recorded. On timeout the slot stays null.
        for (int i = 0; i < 500 && !events.contains("done") && !events.contains("error"); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        return got;
    }

    @Test
    public void updateApkIsDownloadedWithProgress() throws Exception {
        File file = download(base + "/files/app-3.20.0.apk", app.getCacheDir())[0];
        assertNotNull(events.toString(), file);
        assertEquals(new File(app.getCacheDir(), "update.apk"), file);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("before", events.get(0));
        // Expects a final progress of 1.0 with a total of 204,800, the body's length, which shows
        // the content length reached the callback.
        assertTrue(events.toString(), events.contains("progress 1.0 of " + apk.length));
    }

    @Test
    public void missingApkIsReportedAsAnError() throws Exception {
        assertEquals(null, download(base + "/files/none.apk", app.getCacheDir())[0]);
        assertTrue(events.toString(), events.contains("error"));
    }

    @Test
    public void musicLessonDownloadHandsTheApkToTheInstaller() throws Exception {
        String url = base + "/files/app-3.20.0.apk";
        AppDownloadHelper.Companion.get().downloadAppNewVersion(url);
        Intent installer = nextStarted("the installer");
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apkFile = new FileHelper(app).getNewVersionApkFile(url);
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        // The installer's data URI must end in the same file name that FileHelper derives from the
        // URL.
        assertEquals(apkFile.getName(), installer.getData().getLastPathSegment());
    }
}
