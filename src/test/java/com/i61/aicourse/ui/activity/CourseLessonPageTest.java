/*
 * Opens CourseVideoActivity through the LessonApp rule and talks to it over the JS bridge with
 * LessonApp.page, which returns the page's reply as JSON. The first test reaches the page through
 * AppRouter and checks its orientation, the URL it loads, the params handed back, the video
 * download check and the removal of the loading view. The second test checks that a playlist sent
 * by the page ends up in the bound MusicService. The third counts GyroscopeSensorHelper listeners
 * while the page starts and stops the eye-care watch.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import com.i61.base.util.EyeProtectionManager;
import com.i61.base.util.GyroscopeSensorHelper;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import com.google.gson.JsonObject;
import com.i61.aicourse.R;
import com.i61.airouter.AppRouter;
import com.i61.aimedia.global.MusicService;
import com.i61.aimedia.global.MusicServiceRemote;
import com.i61.aiutil.entity.bean.Lesson;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lesson opens as a full-screen landscape page whose JS bridge commands the native side answers. */
@RunWith(RobolectricTestRunner.class)
public class CourseLessonPageTest {
    /**
     * As an instance field, the rule is created anew for each test method.
     */
    @Rule
    public final LessonApp app = new LessonApp();

    @Test
    public void lessonPageLoadsWithItsParamsHandedToThePageOverTheBridge() throws Exception {
        Lesson lesson = new Lesson();
        lesson.setCourseId(101L);
        lesson.setUserCourseId(7L);
        lesson.setCourseCategoryId(1L);
        String url = app.backend.baseUrl() + "/h5/lesson?userCourseId=7&theme=blue";
        // The router starts the activity itself, so the intent used below carries exactly the
        // extras the router sets.
        AppRouter.jump2CourseVideo(url, lesson, "12-01", 2, "课程表");
        // The intent is taken from the application's queue of started activities, waiting until
        // the router has put it there.
        Intent routed = LessonApp.await(() -> shadowOf(app.app).getNextStartedActivity());
        CourseVideoActivity page = app.open(CourseVideoActivity.class, routed);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        Uri loaded = Uri.parse(shadowOf(LessonApp.webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("/h5/lesson", loaded.getPath());
        // theme is dropped from the loaded URL, yet it still reaches the page through
        // getToWebTTParams below.
        assertNull(loaded.getQueryParameter("theme"));
        // aiCourseUrlVersion is added to the loaded URL and must not be empty.
        assertFalse(loaded.getQueryParameter("aiCourseUrlVersion").isEmpty());

        JsonObject params = LessonApp.page(page, "getToWebTTParams", "{}");
        assertEquals("getToWebTTParamsCallback", params.get("actionName").getAsString());
        JsonObject p = params.getAsJsonObject("actionPramas");
        assertEquals("blue", p.get("theme").getAsString());
        // courseId comes from the Lesson given to the router, not from the URL.
        assertEquals(101, p.get("courseId").getAsInt());

        String video = app.backend.baseUrl() + "/files/fish.mp4";
        JsonObject downloaded = LessonApp.page(page, "checkVideoDownloaded", "{\"url\":\"" + video + "\"}");
        // fish.mp4 is reported with state 0, and its URL is echoed back in the reply.
        assertEquals(0, downloaded.getAsJsonObject("actionPramas").get("state").getAsInt());
        assertEquals(video, downloaded.getAsJsonObject("actionPramas").get("url").getAsString());

        // The view is looked up before removeInitLoading; a null parent afterwards shows it was
        // detached from the page.
        android.view.View loading = page.findViewById(R.id.lay_game_web_loading);
        LessonApp.page(page, "removeInitLoading", "{}");
        assertNull(loading.getParent());
    }

    /** A child who allowed notifications hears the page's playlist from the global music service, from the song the page names. */
    @Test
    public void pagePlaylistGoesToTheMusicServiceWhenNotificationsAreAllowed() throws Exception {
        // POST_NOTIFICATIONS is granted first, because the playlist goes to the music service only
        // when notifications are allowed.
        shadowOf(app.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CourseVideoActivity page = app.open(CourseVideoActivity.class, new Intent(app.app, CourseVideoActivity.class)
                .putExtra("web_url", app.backend.baseUrl() + "/h5/lesson?userCourseId=7"));
        // The page names audioId 2 as the song to start from, and only that entry has a URL.
        LessonApp.page(page, "gPlayAudioGlobal", "{\"audioId\":\"2\",\"playMode\":\"1\",\"playlist\":[{\"audioId\":\"1\",\"title\":\"小星星\"},"
                + "{\"audioId\":\"2\",\"title\":\"两只老虎\",\"url\":\"" + app.backend.baseUrl() + "/files/tiger.mp3\"}]}");
        MusicService music = LessonApp.await(() -> MusicServiceRemote.INSTANCE.getMusicService()); // the service the page binds
        // Both entries are queued, including the first one, which has no URL.
        assertEquals(2, music.getPlayingQueue().size());
        // Playback starts asynchronously, so the test waits for the current song to become the
        // named one.
        assertTrue("the named song is not playing", LessonApp.await(() -> "两只老虎".equals(music.getCurrentSong().getTitle())));
    }

    /**
     * Counts only the registered sensor listeners that are GyroscopeSensorHelper instances, which
     * is how the watch shows up here.
     */
    private static long lyingDownWatchers(SensorManager sensors) {
        return shadowOf(sensors).getListeners().stream().filter(l -> l instanceof GyroscopeSensorHelper).count();
    }

    /** With the lying-down warning on, the page pauses and resumes the eye-care watch. */
    @Test
    public void pageStopsAndStartsTheEyeCareWatch() throws Exception {
        // The lying-down hint is a global switch; finally turns it off again so later tests see it
        // off.
        EyeProtectionManager.INSTANCE.setLayHintOn(true);
        try {
            SensorManager sensors = (SensorManager) app.app.getSystemService(Context.SENSOR_SERVICE);
            CourseVideoActivity page = app.open(CourseVideoActivity.class, new Intent(app.app, CourseVideoActivity.class)
                    .putExtra("web_url", app.backend.baseUrl() + "/h5/lesson?userCourseId=7")
                    .putExtra("lesson_info", "{\"courseId\":101,\"userCourseId\":7,\"courseCategoryId\":1}"));
            LessonApp.page(page, "startEyeCareService", "{}");
            // Start, stop, start must give 1, 0, 1: stopping unregisters the listener, and
            // starting again adds no duplicate.
            assertEquals(1, lyingDownWatchers(sensors));
            LessonApp.page(page, "stopEyeCareService", "{}");
            assertEquals(0, lyingDownWatchers(sensors));
            LessonApp.page(page, "startEyeCareService", "{}");
            assertEquals(1, lyingDownWatchers(sensors));
        } finally {
            EyeProtectionManager.INSTANCE.setLayHintOn(false);
        }
    }
}
