/*
 * Plays course videos in AICommonVideoActivity by pushing the looper clock forward, then asks the
 * backend what was recorded. For a record it checks the watched flag; for a lesson's video it
 * checks the saved position. The page takes its playlist from the video_media_list and
 * cur_video_pos extras, and a new intent with other extras replaces the current video. Each test
 * signs in with its own phone number, so records of different tests stay apart.
 */
package com.i61.ailesson.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonElement;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.activity.ThemeCourseActivity;
import com.i61.aimedia.entity.VideoMediaInfo;
import com.i61.airouter.AppRouter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A recorded course video the gateway's file host serves plays in the full-screen player to its end, where the end
 * view shows and the record is marked watched; a lesson's video played to its end reports its play position.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoPlayTest extends AppFixture {
    /** Lets the page's player play, a second of the player's clock a step, until the video has ended (clips last up to 5 minutes). */
    private static void playToEnd(AICommonVideoActivity page) throws InterruptedException {
        // Each round sleeps 10 ms of real time for the player's background work, then advances the
        // main looper by one second. The 600 rounds cover 600 s of player time, twice the 5-minute
        // clip limit.
        for (int i = 0; i < 600 && !page.getCurVideoPlayerEnded(); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); }
        assertTrue("the video did not play to its end", page.getCurVideoPlayerEnded());
    }

    @Test
    public void videoPlaysToItsEndAndIsMarkedWatched() throws Exception {
        signIn("13900005555");
        ArrayList<VideoMediaInfo> list = new ArrayList<>();
        // Record id 3111 here is the same id the watched query asks about at the end.
        list.add(new VideoMediaInfo(base + "/files/record-3111.mp4", 3111L, true, 1)); // the seed's first record
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AICommonVideoActivity.class)
                .putExtra("video_media_list", list).putExtra("cur_video_pos", 0);
        AICommonVideoActivity page = open(AICommonVideoActivity.class, intent);
        playToEnd(page);
        assertEquals(View.VISIBLE, page.getCommonVideoPlayerView().getExoEndView().getVisibility());
        // Gives the watched report, sent once the video ends, a second to reach the backend before
        // it is queried.
        settle(1000);
        assertEquals("true", post("/pjx-mobile/o/user/lesson/hasWatched", "{\"recordId\":3111}").get("data").getAsString());
    }

    @Test
    public void aNewIntentSwitchesThePlayerToItsVideo() throws Exception {
        signIn("13900005557");
        ArrayList<VideoMediaInfo> first = new ArrayList<>(), next = new ArrayList<>();
        first.add(new VideoMediaInfo(base + "/files/record-3111.mp4", 3111L, true, 1));
        next.add(new VideoMediaInfo(base + "/files/record-3112.mp4", 3112L, true, 1));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AICommonVideoActivity.class);
        ActivityController<AICommonVideoActivity> screen = start(AICommonVideoActivity.class,
                new Intent(intent).putExtra("video_media_list", first).putExtra("cur_video_pos", 0));
        // newIntent delivers the second playlist to the same activity instance. The assertions
        // require both the current media and the player view's URL to switch to it.
        screen.newIntent(new Intent(intent).putExtra("video_media_list", next).putExtra("cur_video_pos", 0));
        assertEquals(base + "/files/record-3112.mp4", screen.get().getCurVideoMedia().getUrl());
        assertEquals(base + "/files/record-3112.mp4", screen.get().getCommonVideoPlayerView().getVideoUrl());
    }

    @Test
    public void lessonVideoPlayedToItsEndReportsItsPosition() throws Exception {
        signIn("13900005556");
        // Moves the user's start back two days, which the test relies on to have the third lesson
        // unlocked.
        backend.backdateUser("13900005556", 2); // the third lesson, a single video of 90 s, has unlocked
        AppRouter.get().handle("/app/ThemeCourseActivity?keyCourseCategoryId=1");
        View lessons = open(ThemeCourseActivity.class, nextStarted()).findViewById(R.id.view_recycler);
        // Scrolls the lesson list until the row with this title is bound, because tapRow needs its
        // view to exist.
        assertNotNull(scrolledTo(first(lessons, RecyclerView.class), "我的小房子"));
        tapRow(lessons, "我的小房子", R.id.item_view);
        playToEnd(open(AICommonVideoActivity.class, nextStarted("the lesson video")));

        // Looks up the lesson's userCourseId by title in the unlocked list. It stays 0 if no title
        // matches.
        long lesson = 0;
        for (JsonElement l : post("/pjx-mobile/o/user/lessonV2/getUnLockThemeCourseList", "{\"courseCategoryId\":1}").getAsJsonObject("data").getAsJsonArray("courseList"))
            if (l.getAsJsonObject().get("courseTitle").getAsString().equals("我的小房子")) lesson = l.getAsJsonObject().get("userCourseId").getAsLong();
        settle(1000);
        // A position of 90 equals the full length of the 90-second video, which shows the position
        // was reported at its end.
        assertEquals(90, post("/pjx-mobile/o/user/lesson/getUserCourseData", "{\"userCourseId\":" + lesson + "}").getAsJsonObject("data").get("position").getAsLong());
    }
}
