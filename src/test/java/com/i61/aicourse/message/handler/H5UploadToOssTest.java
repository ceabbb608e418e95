/*
 * Records a voice through a shadow AudioRecord fed from a fixed byte pattern, lets the page's time
 * limit stop the recording, and compares the WAV body with the pattern. It then uploads the WAV
 * through gUploadFileToOSS and fetches it back from the URL in the finish reply. setUp uses
 * reflection to give the process-wide OssTransportManager a new UploadModel, signs in and opens
 * the lesson page. tearDown clears the audio source.
 */
package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.i61.ailesson.start.AppFixture;
import android.os.SystemClock;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.ailesson.uploader.http.UploadModel;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/** The lesson page records the child's voice, then has it uploaded to OSS with an STS token from the gateway; the page gets its URL. */
@RunWith(RobolectricTestRunner.class)
public class H5UploadToOssTest extends AppFixture {
    /**
     * A concurrent list lets replies arrive from background threads while the test reads it.
     */
    private final List<NativeMessage> page = new CopyOnWriteArrayList<>();
    private CourseVideoActivity lesson;

    @Before
    public void setUp() throws Exception {
        freshBackend();
        Class<?> oss = Class.forName("com.i61.ailesson.uploader.OssTransportManager"); // one per process: bind it to this server
        // mModel is a private field, so it must be made accessible before it can be set.
        Field model = oss.getDeclaredField("mModel");
        model.setAccessible(true);
        // get is static, so it is invoked with a null target to obtain the single instance.
        java.lang.reflect.Method get = oss.getMethod("get");
        get.setAccessible(true);
        // The new UploadModel replaces whatever model the singleton kept from an earlier test in
        // the same process.
        model.set(get.invoke(null), new UploadModel());
        // The sign-in happens before the page opens, so the page starts with a signed-in user.
        signIn("13900004444");
        lesson = lessonPage("/h5/lesson", page);
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
    }

    private void send(String json) {
        lesson.webInterface.h5ToNative(json);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void voiceIsRecordedThenUploadedInPartsAndItsUrlServesIt() throws Exception {
        // 300 KB is 307200 bytes, which splits into two 131072-byte parts and a final part of
        // 45056 bytes.
        byte[] voice = new byte[300 * 1024]; // what the microphone hears: more than two 128 KB parts
        // The bytes vary rather than being constant, so a body of zeros or of the wrong length
        // cannot match.
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 31);
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // heard counts the bytes delivered so far; each read returns at most what the
                // recorder asked for and at most what is left.
                int n = Math.min(size, voice.length - heard.get());
                if (n == 0) { SystemClock.sleep(5); return 0; } // silence until the page stops
                // getAndAdd returns the old offset and advances it, so consecutive reads copy
                // consecutive slices.
                System.arraycopy(voice, heard.getAndAdd(n), data, offset, n);
                return n;
            }
        });
        // Recording needs RECORD_AUDIO, so it is granted before the start message.
        shadowOf(lesson.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        send("{\"actionName\":\"gStartRecordAudio\",\"actionPramas\":{\"format\":0,\"milliduration\":3000}}");
        assertEquals(0, answer(page, "gStartRecordAudioCallback").actionPramas.get("state"));
        // Waits up to 500 × 10 ms = 5 s for the recording thread to drain the whole source before
        // the time limit is fired.
        for (int i = 0; i < 500 && heard.get() < voice.length; i++) Thread.sleep(10);
        ShadowLooper.idleMainLooper(3_000, TimeUnit.MILLISECONDS); // the page's time limit stops it
        NativeMessage stopped = answer(page, "gStopRecordAudioCallback");
        // A stopType of 1 is what this stop, caused by the time limit, reports.
        assertEquals(1, stopped.actionPramas.get("stopType"));
        byte[] wav = Files.readAllBytes(new File((String) stopped.actionPramas.get("data")).toPath());
        // The first 44 bytes are skipped as the canonical WAV header, so what follows must equal
        // the recorded bytes exactly.
        assertArrayEquals(voice, Arrays.copyOfRange(wav, 44, wav.length));

        // The path in the stop reply is sent unchanged as the file to upload.
        send("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"" + stopped.actionPramas.get("data") + "\",\"type\":3}}");
        // A start reply with state 0 comes first, and the finish reply carrying the URL follows
        // it.
        assertEquals(0, answer(page, "gStartUploadFileToOSSCallback").actionPramas.get("state"));
        NativeMessage done = answer(page, "gFinishUploadFileToOSSCallback");
        assertEquals(0, done.actionPramas.get("state"));
        String url = (String) done.actionPramas.get("url");
        // The URL is passed as the assertion message so that a failure shows what came back.
        assertTrue(url, url.startsWith(base + "/files/") && url.endsWith(".wav"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The served bytes must equal the whole WAV, header included, which proves the parts
            // were joined in order.
            assertArrayEquals(wav, r.body().bytes());
        }
    }

    @Test
    public void missingFileOrUnknownTypeIsRefusedAtOnce() throws Exception {
        // A path with no file behind it is refused in the start reply with state 1, with no upload
        // attempted.
        send("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"/no/such.mp3\",\"type\":3}}");
        assertEquals(1, answer(page, "gStartUploadFileToOSSCallback").actionPramas.get("state"));
        page.clear();
        File f = new File(lesson.getCacheDir(), "a.txt");
        Files.write(f.toPath(), new byte[] {1});
        // The file exists this time, but type 4 is still refused at the start.
        send("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"" + f.getPath() + "\",\"type\":4}}");
        assertEquals(1, answer(page, "gStartUploadFileToOSSCallback").actionPramas.get("state"));
    }
}
