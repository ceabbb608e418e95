/*
 * Tests UploadFileSchemeAction's uploadFiles action against the stub backend from AppFixture.
 * setUp initialises LocalStorage, a fresh backend and the SDK, then opens a FragmentActivity to
 * act on. upload hands the action a JSON data string, pumps the main looper until its callback
 * sets answer, and parses that answer. The tests check that two files give two URLs in order, and
 * that an empty path or a stopped backend gives success false.
 */
package com.calvevik.aicourse.sdk.web.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.LocalStorage;
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An XDT page's uploadFiles sends the named local files to the upload service and gets their URLs back in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5FileUploadTest extends AppFixture {
    private FragmentActivity activity;
    /**
     * volatile because the callback may set it on another thread while the polling loop reads it.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LocalStorage.init(app);
        freshBackend();
        XDTAiCourseSDK.Companion.getInstance().init(app, false, null);
        activity = open(FragmentActivity.class);
    }

    private JSONObject upload(String data) throws Exception {
        // Cleared first, so an answer left from an earlier call cannot end the wait.
        answer = null;
        new UploadFileSchemeAction(activity).doSchemeAction(activity, "uploadFiles", data, d -> answer = d);
        // Up to 500 rounds of 10 ms, idling the main looper each time so callbacks posted there
        // run.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return new JSONObject(answer);
    }

    private File file(String name, String text) throws Exception {
        // Files go in the activity's cache directory; File.toString gives the path put into
        // fileUrls.
        File f = new File(activity.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void filesAreUploadedAndTheirUrlsReturnedInOrder() throws Exception {
        File a = file("draw.png", "first"), b = file("voice.mp3", "second");
        JSONObject result = upload("{\"fileUrls\":[\"" + a + "\",\"" + b + "\"]}");
        assertTrue(result.getBoolean("success"));
        JSONArray urls = result.getJSONArray("urls");
        assertEquals(2, urls.length());
        // Fetching the second URL returns the second file's text, proving the URLs keep the order
        // of fileUrls.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(urls.getString(1)).build()).execute()) {
            assertEquals("second", r.body().string());
        }
    }

    @Test
    public void noFilesOrNoServerAnswerFailure() throws Exception {
        // A list holding only an empty path gives no file to send.
        assertEquals(false, upload("{\"fileUrls\":[\"\"]}").getBoolean("success"));
        File a = file("draw.png", "x");
        // With the backend stopped the upload cannot reach the service.
        backend.stop();
        assertEquals(false, upload("{\"fileUrls\":[\"" + a + "\"]}").getBoolean("success"));
    }
}
