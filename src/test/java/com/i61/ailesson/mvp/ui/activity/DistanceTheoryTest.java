package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.i61.ailesson.R;
import com.i61.ailesson.start.HostInstrumentation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 120: the hint beside "screen distance" in the eye-protection center opens the page explaining how the distance is measured. */
@RunWith(RobolectricTestRunner.class)
public class DistanceTheoryTest {

    @Before
    public void answerDownloadService() {
        com.i61.ailesson.start.HostInstrumentation.answerDownloadService();
    }

    @After
    public void tearDown() throws Exception {
        HostInstrumentation.restore();
    }

    @Test
    public void hintOpensTheExplainerWhichClosesOnBack() {
        EyeProtectionCenterActivity center = Robolectric.buildActivity(EyeProtectionCenterActivity.class).setup().get();
        View item = center.findViewById(R.id.sti_screen_dis_detect);
        assertEquals("屏幕距离检测", ((TextView) item.findViewById(com.i61.im.R.id.tv_title)).getText().toString());
        View hint = item.findViewById(R.id.iv_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();

        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(ScreenDistanceDetectionTheoryActivity.class.getName(), opened.getComponent().getClassName());
        ScreenDistanceDetectionTheoryActivity theory = Robolectric.buildActivity(ScreenDistanceDetectionTheoryActivity.class, opened).setup().get();
        theory.findViewById(R.id.iv_back).performClick();
        assertTrue(theory.isFinishing());
    }
}
