/*
 * Before each test a new user signs in and is backdated by one through the test backend. The app
 * then routes to the theme-course page of category 1, the test checks that the page is what
 * starts, opens it and waits for its list. One test checks that courses sit under their section
 * headers, that a coming course only shows a toast, and that an unlocked one opens the lesson
 * video at location order 1. The other checks that an empty next page and a retry leave the list
 * unchanged.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.i61.airouter.AppRouter;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ThemeCourseActivity and its paging: a route opens the unlocked theme courses of a category, the coming ones locked. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCourseTest extends AppFixture {
    /**
     * Static counter, because JUnit creates a new instance for each test, giving distinct phones
     * 13800000340, 13800000341 and so on.
     */
    private static int users;
    private ActivityController<ThemeCourseActivity> screen;
    private View list;

    @Before
    public void openThemeCourses() throws Exception {
        String phone = "1380000034" + users++;
        signIn(phone);
        backend.backdateUser(phone, 1);
        AppRouter.get().handle("/app/ThemeCourseActivity?keyCourseCategoryId=1");
        Intent intent = nextStarted();
        assertEquals(ThemeCourseActivity.class.getName(), intent.getComponent().getClassName());
        screen = start(ThemeCourseActivity.class, intent);
        list = screen.get().findViewById(R.id.view_recycler);
        await("theme courses", () -> find(list, "会跳舞的树叶") != null);
    }

    @Test
    public void comingCourseStaysLockedAndAnUnlockedOneOpensTheLessonPage() throws Exception {
        List<String> texts = texts(list);
        // Compares positions in tree order: the coming course must follow the preview header, and
        // the unlocked one must follow the list header.
        assertTrue(texts.toString(), texts.indexOf("课程预告") < texts.indexOf("我的小房子"));
        assertTrue(texts.toString(), texts.indexOf("课程列表") < texts.indexOf("彩色的小鱼"));
        tapRow(list, "我的小房子", R.id.item_view);
        assertEquals("课程未解锁", ShadowToast.getTextOfLatestToast());
        // A locked course starts no activity.
        assertNull(nextStarted());

        tapRow(list, "彩色的小鱼", R.id.item_view);
        Intent lesson = nextStarted();
        assertEquals("com.i61.aicourse.ui.activity.CourseVideoActivity", lesson.getComponent().getClassName());
        assertTrue(lesson.getStringExtra("web_url"), lesson.getStringExtra("web_url").contains("location_order=1"));
    }

    @Test
    public void anEmptyNextPageKeepsTheListAndARefreshDoesNotRepeatIt() throws Exception {
        List<String> first = texts(list);
        // Pulling up asks for the next page; because that page is empty, the texts must stay
        // exactly as they were.
        pullUp(screen.get().findViewById(R.id.layout_refresh));
        settle(500);
        assertEquals(first, texts(list));
        // A retry reloads without appending the first page a second time.
        screen.get().loadRetry();
        settle(500);
        assertEquals(first, texts(list));
    }
}
