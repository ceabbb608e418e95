/*
 * Robolectric tests of UploadManager against the fixture's freshly reset backend. setUp replaces
 * the process-wide OssTransportManager's model through reflection, so each test talks to its own
 * server. Each test writes bytes to a file in the app's cache directory and uploads it. It then
 * downloads the returned URL with OkHttp and compares the bytes. A signed-in user gets an STS
 * token; without signing in, an upload yields an empty URL and the progress callback reports only
 * an error.
 */
package com.i61.ailesson.uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.ailesson.uploader.callback.IUploadCallback;
import com.i61.ailesson.uploader.http.UploadModel;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The upload manager's STS token and retry handling: each upload takes a fresh name under the token's server; a refused write is retried; no token, no upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OssUploadTest extends AppFixture {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = plainApp();
        freshBackend();
        Field model = OssTransportManager.class.getDeclaredField("mModel"); // one per process: bind it to this server
        model.setAccessible(true);
        // Created after freshBackend(), so the new model is made while this test's backend is the
        // current one.
        model.set(OssTransportManager.get(), new UploadModel());
    }

    private File file(String name, byte[] data) throws Exception {
        // The same name reused across calls overwrites the earlier file in the cache directory.
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Reads the whole body without checking the status code; an error response only shows
            // up as a failed byte comparison.
            return r.body().bytes();
        }
    }

    private void logIn() throws Exception {
        // Signing in is what gives the upload manager an STS token; withoutATokenNothingIsUploaded
        // skips this step on purpose.
        signIn("13900003333");
    }

    @Test
    public void eachPictureUploadGetsItsOwnNameUnderTheTokensServer() throws Exception {
        logIn();
        File work = file("work.png", "picture".getBytes());
        // blockingFirst waits for the upload's first emission, its URL; the same file is uploaded
        // twice to show that the name does not come from the content.
        String first = UploadManager.uploadImage(work.getPath()).blockingFirst();
        String second = UploadManager.uploadImage(work.getPath()).blockingFirst();
        // The URL is the assertion message so that a failure shows it; base is the fixture's
        // server address.
        assertTrue(first, first.startsWith(base + "/files/") && first.endsWith(".png"));
        assertNotEquals(first, second);
        assertArrayEquals("picture".getBytes(), fetch(first));
        assertArrayEquals("picture".getBytes(), fetch(second));
    }

    @Test
    public void anUploadTheStoreRefusesTwiceIsRetried() throws Exception {
        logIn();
        // The backend refuses the next two writes, so the fetched bytes can only match if the
        // manager wrote again after both refusals.
        backend.failNextOssWrites(2);
        assertArrayEquals("picture".getBytes(), fetch(UploadManager.uploadImage(file("work.png", "picture".getBytes()).getPath()).blockingFirst()));
    }

    @Test
    public void withoutATokenNothingIsUploaded() throws Exception {
        File voice = file("voice.mp3", new byte[1024]);
        // The upload completes with an empty string rather than an error, which is what
        // blockingFirst returns here.
        assertEquals("", UploadManager.uploadFile(voice.getPath(), "mp3").blockingFirst()); // a tourist gets no STS token

        // A thread-safe list, since the callbacks may run on another thread while the loop below
        // reads it.
        List<String> events = new CopyOnWriteArrayList<>();
        UploadManager.uploadFileWithProgress("v1", voice.getPath(), "mp3", new IUploadCallback() {
            @Override public void onProgress(String id, int progress) { events.add("progress"); }
            @Override public void onStart(String id, StsToken token) { events.add("start"); }
            @Override public void onSuccess(String id, String url, StsToken token, long cost) { events.add("success"); }
            @Override public void onError(String id, Throwable e, StsToken token, long cost) { events.add("error " + id); }
        }, "mp3");
        // Polls for up to 300 × 10 ms, about 3 s, idling the main looper each time so callbacks
        // posted to the main thread are delivered; it stops at the first event.
        for (int i = 0; i < 300 && events.isEmpty(); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        // Exactly one event is expected: an error carrying the upload's id, with no start,
        // progress or success before it.
        assertEquals(List.of("error v1"), events);
    }
}
