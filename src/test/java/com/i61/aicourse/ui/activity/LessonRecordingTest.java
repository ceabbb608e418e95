package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The lesson page records the child's voice as MP3 (the app's LAME encoder), has it uploaded and gets its URL and length. */
@RunWith(RobolectricTestRunner.class)
public class LessonRecordingTest {
    @Rule
    public final LessonApp app = new LessonApp();

    @Test
    public void voiceIsEncodedToMp3UploadedAndItsUrlAndLengthGoBackToThePage() throws Exception {
        int seconds = 4, samples = 44100 * seconds; // the child speaks for 4 s
        AtomicInteger heard = LessonApp.speak(44100, samples);
        shadowOf(app.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseVideoActivity page = app.open(CourseVideoActivity.class, new Intent(app.app, CourseVideoActivity.class)
                .putExtra("web_url", app.backend.baseUrl() + "/h5/lesson?userCourseId=7")
                .putExtra("lesson_info", "{\"courseId\":101,\"userCourseId\":7,\"courseCategoryId\":1}"));
        File record = new File(page.getExternalCacheDir(), "record/work_record.mp3");
        // the media framework measures the file at the length spoken
        ShadowMediaMetadataRetriever.addMetadata(record.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));

        LessonApp.answer(page, "moveToFront"); // the page is shown
        assertEquals(0, LessonApp.page(page, "startRecord", "{}").getAsJsonObject("actionPramas").get("result").getAsInt());
        for (int i = 0; i < 500 && heard.get() < samples; i++) Thread.sleep(10);
        JsonObject stopped = LessonApp.page(page, "stopRecord", "{}");
        assertEquals("stopRecordCallBack", stopped.get("actionName").getAsString());
        assertEquals(0, stopped.getAsJsonObject("actionPramas").get("result").getAsInt());

        // an MP3 stream: MPEG frames back to back, as many as the samples spoken need (plus LAME's tag frame, delay and padding)
        byte[] mp3 = Files.readAllBytes(record.toPath());
        int frames = LessonApp.mp3Frames(mp3, 44100);
        assertTrue(frames + " frames", frames * 1152 >= samples && frames * 1152 <= samples + 4 * 1152);

        LessonApp.page(page, "uploadRecord", "{}");
        JsonObject uploaded = LessonApp.answer(page, "uploadVoiceCallBack").getAsJsonObject("actionPramas");
        assertEquals(seconds, uploaded.get("duration").getAsInt());
        String url = uploaded.get("url").getAsString();
        assertTrue(url, url.startsWith(app.backend.baseUrl() + "/files/") && url.endsWith(".mp3"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(mp3, r.body().bytes());
        }
    }
}
