package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.CourseUser;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import java.util.Collections;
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

/** Job 27 paging: the unlocked lessons come a page of unlock days at a time (first, next, last and empty pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnlockCoursePagingTest {
    private static BackendServer server;
    private static int users;
    private ActivityController<MainTabActivity> main;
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

    @After
    public void tearDown() throws Exception {
        main.pause().stop().destroy();
        CourseUser.reset();
    }

    /** Opens the lesson tab ("all" page) for a user who signed up the given days ago. */
    private void openLessonTab(int daysAgo, String shown) throws Exception {
        String phone = "1380000127" + users++;
        CourseUser.signIn(server, phone);
        server.backdateUser(phone, daysAgo);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        main = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        CourseUser.await("lesson list", () -> (list = CourseUser.lessonPage(main.get(), 0)) != null && CourseUser.find(list, shown) != null);
    }


    private int shown(String title) {
        return Collections.frequency(CourseUser.texts(list), title);
    }

    private void nextPage() throws Exception {
        CourseUser.pullUp(list.findViewById(R.id.layout_refresh));
        CourseUser.settle(500);
    }

    @Test
    public void olderUnlockDaysComePageByPageUntilThereAreNoMore() throws Exception {
        openLessonTab(2, "我的小房子");
        assertEquals(1, shown("会跳舞的树叶"));
        assertEquals(0, shown("彩色的小鱼"));
        nextPage();
        assertEquals(1, shown("彩色的小鱼"));
        assertNotNull(CourseUser.find(list, list.getContext().getString(R.string.refresh_footer_nothing)));
        nextPage();
        assertEquals(1, shown("彩色的小鱼"));
        assertEquals(1, shown("会跳舞的树叶"));
    }

    @Test
    public void aFirstPageThatIsTheLastAddsNothingWhenPulled() throws Exception {
        openLessonTab(0, "彩色的小鱼");
        nextPage();
        assertEquals(1, shown("彩色的小鱼"));
    }

    @Test
    public void anEmptyCategoryPageListsNoLessonAndAddsNoneWhenPulled() throws Exception {
        openLessonTab(0, "彩色的小鱼");
        main.get().<com.flyco.tablayout.SlidingTabLayout>findViewById(R.id.tab_course_main).setCurrentTab(2);
        CourseUser.await("music page", () -> (list = CourseUser.lessonPage(main.get(), 2)) != null && CourseUser.find(list, "音乐体验课") != null);
        nextPage();
        assertEquals(0, shown("彩色的小鱼"));
        assertEquals(1, shown("音乐体验课"));
    }
}
