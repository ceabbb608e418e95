/*
 * Covers the indicators on the main tab bar. Before each test the protocol is agreed, the cached
 * CMS tab set is removed and a new user signs in, so each test starts with its own account on the
 * server. mainTabs() walks from splash to the tabs as a launch does, and dot() reads a tab's
 * badge. The tests check the coupon bubble and the Mine badge, the lesson badge against unread
 * comments and then new lessons, the lesson icon swapping to back-to-top through EventBus strings,
 * and exit on a second back press.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.i61.ailesson.R;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.cms.CmsManager;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Coupon bubble and Mine red dot, the lesson tab's dot, back-to-top on the lesson tab, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabIndicatorsTest extends AppFixture {
    /**
     * This counter is appended to a phone prefix to give each test its own user. It is static
     * because JUnit creates a new instance for every test.
     */
    private static int phones;

    @Before
    public void newUser() throws Exception {
        agree();
        // Each test starts with no cached CMS tabs, and the lesson-dot test waits for them to be
        // cached again.
        LocalStorage.removeKey("cms_cache_tab");
        signIn("1380000301" + phones++);
    }

    /** From the launcher to the main tabs, as the app goes (past a splash ad that an earlier run cached). */
    private ActivityController<MainTabActivity> mainTabs() throws InterruptedException {
        // Splash starts with no intent, and the intent it starts next launches the tabs.
        start(SplashActivity.class, null);
        Intent main = nextStarted("main tabs");
        return start(MainTabActivity.class, main);
    }

    /**
     * Returns true when the tab's message badge is VISIBLE. Here tab 1 is the lesson tab and tab 3
     * is Mine.
     */
    private static boolean dot(MainTabActivity tabs, int tab) {
        return tabs.tabLayout.getMsgView(tab).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newCouponShowsABubbleAndAMineDotThatATapClears() throws Exception {
        MainTabActivity tabs = mainTabs().get();
        await("coupon bubble", () -> tabs.couponRemindView.getVisibility() == View.VISIBLE);
        assertEquals("你有一张优惠券", tabs.couponTitleView.getText().toString());
        assertEquals("20元", tabs.couponPicView.getText().toString());
        assertEquals("立减20元", tabs.couponSubTitleView.getText().toString());
        // A new coupon shows the bubble with its title, amount and subtitle, and also puts the
        // badge on tab 3.
        assertTrue(dot(tabs, 3));

        tabs.couponRemindView.performClick();
        Intent page = nextStarted("coupon page");
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/h5/coupons", page.getStringExtra("web_url"));
        // The tap opens the coupon page and clears the badge. The server's red point must then
        // come back with code 0 and no data field.
        await("mine dot cleared", () -> !dot(tabs, 3));
        await("red point read at the server", () -> {
            try {
                JsonObject remind = post("/pjx-pay/o/coupon/getRedPoint", "{}");
                return remind.get("code").getAsInt() == 0 && !remind.has("data");
            } catch (Exception e) {
                // The await lambda cannot throw checked exceptions, so a failed post is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void lessonTabDotFollowsUnreadCommentsThenNewLessons() throws Exception {
        Intent main = mainTabs().get().getIntent();
        // The first launch must have cached the CMS tabs before a second MainTabActivity starts
        // with the same intent. That second instance is the one whose tab icon and badge are
        // checked.
        await("CMS tabs cached for the next launch", () -> CmsManager.Companion.getCmsTab() != null);
        ActivityController<MainTabActivity> screen = start(MainTabActivity.class, main);
        MainTabActivity tabs = screen.get();
        assertNotNull("CMS tab icon shown", tabs.tabLayout.getIconView(1).getDrawable());
        await("lesson dot", () -> dot(tabs, 1));

        // Marking comments as clicked and resuming clears only the comment reason. The loop below
        // idles the main looper 50 times with 10 ms sleeps, about half a second, and the badge
        // must stay because a new lesson is still unread.
        post("/pjx-statistics/eventCollect/userCommentClickEventCollect", "{}");
        screen.pause().resume();
        for (int i = 0; i < 50; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue("a new lesson still marks the tab", dot(tabs, 1));

        long lesson = post("/pjx-mobile/o/user/lessonV2/getUnLockCourseList", "{}").getAsJsonObject("data")
                .getAsJsonObject("newUnLockCourseList").getAsJsonArray("courseList").get(0).getAsJsonObject().get("userCourseId").getAsLong();
        // Setting the first newly unlocked lesson's status to 1 and resuming leaves nothing to
        // flag, so the badge goes away.
        post("/pjx-mobile/o/user/lesson/updateLessonStatus", "{\"userCourseId\":" + lesson + ",\"lessonStatus\":1}");
        screen.pause().resume();
        await("lesson dot cleared", () -> !dot(tabs, 1));
    }

    /** The lesson list's side of the events. */
    public static class ListEvents {
        /**
         * Records every String event posted while this object is registered.
         */
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(String event) { posted.add(event); }
    }

    @Test
    public void lessonTabTurnsIntoBackToTopWhileTheListIsScrolledDownAndReselectingItAsksTheListUp() throws Exception {
        // This opens directly on tab 1, without going through splash.
        MainTabActivity tabs = start(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 1)).get();
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Bitmap expand = ((android.graphics.drawable.BitmapDrawable) tabs.tabLayout.getIconView(2).getDrawable()).getBitmap();
        // Shifting the center pixel right by 24 bits leaves its alpha, and 0xff means the third
        // tab's icon is opaque at its middle.
        assertEquals("拓展 shows its icon", 0xff, expand.getPixel(expand.getWidth() / 2, expand.getHeight() / 2) >>> 24);
        EventBus.getDefault().post("show_back_to_top_icon_event"); // what the lesson list posts once scrolled past a screen
        assertEquals(R.drawable.icon_up, shadowOf(tabs.tabLayout.getIconView(1).getDrawable()).getCreatedFromResId());

        ListEvents list = new ListEvents();
        EventBus.getDefault().register(list);
        // The listener is registered only around the reselect click and is unregistered in
        // finally, so it cannot catch events from later tests. Clicking tab 1 while it shows the
        // up icon must post back_to_top_event.
        try {
            ((ViewGroup) tabs.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        } finally {
            EventBus.getDefault().unregister(list);
        }
        assertTrue(list.posted.contains("back_to_top_event"));

        EventBus.getDefault().post("hide_back_to_top_icon_event");
        // The hide event restores the usual lesson icon.
        assertEquals(R.drawable.icon_classbegin_pre, shadowOf(tabs.tabLayout.getIconView(1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        FileDownloader.setup(RuntimeEnvironment.getApplication()); // done by ARConfig.init once the protocol is agreed
        MainTabActivity tabs = mainTabs().get();
        // The first back press is consumed and only shows the toast. The second comes straight
        // after, well inside the two-second window, and finishes the activity.
        assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tabs.isFinishing());
    }
}
