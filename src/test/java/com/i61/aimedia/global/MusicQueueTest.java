/*
 * Drives MusicService directly. setUp creates the service under Robolectric with ARouter ready.
 * Each step either sends an intent to onStartCommand or calls a public method, then settle() runs
 * the service's playback looper so the request takes effect before the current song is read. The
 * first test walks skip and rewind through the repeat modes; the second edits the queue and feeds
 * it invalid queues. tearDown destroys the service and removes the route added in setUp from
 * ARouter's static table.
 */
package com.i61.aimedia.global;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The global audio service plays an H5 playlist and moves through it by the notification's skip/rewind and the repeat mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicQueueTest {
    /**
     * setUp registers this path against a plain Activity, and tearDown deletes it again.
     */
    private static final String COURSE_PAGE = "/aicourse/CourseVideoActivity";
    private ServiceController<MusicService> controller;
    private MusicService service;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        ARouter.init(app); // as the app starts it: the notification's tap target is a route
        // the course page's route table is not in the build yet: a plain activity stands for it
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(COURSE_PAGE,
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, COURSE_PAGE, "aicourse", -1, Integer.MIN_VALUE)));
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
    }

    @After
    @SuppressWarnings("unchecked")
    public void tearDown() throws Exception {
        controller.destroy();
        // Warehouse.routes is static and outlives the test, so the path added in setUp is taken
        // out by reflection to keep later tests clear of it.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).remove(COURSE_PAGE);
    }

    /** Lets the service's playback thread handle what was sent to it. */
    private void settle() throws Exception {
        // playerHandler is private, so reflection reaches it; idling its looper runs every message
        // posted to the playback thread so far.
        Field f = MusicService.class.getDeclaredField("playerHandler");
        f.setAccessible(true);
        shadowOf(((Handler) f.get(service)).getLooper()).idle();
    }

    private String command(String action) throws Exception {
        // Each command passes flags 0 and startId 1, and the title is read only after settle so
        // the command has been handled.
        service.onStartCommand(new Intent(action), 0, 1);
        settle();
        return service.getCurrentSong().getTitle();
    }

    private static ArrayList<Song> songs(String... titles) {
        ArrayList<Song> list = new ArrayList<>();
        for (String t : titles) list.add(new Song(t, t, "", 1000, "http://127.0.0.1:1/" + t + ".mp3", null));
        return list;
    }

    @Test
    public void playlistPlaysFromTheFirstSongAndSkipsByTheRepeatMode() throws Exception {
        // The songs travel in the intent as a parcelable list under the playlist extra key; the
        // asserts show playback starts at index 0.
        service.onStartCommand(new Intent("com.i61.music.play.playlist")
                .putParcelableArrayListExtra("com.i61.music.intentextra.playlist", songs("a", "b", "c")), 0, 1);
        settle();
        assertEquals(3, service.getPlayingQueue().size());
        assertEquals("a", service.getCurrentSong().getTitle());
        assertEquals("a", command("com.i61.music.rewind"));   // no repeat: stays on the first
        assertEquals("b", command("com.i61.music.skip"));
        assertEquals("c", command("com.i61.music.skip"));
        assertEquals("c", command("com.i61.music.skip"));     // no repeat: stays on the last

        service.cycleRepeatMode();                              // all
        assertEquals("a", command("com.i61.music.skip"));
        assertEquals("c", command("com.i61.music.rewind"));

        service.cycleRepeatMode();                              // this song
        service.playNextSong(false);                            // a track ending replays it
        settle();
        assertEquals("c", service.getCurrentSong().getTitle());
        assertEquals("a", command("com.i61.music.skip"));      // a tap still moves on
        service.cycleRepeatMode();
        // Three cycles bring the mode back to the start: none, then all, then this song, then
        // none.
        assertEquals(MusicService.REPEAT_MODE_NONE, service.getRepeatMode());
    }

    @Test
    public void queueEditsKeepTheCurrentSongAndBadQueuesAreIgnored() throws Exception {
        // Starting at index 1 makes "b" the current song.
        service.openQueue(songs("a", "b", "c", "d"), 1, false);
        settle();
        // Moving "a" from 0 to the end gives b,c,d,a, so the current song stays b but its position
        // drops to 0.
        service.moveSong(0, 3);
        settle();
        assertEquals("b", service.getCurrentSong().getTitle());
        assertEquals(0, service.getPosition());
        // Moving the last song back to the front restores a,b,c,d, which the final title check
        // confirms, with b still current.
        service.moveSong(3, 0);
        assertEquals("b", service.getCurrentSong().getTitle());

        // Index 5 lies outside a one-song queue, the next list is empty, and the play intent
        // carries no playlist; the asserts below show that none of the three replaced the queue or
        // the current song.
        service.openQueue(songs("x"), 5, true);
        service.openQueue(new ArrayList<>(), 0, true);
        service.onStartCommand(new Intent("com.i61.music.play.playlist"), 0, 1);
        settle();
        List<String> titles = new ArrayList<>();
        for (Song s : service.getPlayingQueue()) titles.add(s.getTitle());
        assertEquals(List.of("a", "b", "c", "d"), titles);
        assertEquals("b", service.getCurrentSong().getTitle());
    }
}
