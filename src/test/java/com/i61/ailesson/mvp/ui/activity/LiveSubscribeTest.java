package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.i61.aicourse.ui.activity.LessonApp;
import com.i61.ailesson.mvp.ui.fragment.HomeFragmentV2;
import com.i61.ailesson.start.AppFixture;
import com.i61.cms.data.LiveSubscribeEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab's live preview card's button subscribes to the coming live, and a second tap cancels it. */
@RunWith(RobolectricTestRunner.class)
public class LiveSubscribeTest {
    @Rule
    public final LessonApp app = new LessonApp();

    private boolean subscribed(long room) throws Exception {
        return app.post(app.token, "/pjx-live/o/liveSubscribe/getSubscribeStatus?roomId=" + room, "{}").get("data").getAsBoolean();
    }

    /** What the preview card's button posts: the card's current state, for the home page to act on. */
    private static String tap(Boolean isSubscribe, long room) throws InterruptedException {
        ShadowToast.reset();
        EventBus.getDefault().post(new LiveSubscribeEvent(isSubscribe, 1L, room, "直播预告", 1));
        return LessonApp.await(() -> ShadowToast.getTextOfLatestToast());
    }

    /** Taps the button of the home tab's preview card (room 702, to come), scrolling the home list to it, once it shows this text. */
    private static String tapCard(RecyclerView home, String button) throws InterruptedException {
        ShadowToast.reset();
        TextView notice = AppFixture.scrolledTo(home, button);
        assertNotNull("no live preview card showing " + button, notice);
        notice.performClick();
        return LessonApp.await(() -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePageSubscribesAndCancelsAComingLive() throws Exception {
        MainTabActivity main = app.open(MainTabActivity.class, new Intent(app.app, MainTabActivity.class));
        RecyclerView home = AppFixture.fragment(main.getSupportFragmentManager().getFragments(), HomeFragmentV2.class).recyclerView;
        assertEquals("预约成功", tapCard(home, "开播提醒"));
        assertTrue(subscribed(702));
        assertEquals("已取消预约", tapCard(home, "取消开播提醒"));
        assertFalse(subscribed(702));
        LessonApp.settle();
        assertEquals("直播已开始，无需预约", tap(false, 701));
        assertFalse(subscribed(701));
    }
}
