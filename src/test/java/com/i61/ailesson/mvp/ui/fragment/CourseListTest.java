/*
 * Checks the first category page of the lesson tab for a signed-in user: locked and unlocked
 * lesson rows, the recommended-course dialog with its shop link, and the unread teacher-comment
 * row. Before each test, openLessonTab signs in a new phone and starts MainTabActivity on tab 1.
 * It then waits until lessonPage finds the page at index 0 and scrolls to a known lesson. The list
 * and token fields it sets are what every test reads. Rows are reached through shown, which
 * scrolls the list before a row is tapped.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.CourseBuyDialog;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "all" lesson list of the lesson tab, opening a lesson, buying a recommended course, unread teacher comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest extends AppFixture {
    /**
     * Static, so it grows across the tests of the class; appended to the phone prefix it gives
     * each test its own user (the first test's phone ends in 0, the next in 1).
     */
    private static int users;
    private ActivityController<MainTabActivity> main;
    private View list;
    /**
     * Token of this test's user, used by the direct backend call in the recommendation test.
     */
    private String token;

    @Before
    public void openLessonTab() throws Exception {
        token = signIn("1380000027" + users++);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        main = start(MainTabActivity.class, intent);
        // The assignment inside the lambda keeps the page in list once lessonPage stops returning
        // null.
        await("lesson list", () -> (list = lessonPage(main.get(), 0)) != null);
        assertNotNull(shown("彩色的小鱼"));
    }

    /** The list's row showing a text, scrolled to as a user would (the rows do not all fit the screen). */
    private TextView shown(String text) throws InterruptedException {
        // Works on the first RecyclerView of the page; scrolledTo moves it one item per round
        // until the text appears, or returns null once await runs out of tries.
        return scrolledTo(first(list, RecyclerView.class), text);
    }

    @Test
    public void unlockedLessonOpensTheLessonPageAndAComingOneStaysLocked() throws Exception {
        assertNotNull(shown("老师点评了你的作品"));
        assertNotNull("finished/unfinished filter row", list.findViewById(R.id.btn_course_list_done));
        assertNotNull(shown("美术体验课课前准备"));
        assertNotNull(shown("新解锁"));
        assertNotNull(shown("课程预告"));
        shown("会跳舞的树叶");
        // Tapping a locked lesson must show a toast and open nothing.
        tapRow(list, "会跳舞的树叶", R.id.item_view);
        assertEquals("课程未解锁", ShadowToast.getTextOfLatestToast());
        // nextStarted polls 200 rounds before giving null, so this checks that no screen was
        // started in that time.
        assertNull(nextStarted());

        // Scrolls back to the unlocked lesson before tapping it, because the earlier scrolling may
        // have moved it off screen.
        shown("彩色的小鱼");
        tapRow(list, "彩色的小鱼", R.id.item_view);
        Intent lesson = nextStarted();
        assertEquals("com.i61.aicourse.ui.activity.CourseVideoActivity", lesson.getComponent().getClassName());
        String url = lesson.getStringExtra("web_url");
        // The lesson URL must start with the backend's lesson path and carry the first-viewing
        // flag.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/h5/lesson?userCourseId=") && url.contains("is_first_time_view=1"));
        assertTrue(lesson.getStringExtra("lesson_info"), lesson.getStringExtra("lesson_info").contains("彩色的小鱼"));
    }

    @Test
    public void recommendedCoursePopsUpOnceAndItsBuyButtonOpensTheShop() throws Exception {
        // The dialog was shown while setUp waited for the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof CourseBuyDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                find(dialog.getWindow().getDecorView(), "购买「美术体验课（含教具）」¥9.90，解锁全部课程") != null);
        dialog.findViewById(R.id.btn_buy).performClick();
        // Buying closes the dialog before the shop opens.
        assertFalse(dialog.isShowing());
        Intent shop = nextStarted();
        assertEquals(backend.baseUrl() + "/h5/shop?goodsId=5268", shop.getStringExtra("web_url"));
        // the shown recommendation was recorded, so it does not pop up again
        String next = call(token, "/pjx-mobile/o/user/lessonV2/getUpcomingClassesList", "{\"courseCategoryId\":1}").toString();
        // The same purchase config still comes back, but no longer with popUpSwitch set to true.
        assertTrue(next, next.contains("\"purchaseConfigId\":5268") && !next.contains("\"popUpSwitch\":true"));
    }

    @Test
    public void unreadTeacherCommentOpensTheCommentPage() throws Exception {
        assertNotNull(shown("老师点评了你的作品"));
        assertNotNull(find(list, "1"));
        String page = backend.baseUrl() + "/h5/studyReport/unread?openWKSchemeURLProtocol=2"; // terminal config "unreadCommentUrl"
        // The page URL comes from the terminal config, which arrives asynchronously; a tap made
        // before it arrives would not find this URL.
        await("terminal config", () -> page.equals(com.i61.kv.KeyValueManager.INSTANCE.getUnreadCommentUrl()));
        // A rowId of 0 taps the view whose parent is the RecyclerView, which is the whole list
        // item.
        tapRow(list, "老师点评了你的作品", 0);
        assertEquals(page, nextStarted().getStringExtra("web_url"));
    }
}
