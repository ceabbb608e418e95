package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.CourseUser;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** Jobs 33, 28: the full timetable lists each subject's course with its progress; a subject's timetable opens unlocked lessons only. */
@RunWith(RobolectricTestRunner.class)
public class CourseScheduleTest {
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
    public void timetableOpensTheSubjectScheduleWhoseUnlockedLessonOpensTheLessonPage() throws Exception {
        CourseUser.signIn(server, "13800000033");
        server.backdateUser("13800000033", 1);
        ActivityController<TotalCourseScheduleActivity> total = Robolectric.buildActivity(TotalCourseScheduleActivity.class).setup();
        View list = total.get().findViewById(R.id.view_recycler);
        CourseUser.await("timetable", () -> CourseUser.find(list, "美术体验课") != null);
        assertNotNull(CourseUser.find(list, "2 / 3"));
        assertNotNull(CourseUser.find(list, "未完成(2)"));
        CourseUser.tapRow(list, "美术体验课", R.id.item_view);
        Intent subject = CourseUser.nextStarted();
        assertEquals(CommonCourseScheduleActivity.class.getName(), subject.getComponent().getClassName());

        ActivityController<CommonCourseScheduleActivity> c = Robolectric.buildActivity(CommonCourseScheduleActivity.class, subject).setup();
        View lessons = c.get().findViewById(R.id.view_recycler);
        CourseUser.await("lessons", () -> CourseUser.find(lessons, "我的小房子") != null);
        CourseUser.tapRow(lessons, "我的小房子", R.id.item_view);
        assertEquals(c.get().getString(R.string.course_locked), ShadowToast.getTextOfLatestToast());
        assertNull(CourseUser.nextStarted());
        CourseUser.tapRow(lessons, "会跳舞的树叶", R.id.item_view);
        Intent lesson = CourseUser.nextStarted();
        assertEquals("com.i61.aicourse.ui.activity.CourseVideoActivity", lesson.getComponent().getClassName());
        assertTrue(lesson.getStringExtra("web_url"), lesson.getStringExtra("web_url").contains("course_source=2"));
        c.pause().stop().destroy();
        total.pause().stop().destroy();
    }
}
