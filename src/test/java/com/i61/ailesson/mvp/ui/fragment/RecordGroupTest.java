package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.CourseUser;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.activity.RecordCourseScheduleActivity;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;

/** Jobs 32, 39: the lesson tab's recorded-course themes open their schedule; a record unlocked later cannot be played yet; a saved play position shows. */
@RunWith(RobolectricTestRunner.class)
public class RecordGroupTest {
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
    public void themeOpensItsScheduleWhereOnlyUnlockedRecordsPlay() throws Exception {
        CourseUser.signIn(server, "13800000032");
        Application app = ApplicationProvider.getApplicationContext();
        Intent tab = new Intent(app, MainTabActivity.class).putExtra("index", 1).putExtra("subIndexKey", "0");
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, tab).setup();
        View page = main.get().findViewById(R.id.course_content_viewpager);
        CourseUser.await("theme row", () -> CourseUser.find(page, "认识颜色") != null);
        assertNotNull(CourseUser.find(page, "共2节"));
        CourseUser.tapRow(page, "认识颜色", 0);
        Intent schedule = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordCourseScheduleActivity.class.getName(), schedule.getComponent().getClassName());

        RequestUtil.updateUserRecordPosition(new UpdateRecordPositionRequest(3111, 95, 301, 1, 300));
        CourseUser.settle(300);
        ActivityController<RecordCourseScheduleActivity> c = Robolectric.buildActivity(RecordCourseScheduleActivity.class, schedule).setup();
        View list = c.get().findViewById(R.id.view_recycler);
        CourseUser.await("record rows", () -> CourseUser.find(list, "调色游戏") != null);
        assertNotNull(CourseUser.find(list, "上次看到 01:35"));
        CourseUser.tapRow(list, "调色游戏", 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        CourseUser.tapRow(list, "红黄蓝", 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertNotNull("unlocked record does not play", play);
        c.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
