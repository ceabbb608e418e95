/*
 * Has three tests. The first signs in, opens the main tabs on index 2 and taps the expand
 * category. On the category page it taps a theme. On that theme's course page it checks the
 * casting icon, scrolls to the locked second session and taps it. The unlock hint must then show,
 * and its purchase button must open the shop. The second test turns eye-care detection on, grants
 * the camera and feeds face rectangles through LensEngine.showFaces: a far face must give no
 * warning, a close one a warning, and far again must dismiss it. The third opens the category page
 * with a non-numeric id and finds no themes.
 */
package com.i61.ailesson.mvp.ui.activity.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.i61.ailesson.R;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.dialog.ExpandThemeCourseUnlockHintDialog;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.i61.aimedia.widget.EyeCareDialog;
import com.i61.base.util.EyeProtectionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The expand tab's category card opens the category's themes (a malformed category route opens the page without any); a theme's
 *  unlocked session offers casting, its locked session shows the unlock hint that leads to the shop. With eye care on, the theme's video
 *  warns of a face too close to the screen, and not of a far one. */
@RunWith(RobolectricTestRunner.class)
public class ExpandThemeTest extends AppFixture {
    @Test
    public void lockedSessionOfAThemeShowsTheUnlockHintLeadingToTheShop() throws Exception {
        signIn("13800000037");
        MainTabActivity main = open(MainTabActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 2));
        View tab = main.getWindow().getDecorView();
        await("expand categories", () -> find(tab, "美术拓展") != null);
        tapRow(tab, "美术拓展", 0); // the CMS card's route: /app/ExpandThemeCategoryActivity?category_id=1&pageTitle=美术拓展
        Intent category = nextStarted();
        ActivityController<ExpandThemeCategoryActivity> c = start(ExpandThemeCategoryActivity.class, category);
        View grid = c.get().findViewById(R.id.view_recycler);
        await("themes", () -> find(grid, "创意手工") != null);
        tapRow(grid, "创意手工", R.id.v_item_container);
        Intent theme = nextStarted();
        assertEquals(ExpandThemeCourseActivity.class.getName(), theme.getComponent().getClassName());

        ActivityController<ExpandThemeCourseActivity> t = start(ExpandThemeCourseActivity.class, theme);
        RecyclerView sessions = t.get().findViewById(R.id.view_recycler);
        await("sessions", () -> find(sessions, "第1节 纸杯小动物") != null);
        // The projection (casting) icon at the top shows while the unlocked first session is
        // listed.
        assertEquals(View.VISIBLE, t.get().findViewById(R.id.iv_projection_top).getVisibility());
        // Scrolls so that the second session's row gets bound, because the RecyclerView only
        // creates rows near the visible area.
        sessions.scrollToPosition(1);
        await("second session", () -> find(sessions, "第2节 树叶拼贴画") != null);
        tapRow(sessions, "第2节 树叶拼贴画", R.id.v_item_container);
        Dialog hint = ShadowDialog.getLatestDialog();
        // Uses the dialog's string as the message, so a dialog of the wrong type is named in the
        // failure.
        assertTrue(String.valueOf(hint), hint instanceof ExpandThemeCourseUnlockHintDialog && hint.isShowing());
        assertNotNull(find(hint.getWindow().getDecorView(), "购买课程后解锁全部内容"));
        hint.findViewById(R.id.tv_purchase).performClick();
        Intent shop = nextStarted();
        assertEquals(backend.baseUrl() + "/h5/shop", shop.getStringExtra("web_url"));
        t.pause().stop().destroy();
    }

    @Test
    public void faceTooCloseToTheThemeVideoIsWarnedAndFarIsNot() throws Exception {
        EyeProtectionManager.INSTANCE.setFaceNScreenDisDetectorOn(true);
        // Grants the camera permission so the face-distance detector on the theme's video can run.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        ExpandThemeCourseActivity.jump("401", "创意手工", null);
        open(ExpandThemeCourseActivity.class, nextStarted());
        try {
            // The far face is 100 of 320 pixels, about 0.31 of the frame; the close one is 200 of
            // 320, 0.625, over the 0.54 limit.
            LensEngine.showFaces(new Rect(110, 100, 210, 200)); // far: 100 of the 320-pixel frame
            // Waits 600 ms so that a warning, if one were coming, would have had time to show
            // before the check that none did.
            settle(600);
            assertFalse(ShadowDialog.getLatestDialog() instanceof EyeCareDialog);
            LensEngine.showFaces(new Rect(60, 40, 260, 240)); // too close: 200 of the frame, over 0.54 of it
            await("distance warning", () -> ShadowDialog.getLatestDialog() instanceof EyeCareDialog && ShadowDialog.getLatestDialog().isShowing());
            LensEngine.showFaces(new Rect(110, 100, 210, 200));
            // Moving the face back to the far rectangle must dismiss the warning.
            await("warning gone", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Turns detection off and clears the faces, even when an assertion fails, so later
            // tests start without either.
            EyeProtectionManager.INSTANCE.setFaceNScreenDisDetectorOn(false);
            LensEngine.showFaces();
        }
    }

    @Test
    public void malformedCategoryRouteOpensThePageWithoutThemes() throws Exception {
        // A category id of "abc" cannot be read as a number.
        Intent route = new Intent(ApplicationProvider.getApplicationContext(), ExpandThemeCategoryActivity.class).putExtra("category_id", "abc");
        ExpandThemeCategoryActivity page = open(ExpandThemeCategoryActivity.class, route);
        settle();
        assertNull(find(page.findViewById(R.id.view_recycler), "创意手工"));
    }
}
