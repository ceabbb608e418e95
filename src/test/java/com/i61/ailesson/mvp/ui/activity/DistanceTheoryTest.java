/*
 * Works with the screen distance row of the eye protection center. The first test checks the row's
 * title and its visible hint, follows the hint to the explainer page and closes that page with
 * back. The second test turns the switch on twice. The first time a first-use hint dialog appears
 * and is backed out of. The second time a camera permission explanation appears and is declined.
 * After each, the switch must read off again.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import android.widget.TextView;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.OpenCameraHintForEyeCareDialog;
import com.i61.base.ui.SwitchButton;
import com.i61.base.widget.PermissionDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hint beside "screen distance" in the eye-protection center opens the page explaining how the distance is measured. */
@RunWith(RobolectricTestRunner.class)
public class DistanceTheoryTest extends AppFixture {
    @Test
    public void hintOpensTheExplainerWhichClosesOnBack() {
        EyeProtectionCenterActivity center = open(EyeProtectionCenterActivity.class);
        View item = center.findViewById(R.id.sti_screen_dis_detect);
        // The title view's id comes from the im module's R class.
        assertEquals("屏幕距离检测", ((TextView) item.findViewById(com.i61.im.R.id.tv_title)).getText().toString());
        View hint = item.findViewById(R.id.iv_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();

        // The activity's shadow records the intents it started, so the test reads the explainer
        // intent there.
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(ScreenDistanceDetectionTheoryActivity.class.getName(), opened.getComponent().getClassName());
        ScreenDistanceDetectionTheoryActivity theory = open(ScreenDistanceDetectionTheoryActivity.class, opened);
        theory.findViewById(R.id.iv_back).performClick();
        assertTrue(theory.isFinishing());
    }

    @Test
    public void distanceSwitchTurnsBackOffWhenItsDialogsAreLeftUnconfirmed() {
        EyeProtectionCenterActivity center = open(EyeProtectionCenterActivity.class);
        SwitchButton sb = center.findViewById(R.id.sti_screen_dis_detect).findViewById(R.id.sb);
        sb.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof OpenCameraHintForEyeCareDialog);
        hint.onBackPressed();
        // Running the looper lets dismissal callbacks update the switch before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("shown on after the first-time hint was closed", sb.isChecked());

        // The second tap shows the permission explanation instead of the first-use hint.
        sb.performClick();
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why instanceof PermissionDialog);
        why.findViewById(com.i61.base.uiframework.R.id.permission_no_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("shown on after the camera explanation was declined", sb.isChecked());
    }
}
