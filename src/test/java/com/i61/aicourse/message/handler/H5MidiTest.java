/*
 * Opens the music lesson page against a fresh backend and drives it through its webInterface with
 * MIDI actions, collecting every reply in page. The ShadowMediaPlayer provider makes every source
 * report 4000 ms, so idling the main looper for 4100 ms carries playback past its end and produces
 * the finish reply. tearDown resets that static provider so that later tests do not inherit it.
 */
package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertEquals;

import com.i61.ailesson.start.AppFixture;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** A music lesson plays a MIDI accompaniment from its URL to its end, and piano notes sound, also where the native synthesizer is missing. */
@RunWith(RobolectricTestRunner.class)
public class H5MidiTest extends AppFixture {
    /**
     * A concurrent list lets replies be added from another thread while the test reads and clears
     * it.
     */
    private final List<NativeMessage> page = new CopyOnWriteArrayList<>();
    private CourseVideoActivity lesson;

    @Before
    public void setUp() throws Exception {
        freshBackend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4_000, 0)); // the host's player: any source lasts 4 s
        lesson = lessonPage("/h5/music", page);
    }

    @After
    public void tearDown() throws Exception {
        ShadowMediaPlayer.resetStaticState();
    }

    private Object state(String action) throws InterruptedException {
        return answer(page, action).actionPramas.get("state");
    }

    private void send(String action, String params) {
        // The action and params are spliced into JSON text, so params must already be a JSON
        // object literal.
        lesson.webInterface.h5ToNative("{\"actionName\":\"" + action + "\",\"actionPramas\":" + params + "}");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void midiAccompanimentIsFetchedAndPlaysToItsEnd() throws Exception {
        // Putting a few bytes that only begin a MIDI file makes the URL served by the backend
        // exist before the page asks for it.
        new OkHttpClient().newCall(new Request.Builder().url(base + "/files/song-12.mid")
                .put(RequestBody.create(MediaType.get("audio/midi"), "MThd".getBytes())).build()).execute().close();
        send("startPlayMIDI", "{\"url\":\"" + base + "/files/song-12.mid\"}");
        assertEquals(0, state("startPlayMIDICallback"));
        // Clearing leaves the finish reply as the only one state looks for.
        page.clear();
        // 4100 ms is 100 ms past the 4000 ms every source reports, so the end of playback falls
        // inside this idle.
        ShadowLooper.idleMainLooper(4_100, TimeUnit.MILLISECONDS);
        assertEquals(0, state("finishedPlayMIDICallback"));

        send("startPlayMIDI", "{\"url\":\"" + base + "/files/none.mid\"}");
        // A URL the backend has no file for is refused with state 1, and the reply is expected
        // under the bare action name.
        assertEquals(1, state("startPlayMIDI"));
    }

    @Test
    public void pianoNotesSoundInBothModes() throws Exception {
        // Compat mode 1 and mode 0 must both answer state 0; mode 0 has to succeed even without
        // the native synthesizer.
        send("playMIDINote", "{\"note\":60,\"duration\":0.5,\"velocity\":90,\"useCompatMode\":1}");
        assertEquals(0, state("playMIDINoteCallback"));
        page.clear();
        send("playMIDINote", "{\"note\":62,\"duration\":0.5,\"velocity\":90,\"useCompatMode\":0}"); // no native synthesizer here
        assertEquals(0, state("playMIDINoteCallback"));
        page.clear();
        // Without a note or a duration, the note is refused with state 1.
        send("playMIDINote", "{\"velocity\":90}");
        assertEquals(1, state("playMIDINoteCallback"));
    }
}
