package com.i61.ailesson.mvp.ui.activity.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.CourseUser;
import com.i61.ailesson.mvp.ui.dialog.ExpandThemeCourseUnlockHintDialog;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/** Jobs 37, 38: an expand category lists its themes; a theme's locked session shows the unlock hint that leads to the shop. */
@RunWith(RobolectricTestRunner.class)
public class ExpandThemeTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ailesson.baseUrl", (server = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ailesson.baseUrl");
    }

    @After
    public void tearDown() throws Exception {
        CourseUser.reset();
    }

    @Test
    public void lockedSessionOfAThemeShowsTheUnlockHintLeadingToTheShop() throws Exception {
        CourseUser.signIn(server, "13800000037");
        ExpandThemeCategoryActivity.jump("1", "美术拓展");
        Intent category = CourseUser.nextStarted();
        ActivityController<ExpandThemeCategoryActivity> c = Robolectric.buildActivity(ExpandThemeCategoryActivity.class, category).setup();
        View grid = c.get().findViewById(R.id.view_recycler);
        CourseUser.await("themes", () -> CourseUser.find(grid, "创意手工") != null);
        CourseUser.tapRow(grid, "创意手工", R.id.v_item_container);
        Intent theme = CourseUser.nextStarted();
        assertEquals(ExpandThemeCourseActivity.class.getName(), theme.getComponent().getClassName());

        ActivityController<ExpandThemeCourseActivity> t = Robolectric.buildActivity(ExpandThemeCourseActivity.class, theme).setup();
        RecyclerView sessions = t.get().findViewById(R.id.view_recycler);
        CourseUser.await("sessions", () -> CourseUser.find(sessions, "第1节 纸杯小动物") != null);
        sessions.scrollToPosition(1);
        CourseUser.await("second session", () -> CourseUser.find(sessions, "第2节 树叶拼贴画") != null);
        CourseUser.tapRow(sessions, "第2节 树叶拼贴画", R.id.v_item_container);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(hint), hint instanceof ExpandThemeCourseUnlockHintDialog && hint.isShowing());
        assertNotNull(CourseUser.find(hint.getWindow().getDecorView(), "购买课程后解锁全部内容"));
        hint.findViewById(R.id.tv_purchase).performClick();
        Intent shop = CourseUser.nextStarted();
        assertEquals(server.baseUrl() + "/h5/shop", shop.getStringExtra("web_url"));
        t.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
