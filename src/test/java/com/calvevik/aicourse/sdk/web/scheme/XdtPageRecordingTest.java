package com.calvevik.aicourse.sdk.web.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import com.calvevik.aicourse.sdk.web.LandscapeStandardWVActivity;
import com.calvevik.lib.webkit.XDTWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aicourse.ui.activity.LessonApp;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Job 111 (an XDT course page of job 46, which nothing in the app opens, calls startRecord2/stopRecord2): the voice is saved as MP3. */
@RunWith(RobolectricTestRunner.class)
public class XdtPageRecordingTest {
    private static final int[] KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    @Rule
    public final LessonApp app = new LessonApp();
    private XDTWebView web;
    private XDTWebView.XDTWebViewClientImpl client;

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
    }

    private static XDTWebView find(View v) {
        if (v instanceof XDTWebView) return (XDTWebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            XDTWebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The page calls a bridge handler; native's answer to its callback comes later (see {@link #answer}). */
    private void call(String handler, String callbackId) throws Exception {
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(
                "[{\"handlerName\":\"" + handler + "\",\"data\":\"{}\",\"callbackId\":\"" + callbackId + "\"}]", "UTF-8"));
    }

    /** What native last handed the page, if it answers the callback (else null). */
    private JsonObject answer(String callbackId) {
        String js = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        if (js == null || !js.startsWith(prefix)) return null;
        JsonObject m = JsonParser.parseString(js.substring(prefix.length(), js.length() - 3).replace("\\'", "'").replace("\\\\", "\\")).getAsJsonObject();
        return m.has("responseId") && callbackId.equals(m.get("responseId").getAsString())
                ? JsonParser.parseString(m.get("responseData").getAsString()).getAsJsonObject() : null;
    }

    @Test
    public void pageRecordingIsSavedAsMp3FramesForTheSamplesSpoken() throws Exception {
        int rate = 48000, samples = rate * 2; // the child speaks for 2 s: a 440 Hz tone, 16-bit mono
        short[] voice = new short[samples];
        for (int i = 0; i < samples; i++) voice[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, samples - heard.get());
                if (n == 0) { SystemClock.sleep(5); return 0; } // silence until the page stops
                System.arraycopy(voice, heard.getAndAdd(n), data, offset, n);
                return n;
            }
        });
        shadowOf(app.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String url = app.backend.baseUrl() + "/h5/xdt/index.html?aiCourseId=2001";
        Activity course = app.open(LandscapeStandardWVActivity.class, new Intent(app.app, LandscapeStandardWVActivity.class).putExtra("url", url));
        web = LessonApp.await(() -> find(course.getWindow().getDecorView()));
        (client = web.new XDTWebViewClientImpl()).onPageFinished(web, url); // the course page has loaded

        call("startRecord2", "cb_1");
        for (int i = 0; i < 500 && heard.get() < samples; i++) Thread.sleep(10);
        call("stopRecord2", "cb_2");
        JsonObject saved = LessonApp.await(() -> answer("cb_2"));
        assertEquals("true", saved.get("success").getAsString());

        // an MP3 stream: MPEG frames back to back, as many as the samples spoken need (plus LAME's tag frame, delay and padding)
        byte[] mp3 = Files.readAllBytes(new File(saved.get("url").getAsString()).toPath());
        int frames = 0;
        for (int at = 0; at < mp3.length; frames++) {
            assertEquals("frame sync at " + at, 0xFFE0, (mp3[at] & 0xFF) << 8 | (mp3[at + 1] & 0xE0));
            at += 144000 * KBPS[(mp3[at + 2] >> 4) & 15] / rate + ((mp3[at + 2] >> 1) & 1);
        }
        assertTrue(frames + " frames", frames * 1152 >= samples && frames * 1152 <= samples + 4 * 1152);
    }
}
