/*
 * Starts the app at SplashActivity, agrees to the first dialog shown (the guide) and then to the
 * next one (the protocol), checking after each that the dialog closed and that LocalStorage's
 * MP_BASE_MAP keeps its flag. agreeTo clicks protocol_agree, which both dialogs must contain.
 */
package com.i61.ailesson.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.i61.ailesson.start.AppFixture;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.R;
import com.i61.ailesson.common.AppApplication;
import com.i61.ailesson.mvp.ui.activity.SplashActivity;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app starts from its launcher; the user guide and then the privacy protocol are agreed to. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest extends AppFixture {
    private static Dialog agreeTo(Dialog dialog) {
        assertNotNull("no dialog shown", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.protocol_agree).performClick();
        // Runs what the click queued on the main looper, so the dialog can be checked as closed.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void guideThenProtocolAreAgreedToAndRemembered() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof AppApplication);
        start(SplashActivity.class);
        // Lets the splash show its first dialog before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();

        Dialog guide = agreeTo(ShadowDialog.getLatestDialog());
        assertTrue(LocalStorage.getBooleanMP("MP_BASE_MAP", "is_agree_guard", false));
        Dialog protocol = ShadowDialog.getLatestDialog();
        // If the guide were still the latest dialog, no protocol dialog opened after it.
        assertNotSame(guide, protocol);
        agreeTo(protocol);
        assertTrue(LocalStorage.getBooleanMP("MP_BASE_MAP", "is_agree_protocol", false));
    }
}
