/*
 * Opens the full-screen picture page with an image URL on the fixture's backend and waits until
 * its image view holds a drawable. It then checks that the drawable keeps the 320 by 240 shape of
 * the source image. Finally it taps the root layout and expects the page to finish.
 */
package com.i61.ailesson.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.graphics.drawable.Drawable;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A picture opens full screen from its URL, and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PictureShowTest extends AppFixture {
    @Before
    public void setUp() throws Exception {
    }
    @Test
    public void pictureIsShownFromItsUrlAndATapClosesIt() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PictureShowActivity.class)
                .putExtra("image_url", base + "/assets/work-320x240.png");
        PictureShowActivity page = open(PictureShowActivity.class, intent);
        // The image arrives asynchronously from base, so the drawable is read through await
        // instead of right after the page opens.
        Drawable shown = await(() -> page.imageView.getDrawable());
        assertNotNull("the picture was not shown", shown);
        // 320 / 240f is about 1.333. The 0.01 tolerance absorbs rounding of scaled intrinsic
        // sizes; for example, 427 by 320 gives 1.334 and still passes.
        assertEquals(320 / 240f, shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight(), 0.01f); // fitted to the screen
        page.rootLayout.performClick();
        assertTrue(page.isFinishing());
    }
}
