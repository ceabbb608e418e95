/*
 * Checks that the category list of the lesson tab pages by unlock day. A user backdated some days
 * first gets the newest lessons; each pull-up adds older ones until the footer shows there are no
 * more. The class runs on a 360x1600 dp screen and counts rows with texts, which sees only visible
 * views. Each test signs in a new phone through openLessonTab, which sets main and list; shown and
 * nextPage work on that list.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The lesson tab's "all" list pages: the unlocked lessons come a page of unlock days at a time (first, next, last and empty pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnlockCoursePagingTest extends AppFixture {
    /**
     * Static counter, so each test in the class signs in a different phone.
     */
    private static int users;
    private ActivityController<MainTabActivity> main;
    private View list;

    /** Opens the lesson tab ("all" page) for a user who signed up the given days ago. */
    private void openLessonTab(int daysAgo, String shown) throws Exception {
        String phone = "1380000127" + users++;
        signIn(phone);
        // Moves the user's sign-up back by daysAgo, so the backend sees an older account.
        backend.backdateUser(phone, daysAgo);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        main = start(MainTabActivity.class, intent);
        // Waits for a given title as well as the page, so the first page's answer has arrived
        // before counting.
        await("lesson list", () -> (list = lessonPage(main.get(), 0)) != null && find(list, shown) != null);
    }

    private int shown(String title) {
        // Counts exact matches, so a lesson added twice by a repeated page would count 2; the
        // tests expect exactly 1.
        return Collections.frequency(texts(list), title);
    }

    private void nextPage() throws Exception {
        // Drags the refresh layout up to ask for the next page, then gives the answer time to
        // arrive.
        pullUp(list.findViewById(R.id.layout_refresh));
        settle(500);
    }

    @Test
    public void olderUnlockDaysComePageByPageUntilThereAreNoMore() throws Exception {
        openLessonTab(2, "我的小房子");
        assertEquals(1, shown("会跳舞的树叶"));
        // With a sign-up 2 days back, the older lesson is not on the first page.
        assertEquals(0, shown("彩色的小鱼"));
        nextPage();
        assertEquals(1, shown("彩色的小鱼"));
        // After the second page, the footer shows the no-more text.
        assertNotNull(find(list, list.getContext().getString(R.string.refresh_footer_nothing)));
        // A pull past the last page must not repeat any lesson.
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
        // Switches to the third category tab (index 2) and then reads that tab's own page.
        main.get().<com.flyco.tablayout.SlidingTabLayout>findViewById(R.id.tab_course_main).setCurrentTab(2);
        await("music page", () -> (list = lessonPage(main.get(), 2)) != null && find(list, "音乐体验课") != null);
        nextPage();
        assertEquals(0, shown("彩色的小鱼"));
        assertEquals(1, shown("音乐体验课"));
    }
}
