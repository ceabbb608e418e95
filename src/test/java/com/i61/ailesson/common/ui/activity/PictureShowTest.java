package com.i61.ailesson.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.start.HostInstrumentation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** Job 55: a picture opens full screen from its URL, and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PictureShowTest {
    private final BackendServer backend = new BackendServer();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = backend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        HostInstrumentation.restore();
        backend.stop();
    }

    @Test
    public void pictureIsShownFromItsUrlAndATapClosesIt() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PictureShowActivity.class)
                .putExtra("image_url", base + "/assets/work-320x240.png");
        PictureShowActivity page = Robolectric.buildActivity(PictureShowActivity.class, intent).setup().get();
        Drawable shown = null;
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            shown = page.imageView.getDrawable();
        }
        assertNotNull("the picture was not shown", shown);
        assertEquals(320 / 240f, shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight(), 0.01f); // fitted to the screen

        page.rootLayout.performClick();
        assertTrue(page.isFinishing());
    }
}
