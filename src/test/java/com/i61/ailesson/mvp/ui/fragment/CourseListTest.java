package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.CourseBuyDialog;
import com.i61.ailesson.mvp.CourseUser;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** Jobs 27, 28, 29, 31: the "all" lesson list of the lesson tab, opening a lesson, buying a recommended course, unread teacher comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    private static BackendServer server;
    private static int users;
    private ActivityController<MainTabActivity> main;
    private View list;
    private String token;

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
    public void openLessonTab() throws Exception {
        token = CourseUser.signIn(server, "1380000027" + users++);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        main = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        CourseUser.await("lesson list", () -> (list = CourseUser.lessonPage(main.get(), 0)) != null && CourseUser.find(list, "彩色的小鱼") != null);
    }

    @After
    public void tearDown() throws Exception {
        main.pause().stop().destroy();
        CourseUser.reset();
    }


    @Test
    public void unlockedLessonOpensTheLessonPageAndAComingOneStaysLocked() throws Exception {
        CourseUser.await("comment card", () -> CourseUser.find(list, "老师点评了你的作品") != null);
        assertNotNull("finished/unfinished filter row", list.findViewById(R.id.btn_course_list_done));
        assertNotNull(CourseUser.find(list, "美术体验课课前准备"));
        assertNotNull(CourseUser.find(list, "新解锁"));
        assertNotNull(CourseUser.find(list, "课程预告"));
        CourseUser.tapRow(list, "会跳舞的树叶", R.id.item_view);
        assertEquals("课程未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(CourseUser.nextStarted());

        CourseUser.tapRow(list, "彩色的小鱼", R.id.item_view);
        Intent lesson = CourseUser.nextStarted();
        assertEquals("com.i61.aicourse.ui.activity.CourseVideoActivity", lesson.getComponent().getClassName());
        String url = lesson.getStringExtra("web_url");
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/lesson?userCourseId=") && url.contains("is_first_time_view=1"));
        assertTrue(lesson.getStringExtra("lesson_info"), lesson.getStringExtra("lesson_info").contains("彩色的小鱼"));
    }

    @Test
    public void recommendedCoursePopsUpOnceAndItsBuyButtonOpensTheShop() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof CourseBuyDialog && dialog.isShowing());
        assertTrue(CourseUser.texts(dialog.getWindow().getDecorView()).toString(),
                CourseUser.find(dialog.getWindow().getDecorView(), "购买「美术体验课（含教具）」¥9.90，解锁全部课程") != null);
        dialog.findViewById(R.id.btn_buy).performClick();
        assertFalse(dialog.isShowing());
        Intent shop = CourseUser.nextStarted();
        assertEquals(server.baseUrl() + "/h5/shop?goodsId=5268", shop.getStringExtra("web_url"));
        // the shown recommendation was recorded, so it does not pop up again
        String next = CourseUser.call(server, token, "/pjx-mobile/o/user/lessonV2/getUpcomingClassesList", "{\"courseCategoryId\":1}").toString();
        assertTrue(next, next.contains("\"purchaseConfigId\":5268") && !next.contains("\"popUpSwitch\":true"));
    }

    @Test
    public void unreadTeacherCommentOpensTheCommentPage() throws Exception {
        CourseUser.await("comment card", () -> CourseUser.find(list, "老师点评了你的作品") != null);
        assertNotNull(CourseUser.find(list, "1"));
        String page = server.baseUrl() + "/h5/studyReport/unread?openWKSchemeURLProtocol=2"; // terminal config "unreadCommentUrl"
        CourseUser.await("terminal config", () -> page.equals(com.i61.kv.KeyValueManager.INSTANCE.getUnreadCommentUrl()));
        CourseUser.tapRow(list, "老师点评了你的作品", 0);
        assertEquals(page, CourseUser.nextStarted().getStringExtra("web_url"));
    }
}
