/*
 * Drives MainTabActivity on its lesson tab (extra "index" 1) under Robolectric and checks the
 * category tabs of its SlidingTabLayout and the sign-in prompt a tourist gets. Both tests go
 * through openLessonTab, which stores the started controller in main. lessonTab reads
 * CourseMainFragment's view from that activity, so it only works after openLessonTab has run. The
 * fixture's reset closes the started screen after each test.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import androidx.test.core.app.ApplicationProvider;
import com.flyco.tablayout.SlidingTabLayout;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The lesson tab shows a top tab per course category of the CMS "classtab" page; a tourist is asked to sign in. */
@RunWith(RobolectricTestRunner.class)
public class CourseCategoryTest extends AppFixture {
    /**
     * Set by openLessonTab and read by lessonTab; it stays null until a test opens the tab.
     */
    private ActivityController<MainTabActivity> main;

    private SlidingTabLayout openLessonTab(String subIndexKey) {
        // subIndexKey picks the category tab to select; null sends no choice, as the tourist test
        // does.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1).putExtra("subIndexKey", subIndexKey);
        main = start(MainTabActivity.class, intent);
        return main.get().findViewById(R.id.tab_course_main);
    }

    private android.view.View lessonTab() {
        for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof CourseMainFragment) return f.getView();
        // Null while no CourseMainFragment is attached yet, so the await below keeps polling until
        // the fragment and its view exist.
        return null;
    }

    @Test
    public void signedInUserSeesOneTabPerCategoryWithTheAskedOneSelected() throws Exception {
        signIn("13800000026");
        SlidingTabLayout tabs = openLessonTab("2");
        // Waits until the tabs are filled from the server's answer; only then is the count checked
        // exactly.
        await("category tabs", () -> tabs.getTabCount() > 0);
        assertEquals(4, tabs.getTabCount());
        String[] titles = new String[4];
        int icons = 0;
        for (int i = 0; i < 4; i++) {
            CharSequence title = tabs.getTitleView(i).getText();
            // Counts the ReplacementSpans in each title; a title that is not Spanned adds 0, so a
            // total above zero means at least one tab has an icon drawn as a span.
            icons += title instanceof Spanned ? ((Spanned) title).getSpans(0, title.length(), ReplacementSpan.class).length : 0;
            // Keeps only characters in the CJK range U+4E00 to U+9FA5, so icon placeholders and
            // spaces drop out and only the category names are compared.
            titles[i] = title.toString().replaceAll("[^\\u4e00-\\u9fa5]", "");
        }
        assertTrue("the unselected tabs' icons are drawn, not written out as <img>", icons > 0);
        assertEquals("全部 美术 音乐 小课堂", String.join(" ", titles));
        // Index 2 is the tab that subIndexKey "2" asked for.
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void touristIsAskedToSignIn() throws Exception {
        openLessonTab(null);
        String signIn = main.get().getString(R.string.register_and_login);
        await("sign-in prompt", () -> lessonTab() != null && find(lessonTab(), signIn) != null);
        // Taps the nearest ancestor of the prompt text whose id is btn_key_value.
        tapRow(lessonTab(), signIn, R.id.btn_key_value);
        Intent login = nextStarted();
        assertNotNull(login);
        assertEquals("com.i61.ailesson.mvp.ui.activity.LoginPhoneActivity", login.getComponent().getClassName());
    }
}
