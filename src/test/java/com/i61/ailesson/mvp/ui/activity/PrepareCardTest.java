package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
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
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** Job 35: the prepare card beside a course's first lesson opens the prepare page, whose links play the parents' video and open the class guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PrepareCardTest {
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
    public void prepareCardOpensThePreparePageAndItsLinks() throws Exception {
        CourseUser.signIn(server, "13800000035");
        Intent tab = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, tab).setup();
        CourseUser.await("prepare card", () -> CourseUser.lessonPage(main.get(), 0) != null && CourseUser.find(CourseUser.lessonPage(main.get(), 0), "美术体验课课前准备") != null);
        CourseUser.tapRow(CourseUser.lessonPage(main.get(), 0), "美术体验课课前准备", R.id.item_view);
        Intent prepare = CourseUser.nextStarted();
        assertEquals(PrepareActivity.class.getName(), prepare.getComponent().getClassName());

        ActivityController<PrepareActivity> c = Robolectric.buildActivity(PrepareActivity.class, prepare).setup();
        View page = c.get().getWindow().getDecorView();
        assertNotNull(CourseUser.find(page, "家长必看：如何陪孩子上美术课"));
        assertNotNull(CourseUser.find(page, "上课前准备好画笔和纸"));
        c.get().findViewById(R.id.lay_ready).performClick();
        assertEquals(server.baseUrl() + "/h5/study-instructions", CourseUser.nextStarted().getStringExtra("web_url"));
        c.get().videoImage.performClick();
        Intent video = CourseUser.nextStarted();
        assertEquals("com.i61.ailesson.common.ui.activity.AICommonVideoActivity", video.getComponent().getClassName());
        c.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
