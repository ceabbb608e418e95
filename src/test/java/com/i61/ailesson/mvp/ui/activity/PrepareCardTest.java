/*
 * Signs a user in, opens the main tabs on the lesson tab (index 1) and waits for the prepare card
 * on the first lesson page. It then taps the card and checks that the prepare page is what starts.
 * That page is then driven directly: its parent-video and preparation texts must show, its ready
 * row must open the study-instructions web page, and its video image must start the common video
 * activity. Each check reads the intent that the tap just before it started.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The prepare card beside a course's first lesson opens the prepare page, whose links play the parents' video and open the class guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PrepareCardTest extends AppFixture {
    @Test
    public void prepareCardOpensThePreparePageAndItsLinks() throws Exception {
        signIn("13800000035");
        Intent tab = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 1);
        ActivityController<MainTabActivity> main = start(MainTabActivity.class, tab);
        // Waits first for the lesson page itself to exist and then for the card's text inside it,
        // because the page fills in after the tab has started.
        await("prepare card", () -> lessonPage(main.get(), 0) != null && find(lessonPage(main.get(), 0), "美术体验课课前准备") != null);
        tapRow(lessonPage(main.get(), 0), "美术体验课课前准备", R.id.item_view);
        Intent prepare = nextStarted();
        assertEquals(PrepareActivity.class.getName(), prepare.getComponent().getClassName());

        ActivityController<PrepareActivity> c = start(PrepareActivity.class, prepare);
        View page = c.get().getWindow().getDecorView();
        assertNotNull(find(page, "家长必看：如何陪孩子上美术课"));
        assertNotNull(find(page, "上课前准备好画笔和纸"));
        c.get().findViewById(R.id.lay_ready).performClick();
        assertEquals(backend.baseUrl() + "/h5/study-instructions", nextStarted().getStringExtra("web_url"));
        c.get().videoImage.performClick();
        Intent video = nextStarted();
        assertEquals("com.i61.ailesson.common.ui.activity.AICommonVideoActivity", video.getComponent().getClassName());
        // Ends the prepare page in lifecycle order (pause, stop, destroy).
        c.pause().stop().destroy();
    }
}
