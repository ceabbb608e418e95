/*
 * Drives the replay list end to end under Robolectric. The test routes to the list screen with a
 * lesson_info JSON extra, opens the started intent, and finds a row by its title text in the
 * window's view tree. It checks that row's content and that no row exists for a room still to
 * come. Tapping the row must then start the common video activity with exactly one video, served
 * from the test backend. The row helper ties the lookups to the click, because it hands back the
 * recycler's child row rather than the inner title text.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.i61.aicourse.ui.activity.LessonApp;
import com.i61.ailesson.R;
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity;
import com.i61.aimedia.entity.VideoMediaInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Past live recordings are listed from the gateway and a tapped one plays. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackListTest {
    @Rule
    public final LessonApp app = new LessonApp();

    /**
     * Searches the tree depth first for a TextView whose text equals title, and returns null when
     * there is none. When the match sits under a RecyclerView, the method returns the
     * RecyclerView's direct child that holds it, so callers get the whole row, which carries
     * tv_content and takes the click. Under other view groups the found view is passed up
     * unchanged.
     */
    private static View row(View v, String title) {
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return v instanceof androidx.recyclerview.widget.RecyclerView ? ((ViewGroup) v).getChildAt(i) : found;
            }
        return null;
    }

    @Test
    public void replaysAreListedAndATappedOnePlays() throws Exception {
        app.home();
        ARouter.getInstance().build("/app/LivePlaybackListActivity").withString("lesson_info", "{\"courseCategoryId\":1,\"courseType\":3}").navigation();
        // Routing starts the activity asynchronously, so the started intent is awaited first and
        // then launched with app.open to get a live instance.
        Intent routed = LessonApp.await(() -> shadowOf(app.app).getNextStartedActivity());
        LivePlaybackListActivity list = app.open(LivePlaybackListActivity.class, routed);
        View item = LessonApp.await(() -> row(list.getWindow().getDecorView(), "秋天的树"));
        assertEquals("用树叶作画", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        // Null means that no TextView with this title exists anywhere in the window.
        assertNull("a room still to come is no replay", row(list.getWindow().getDecorView(), "新年贺卡"));

        // The click goes to the recycler row that row() returned, not to the title text.
        item.performClick();
        Intent play = LessonApp.await(() -> shadowOf(app.app).getNextStartedActivity());
        assertEquals(AICommonVideoActivity.class.getName(), play.getComponent().getClassName());
        // The extra comes back as a serializable ArrayList. One entry is expected, and its URL is
        // the backend base URL plus the replay file path.
        List<VideoMediaInfo> videos = (ArrayList<VideoMediaInfo>) play.getSerializableExtra("video_media_list");
        assertEquals(1, videos.size());
        assertEquals(app.backend.baseUrl() + "/files/live-703-replay.mp4", videos.get(0).getUrl());
    }
}
