package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.aicourse.ui.activity.LessonApp;
import com.i61.cms.data.LiveSubscribeEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 50: a live preview card's button subscribes to the coming live, and a second tap cancels it. */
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

    @Test
    public void homePageSubscribesAndCancelsAComingLive() throws Exception {
        app.open(MainTabActivity.class, new Intent(app.app, MainTabActivity.class));
        LessonApp.settle();
        assertEquals("预约成功", tap(null, 702));
        assertTrue(subscribed(702));
        LessonApp.settle();
        assertEquals("已取消预约", tap(true, 702));
        assertFalse(subscribed(702));
        LessonApp.settle();
        assertEquals("直播已开始，无需预约", tap(false, 701));
        assertFalse(subscribed(701));
    }
}
