/*
 * Opens the lesson page and swaps its webInterface for a subclass that forwards page messages to
 * handleH5Message and records each reply before delivering it. An uploadWork message makes the
 * page start the edit screen for result 17; the test answers that request with a cached photo
 * path, a frame URL and a size. The test then reads the uploadWorkCallBack reply and fetches the
 * uploaded photo back from its URL.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.H5Message;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.ailesson.start.AppFixture;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The lesson page asks for the child's artwork; the photo edited on the edit screen is uploaded and handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CourseWorkUploadTest {
    /**
     * JUnit creates the rule anew for each test method.
     */
    @Rule
    public final LessonApp app = new LessonApp();

    @Before
    public void setUp() throws Exception {
        // Camera permission is granted before the test, ahead of the page's request for the
        // artwork.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void editedPhotoIsUploadedAndItsUrlGoesToThePage() throws Exception {
        CourseVideoActivity page = app.open(CourseVideoActivity.class, new Intent(app.app, CourseVideoActivity.class)
                .putExtra("web_url", app.backend.baseUrl() + "/h5/lesson?userCourseId=7")
                .putExtra("lesson_info", "{\"courseId\":101,\"userCourseId\":7,\"courseCategoryId\":1}"));
        List<NativeMessage> sent = new ArrayList<>(); // what native hands the page, each kept (the page is also told other things meanwhile)
        // The swap happens after the page has opened; calling super keeps normal delivery to the
        // page while every reply is recorded.
        page.webInterface = new CommonWebInterface(page, page) {
            @Override public void onReceiveH5Message(H5Message m) { page.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { sent.add(m); super.nativeToH5(m); }
        };
        LessonApp.page(page, "uploadWork", "{\"cameraOrientation\":\"1\"}");
        ShadowActivity.IntentForResult edit = LessonApp.await(() -> shadowOf(page).getNextStartedActivityForResult());
        // receiveResult finds the request by this started intent, so the result reaches the
        // handler registered for code 17.
        assertEquals(17, edit.requestCode);
        assertEquals("com.i61.ailesson.mvp.ui.activity.EditActivity", edit.intent.getComponent().getClassName());

        // A short byte array stands as the clipped photo, and only its bytes are compared after
        // the upload.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        File clip = new File(app.app.getCacheDir(), "clip.jpg");
        Files.write(clip.toPath(), photo);
        String frame = app.backend.baseUrl() + "/assets/frame-wood-750x750.png";
        // The extras carry the clip path, the frame URL and a 750 × 600 size, all of which should
        // reappear in the reply.
        shadowOf(page).receiveResult(edit.intent, 0, new Intent().putExtra("extra_path", clip.getPath())
                .putExtra("extra_frame_url", frame).putExtra("extra_width", 750).putExtra("extra_height", 600));

        // Gson turns the reply's parameter map into a JsonObject so that numbers and arrays can be
        // read with types.
        JsonObject params = new Gson().toJsonTree(AppFixture.answer(sent, "uploadWorkCallBack").actionPramas).getAsJsonObject();
        // This reply reports success as state 1.
        assertEquals(1, params.get("state").getAsInt());
        JsonObject work = params.getAsJsonArray("workList").get(0).getAsJsonObject();
        // Width and height are the 750 and 600 passed back from the edit screen, not a size taken
        // from the frame's file name.
        assertEquals(750, work.get("width").getAsInt());
        assertEquals(600, work.get("height").getAsInt());
        assertEquals(frame, work.get("photoFrameUrl").getAsString());
        try (Response uploaded = new OkHttpClient().newCall(new Request.Builder().url(work.get("url").getAsString()).build()).execute()) {
            // The served bytes must equal the clip written above, so the photo went up unchanged.
            assertArrayEquals(photo, uploaded.body().bytes());
        }
    }
}
