package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.i61.airouter.AppRouter;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.CourseUser;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** Job 34 (and ThemeCourseActivity's paging): a route opens the unlocked theme courses of a category, the coming ones locked. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCourseTest {
    private static BackendServer server;
    private static int users;
    private ActivityController<ThemeCourseActivity> screen;
    private View list;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ailesson.baseUrl", (server = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ailesson.baseUrl");
    }

    @Before
    public void openThemeCourses() throws Exception {
        String phone = "1380000034" + users++;
        CourseUser.signIn(server, phone);
        server.backdateUser(phone, 1);
        AppRouter.get().handle("/app/ThemeCourseActivity?keyCourseCategoryId=1");
        Intent intent = CourseUser.nextStarted();
        assertEquals(ThemeCourseActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ThemeCourseActivity.class, intent).setup();
        list = screen.get().findViewById(R.id.view_recycler);
        CourseUser.await("theme courses", () -> CourseUser.find(list, "会跳舞的树叶") != null);
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        CourseUser.reset();
    }

    @Test
    public void comingCourseStaysLockedAndAnUnlockedOneOpensTheLessonPage() throws Exception {
        List<String> texts = CourseUser.texts(list);
        assertTrue(texts.toString(), texts.indexOf("课程预告") < texts.indexOf("我的小房子"));
        assertTrue(texts.toString(), texts.indexOf("课程列表") < texts.indexOf("彩色的小鱼"));
        CourseUser.tapRow(list, "我的小房子", R.id.item_view);
        assertEquals("课程未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(CourseUser.nextStarted());

        CourseUser.tapRow(list, "彩色的小鱼", R.id.item_view);
        Intent lesson = CourseUser.nextStarted();
        assertEquals("com.i61.aicourse.ui.activity.CourseVideoActivity", lesson.getComponent().getClassName());
        assertTrue(lesson.getStringExtra("web_url"), lesson.getStringExtra("web_url").contains("location_order=1"));
    }

    @Test
    public void anEmptyNextPageKeepsTheListAndARefreshDoesNotRepeatIt() throws Exception {
        List<String> first = CourseUser.texts(list);
        CourseUser.pullUp(screen.get().findViewById(R.id.layout_refresh));
        CourseUser.settle(500);
        assertEquals(first, CourseUser.texts(list));
        screen.get().loadRetry();
        CourseUser.settle(500);
        assertEquals(first, CourseUser.texts(list));
    }
}
