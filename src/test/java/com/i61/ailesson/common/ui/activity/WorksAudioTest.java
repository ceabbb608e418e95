/*
 * Drives the audio work page against Robolectric's shadow media player. open registers a 60-second
 * media entry for the URL and builds the activity. It then reaches the page's MediaPlayer through
 * reflection, fires its prepared listener and advances the main looper so playback and the
 * progress ring start. The tests advance the looper to move simulated playback time: they tap the
 * display and the play button to pause and resume, or fire the error listener. Shadow state is
 * static, so it is reset after every test.
 */
package com.i61.ailesson.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.base.widget.progressBar.RoundProgressBar;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** An audio work and the audio player's state changes: the work plays at once, pauses and resumes on taps, and shows its play button again when done or failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorksAudioTest {
    /**
     * The shadow player finds its media info by matching this exact string as a data source, so
     * the same constant must be used for registration and for the intent.
     */
    private static final String AUDIO = "http://127.0.0.1:1/files/work-7.mp3";
    private WorksAudioActivity page;
    private View playButton;
    private RoundProgressBar ring;

    @After
    public void tearDown() {
        // Media info registered with addMediaInfo is static; without this reset it would carry
        // into the next test.
        ShadowMediaPlayer.resetStaticState();
    }

    /** Opens the work; the host's player prepares it when the test says so. */
    private MediaPlayer open() throws Exception {
        // The MediaInfo holds a 60,000 ms duration and a preparation delay of -1. That delay keeps
        // preparation from completing on its own, which is why invokePreparedListener is called
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new MediaInfo(60_000, -1));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WorksAudioActivity.class)
                .putExtra(WorksAudioActivity.KEY_AUDIO_URL, AUDIO).putExtra(WorksAudioActivity.KEY_AUDIO_COVER, "http://127.0.0.1:1/assets/cover.png");
        page = Robolectric.buildActivity(WorksAudioActivity.class, intent).setup().get();
        playButton = page.findViewById(R.id.img_btn_audio_play);
        ring = page.findViewById(R.id.audio_progress);
        // Before the player is prepared, both the play button and the ring are hidden.
        assertEquals(View.GONE, playButton.getVisibility());
        assertEquals(View.GONE, ring.getVisibility());
        // Reflection reads the page's audioPlayer field and then that object's mMediaPlayer.
        // Renaming either field makes getDeclaredField throw and fails every test here.
        Field f = WorksAudioActivity.class.getDeclaredField("audioPlayer");
        f.setAccessible(true);
        Object player = f.get(page);
        Field mp = player.getClass().getDeclaredField("mMediaPlayer");
        mp.setAccessible(true);
        MediaPlayer media = (MediaPlayer) mp.get(player);
        // Confirms that the page handed the player exactly the intent's URL.
        assertEquals(DataSource.toDataSource(AUDIO), shadowOf(media).getDataSource());
        shadowOf(media).invokePreparedListener();
        // A 100 ms tick lets the work posted by the prepared callback run, so playback has started
        // when open returns.
        play(100);
        return media;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due. This also
     * moves the shadow player's playback position forward.
     */
    private static void play(long ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

    @Test
    public void audioWorkPlaysPausesResumesAndEnds() throws Exception {
        open();
        assertEquals(View.VISIBLE, ring.getVisibility());
        play(30_000);
        // After 30 s of a 60 s track the ring should read 50. The 49 to 51 range allows for the
        // interval between progress updates.
        assertTrue(String.valueOf(ring.getProgress()), ring.getProgress() >= 49 && ring.getProgress() <= 51);

        // Tapping the display pauses playback and shows the play button.
        page.findViewById(R.id.audio_display_container).performClick();
        assertEquals(View.VISIBLE, playButton.getVisibility());
        int paused = ring.getProgress();
        play(10_000);
        // Ten seconds pass while paused, and the progress must not move.
        assertEquals(paused, ring.getProgress());

        playButton.performClick();
        assertEquals(View.GONE, playButton.getVisibility());
        // Thirty seconds remain at resume, and the extra second makes sure completion fires.
        // Completion fills the ring to 100 and brings the play button back.
        play(31_000);
        assertEquals(100, ring.getProgress());
        assertEquals(View.VISIBLE, playButton.getVisibility());
    }

    @Test
    public void aPlaybackErrorShowsThePlayButtonAgain() throws Exception {
        MediaPlayer media = open();
        assertEquals(View.GONE, playButton.getVisibility());
        // An error behaves like completion: the ring jumps to 100 and the play button shows again.
        shadowOf(media).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(View.VISIBLE, playButton.getVisibility());
        assertEquals(100, ring.getProgress());
    }
}
