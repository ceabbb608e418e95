package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.network.RxRetrofitBuilder;
import com.liulishuo.okdownload.OkDownload;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import stubs.backend.BackendServer;

/** Job 59: a music lesson plays a MIDI accompaniment from its URL to its end, and piano notes sound, also where the native synthesizer is missing. */
@RunWith(RobolectricTestRunner.class)
public class H5MidiTest {
    private final BackendServer backend = new BackendServer();
    private final List<NativeMessage> page = new CopyOnWriteArrayList<>();
    private String base;
    private CourseVideoActivity lesson;

    @Before
    public void setUp() throws Exception {
        try { // as AppSdkManager does once the privacy protocol is agreed to
            OkDownload.setSingletonInstance(new OkDownload.Builder(ApplicationProvider.getApplicationContext()).build());
        } catch (IllegalArgumentException alreadySetInThisProcess) { }
        System.setProperty(AppConfig.BASE_URL_PROPERTY, base = backend.start(0));
        RxRetrofitBuilder.retrofit = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4_000, 0)); // the host's player: any source lasts 4 s
        lesson = Robolectric.buildActivity(CourseVideoActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CourseVideoActivity.class).putExtra("web_url", base + "/h5/music")).setup().get();
        lesson.webInterface = new CommonWebInterface(lesson, lesson) {
            @Override public void onReceiveH5Message(H5Message m) { lesson.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { page.add(m); }
        };
    }

    @After
    public void tearDown() throws Exception {
        ShadowMediaPlayer.resetStaticState();
        HostInstrumentation.restore();
        RxRetrofitBuilder.retrofit = null;
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        backend.stop();
    }

    private Object state(String action) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (NativeMessage m : page) if (action.equals(m.actionName)) return m.actionPramas.get("state");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("the page got no " + action + " (got " + page.size() + " messages)");
    }

    private void send(String action, String params) {
        lesson.webInterface.h5ToNative("{\"actionName\":\"" + action + "\",\"actionPramas\":" + params + "}");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void midiAccompanimentIsFetchedAndPlaysToItsEnd() throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(base + "/files/song-12.mid")
                .put(RequestBody.create(MediaType.get("audio/midi"), "MThd".getBytes())).build()).execute().close();
        send("startPlayMIDI", "{\"url\":\"" + base + "/files/song-12.mid\"}");
        assertEquals(0, state("startPlayMIDICallback"));
        page.clear();
        ShadowLooper.idleMainLooper(4_100, TimeUnit.MILLISECONDS);
        assertEquals(0, state("finishedPlayMIDICallback"));

        send("startPlayMIDI", "{\"url\":\"" + base + "/files/none.mid\"}");
        assertEquals(1, state("startPlayMIDI"));
    }

    @Test
    public void pianoNotesSoundInBothModes() throws Exception {
        send("playMIDINote", "{\"note\":60,\"duration\":0.5,\"velocity\":90,\"useCompatMode\":1}");
        assertEquals(0, state("playMIDINoteCallback"));
        page.clear();
        send("playMIDINote", "{\"note\":62,\"duration\":0.5,\"velocity\":90,\"useCompatMode\":0}"); // no native synthesizer here
        assertEquals(0, state("playMIDINoteCallback"));
        page.clear();
        send("playMIDINote", "{\"velocity\":90}");
        assertEquals(1, state("playMIDINoteCallback"));
    }
}
