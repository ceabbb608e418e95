package com.calvevik.aicourse.sdk.web.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.calvevik.aicourse.sdk.web.LandscapeStandardWVActivity;
import com.calvevik.lib.webkit.XDTWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aicourse.ui.activity.LessonApp;
import com.i61.ailesson.start.AppFixture;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An XDT course page (which nothing in the app opens) calls startRecord2/stopRecord2: the voice is saved as MP3. */
@RunWith(RobolectricTestRunner.class)
public class XdtPageRecordingTest {
    @Rule
    public final LessonApp app = new LessonApp();
    private XDTWebView web;
    private XDTWebView.XDTWebViewClientImpl client;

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
        int rate = 48000, samples = rate * 2; // the child speaks for 2 s
        AtomicInteger heard = LessonApp.speak(rate, samples);
        shadowOf(app.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String url = app.backend.baseUrl() + "/h5/xdt/index.html?aiCourseId=2001";
        Activity course = app.open(LandscapeStandardWVActivity.class, new Intent(app.app, LandscapeStandardWVActivity.class).putExtra("url", url));
        web = LessonApp.await(() -> AppFixture.first(course.getWindow().getDecorView(), XDTWebView.class));
        (client = web.new XDTWebViewClientImpl()).onPageFinished(web, url); // the course page has loaded

        call("startRecord2", "cb_1");
        for (int i = 0; i < 500 && heard.get() < samples; i++) Thread.sleep(10);
        call("stopRecord2", "cb_2");
        JsonObject saved = LessonApp.await(() -> answer("cb_2"));
        assertEquals("true", saved.get("success").getAsString());

        // an MP3 stream: MPEG frames back to back, as many as the samples spoken need (plus LAME's tag frame, delay and padding)
        byte[] mp3 = Files.readAllBytes(new File(saved.get("url").getAsString()).toPath());
        int frames = LessonApp.mp3Frames(mp3, rate);
        assertTrue(frames + " frames", frames * 1152 >= samples && frames * 1152 <= samples + 4 * 1152);
        assertEquals("128 kbit/s", 9, (mp3[2] >> 4) & 15); // the frame header's bitrate index
    }
}
