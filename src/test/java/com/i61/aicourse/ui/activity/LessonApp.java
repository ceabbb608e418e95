package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.kv.KeyValueManager;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/**
 * The real app with the protocol agreed and a phone user signed in at the backend stand-in; the lesson page's side of its web
 * bridge. A JUnit rule: set up before each test, closed after it.
 */
public final class LessonApp extends ExternalResource {
    public BackendServer backend;
    public final Application app = ApplicationProvider.getApplicationContext();
    public String token;

    @Override
    protected void before() throws Exception {
        AppFixture.startBackend();
        backend = AppFixture.backend;
        HostInstrumentation.device();
        AppFixture.tieToThisApp();
        // a new download service takes the downloads' messages; the app's side takes them back, as on its first download in the JVM
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
        // the downloader binds its service through the context it holds, once per JVM: leave an earlier app's service, bind this app's
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        com.liulishuo.filedownloader.util.FileDownloadHelper.holdContext(app);
        AppFixture.agree();
        com.braririo.util.LocalStorage.removeKeyMP("KEY_AR_CONFIG", "KEY_AR_RESPONSE"); // the AR config an earlier test's app stored (see home())
        token = AppFixture.signIn("13900000041");
        // the live room, its player and chat service are made once per process, bound to the gateway they first saw
        for (String holder : new String[] {"com.i61.live.player.LiveRoom", "com.i61.live.player.LivePlayerService", "com.i61.im.tx.TXLiveIMService"}) {
            Field instance = Class.forName(holder).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        com.blankj.utilcode.util.Utils.init(app); // its activity list is made once per JVM: it must follow this test's app
    }

    /**
     * A first screen opens, so the app comes to the foreground and fetches its terminal and AR configs, as on a device. Each AR
     * config answer (the sign-in's, the foreground's) pauses every download in the download service: both are in before a test acts.
     */
    public Activity home() throws Exception {
        AppFixture.watchForeground();
        KeyValueManager.INSTANCE.getLiveConfig();
        await(() -> ARConfig.INSTANCE.getArConfigMP() != null);
        com.braririo.util.LocalStorage.removeKeyMP("KEY_AR_CONFIG", "KEY_AR_RESPONSE");
        Activity home = open(Activity.class, new Intent(app, Activity.class));
        await(() -> KeyValueManager.INSTANCE.getLiveConfig() != null && ARConfig.INSTANCE.getArConfigMP() != null);
        return home;
    }

    @Override
    protected void after() {
        ShadowAudioRecord.clearSource();
        try {
            AppFixture.closeScreens();
            settle(); // what leaving started (leaving a live room's chat group) ends before the next test
            AppFixture.stopBackend();
            AppFixture.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject post(String token, String path, String json) throws Exception {
        return AppFixture.call(token, path, json);
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        return AppFixture.open(screen, intent);
    }

    /** Runs the main looper (and its clock) until the value is there. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        return AppFixture.await(value, 600);
    }

    /** Lets the main looper and its clock run for a moment (answers posted to the UI thread, short delays). */
    public static void settle() throws InterruptedException {
        AppFixture.settle(100);
    }

    public static WebView webView(View v) {
        return AppFixture.webView(v);
    }

    /** The page calls android.h5ToNative(json); returns what native last handed to window.nativeToH5 (or null). */
    public static JsonObject page(Activity screen, String action, String params) {
        WebView web = webView(screen.getWindow().getDecorView());
        String before = shadowOf(web).getLastEvaluatedJavascript();
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"" + action + "\",\"actionPramas\":" + params + "}");
        ShadowLooper.idleMainLooper();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script == null || script.equals(before)) return null;
        String quoted = script.substring(script.indexOf("nativeToH5(") + 11, script.length() - 1);
        return JsonParser.parseString(JsonParser.parseString(quoted).getAsString()).getAsJsonObject();
    }

    /** Runs the main looper until native's last message to the page is the named answer (one that comes later, e.g. after an upload); returns it or null. */
    public static JsonObject answer(Activity screen, String action) throws InterruptedException {
        WebView web = webView(screen.getWindow().getDecorView());
        return await(() -> {
            String script = shadowOf(web).getLastEvaluatedJavascript();
            if (script == null || !script.contains("nativeToH5(")) return null;
            JsonObject m = JsonParser.parseString(JsonParser.parseString(script.substring(script.indexOf("nativeToH5(") + 11, script.length() - 1)).getAsString()).getAsJsonObject();
            return action.equals(m.get("actionName").getAsString()) ? m : null;
        });
    }

    /**
     * The child speaks into the microphone: a 440 Hz tone of this many 16-bit mono samples, then silence until the
     * recording stops. Returns the count of samples the recorder has read so far.
     */
    public static AtomicInteger speak(int rate, int samples) {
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

            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                short[] read = new short[size / 2];
                int n = readInShortArray(read, 0, read.length, blocking);
                ByteBuffer.wrap(data, offset, n * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(read, 0, n);
                return n * 2;
            }
        });
        return heard;
    }

    private static final int[] KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

    /** Walks an MPEG-1 layer III stream at this sample rate frame by frame (each starts with the frame sync); returns the frame count. */
    public static int mp3Frames(byte[] mp3, int rate) {
        int frames = 0;
        for (int at = 0; at < mp3.length; frames++) {
            assertEquals("frame sync at " + at, 0xFFE0, (mp3[at] & 0xFF) << 8 | (mp3[at + 1] & 0xE0));
            at += 144000 * KBPS[(mp3[at + 2] >> 4) & 15] / rate + ((mp3[at + 2] >> 1) & 1);
        }
        return frames;
    }
}
