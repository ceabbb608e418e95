/*
 * Writes small files to the app's cache, uploads them through CommonFileModel, then downloads each
 * returned URL with a plain OkHttp client and compares the text. The upload observables are made
 * synchronous with blockingFirst. A path to a file that does not exist must fail with a
 * FileNotFoundException wrapped in a RuntimeException.
 */
package com.i61.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import com.i61.base.network.response.BaseResponse;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A picture or a recording from an H5 page is uploaded through the app API and its URL serves the same bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadTest extends AppFixture {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = plainApp();
        freshBackend();
    }

    private String write(String name, String text) throws Exception {
        // Files go in the cache directory of this test's Application, and the returned path string
        // is the form the upload methods take.
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    private static String fetch(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // try-with-resources closes the response; the status code is not checked, only the
            // body text.
            return r.body().string();
        }
    }

    @Test
    public void pictureAndRecordingAreUploadedAndServedBack() throws Exception {
        CommonFileModel model = new CommonFileModel();
        BaseResponse<String> picture = model.uploadImg(write("work.png", "picture")).blockingFirst();
        // The URL itself is the failure message, so a wrong suffix shows the whole address in the
        // report.
        assertTrue(picture.getData(), picture.getData().endsWith(".png"));
        // The "picture" bytes are plain text rather than an image, so the check is that the served
        // body equals what was written.
        assertEquals("picture", fetch(picture.getData()));
        BaseResponse<String> voice = model.uploadMp3(write("voice.mp3", "voice")).blockingFirst();
        assertTrue(voice.getData(), voice.getData().endsWith(".mp3"));
        assertEquals("voice", fetch(voice.getData()));
    }

    @Test
    public void missingFileFailsTheUpload() {
        // blockingFirst rethrows a checked error wrapped in a RuntimeException, so the cause is
        // what identifies the missing file.
        RuntimeException e = assertThrows(RuntimeException.class, () ->
                new CommonFileModel().uploadImg(new File(app.getCacheDir(), "gone.png").getPath()).blockingFirst());
        assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof FileNotFoundException);
    }
}
