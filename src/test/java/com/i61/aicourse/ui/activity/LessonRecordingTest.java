package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Job 43: the lesson page records the child's voice as MP3 (the app's LAME encoder), has it uploaded and gets its URL and length. */
@RunWith(RobolectricTestRunner.class)
public class LessonRecordingTest {
    private static final int[] KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    @Rule
    public final LessonApp app = new LessonApp();

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void voiceIsEncodedToMp3UploadedAndItsUrlAndLengthGoBackToThePage() throws Exception {
        int seconds = 4, samples = 44100 * seconds; // the child speaks for 4 s: a 440 Hz tone, 16-bit mono
        ByteBuffer voice = ByteBuffer.allocate(samples * 2).order(ByteOrder.nativeOrder());
        for (int i = 0; i < samples; i++) voice.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, voice.capacity() - heard.get());
                if (n == 0) { SystemClock.sleep(5); return 0; } // silence until the page stops
                System.arraycopy(voice.array(), heard.getAndAdd(n), data, offset, n);
                return n;
            }
        });
        shadowOf(app.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseVideoActivity page = app.open(CourseVideoActivity.class, new Intent(app.app, CourseVideoActivity.class)
                .putExtra("web_url", app.backend.baseUrl() + "/h5/lesson?userCourseId=7")
                .putExtra("lesson_info", "{\"courseId\":101,\"userCourseId\":7,\"courseCategoryId\":1}"));
        File record = new File(page.getExternalCacheDir(), "record/work_record.mp3");
        // the media framework measures the file at the length spoken
        ShadowMediaMetadataRetriever.addMetadata(record.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));

        LessonApp.answer(page, "moveToFront"); // the page is shown
        assertEquals(0, LessonApp.page(page, "startRecord", "{}").getAsJsonObject("actionPramas").get("result").getAsInt());
        for (int i = 0; i < 500 && heard.get() < voice.capacity(); i++) Thread.sleep(10);
        JsonObject stopped = LessonApp.page(page, "stopRecord", "{}");
        assertEquals("stopRecordCallBack", stopped.get("actionName").getAsString());
        assertEquals(0, stopped.getAsJsonObject("actionPramas").get("result").getAsInt());

        // an MP3 stream: MPEG frames back to back, as many as the samples spoken need (plus LAME's tag frame, delay and padding)
        byte[] mp3 = Files.readAllBytes(record.toPath());
        int frames = 0;
        for (int at = 0; at < mp3.length; frames++) {
            assertEquals("frame sync at " + at, 0xFFE0, (mp3[at] & 0xFF) << 8 | (mp3[at + 1] & 0xE0));
            at += 144000 * KBPS[(mp3[at + 2] >> 4) & 15] / 44100 + ((mp3[at + 2] >> 1) & 1);
        }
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
