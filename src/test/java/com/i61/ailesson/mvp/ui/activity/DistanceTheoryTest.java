package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import android.widget.TextView;
import com.i61.ailesson.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hint beside "screen distance" in the eye-protection center opens the page explaining how the distance is measured. */
@RunWith(RobolectricTestRunner.class)
public class DistanceTheoryTest extends AppFixture {
    @Test
    public void hintOpensTheExplainerWhichClosesOnBack() {
        EyeProtectionCenterActivity center = open(EyeProtectionCenterActivity.class);
        View item = center.findViewById(R.id.sti_screen_dis_detect);
        assertEquals("屏幕距离检测", ((TextView) item.findViewById(com.i61.im.R.id.tv_title)).getText().toString());
        View hint = item.findViewById(R.id.iv_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();

        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(ScreenDistanceDetectionTheoryActivity.class.getName(), opened.getComponent().getClassName());
        ScreenDistanceDetectionTheoryActivity theory = open(ScreenDistanceDetectionTheoryActivity.class, opened);
        theory.findViewById(R.id.iv_back).performClick();
        assertTrue(theory.isFinishing());
    }
}
