package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.start.HostInstrumentation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 125: the developer test panel routes a typed link (ignoring text that is not a link) and opens the address-after-payment form. */
@RunWith(RobolectricTestRunner.class)
public class TestPanelTest {

    @Before
    public void answerDownloadService() {
        com.i61.ailesson.start.HostInstrumentation.answerDownloadService();
    }

    @After
    public void tearDown() throws Exception {
        HostInstrumentation.restore();
    }

    /** The next screen opened: routes go through ARouter's pool thread before starting on the main thread. */
    private static Intent next() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(i == 0 ? 0 : 10);
            ShadowLooper.idleMainLooper();
            intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void typedLinkIsRoutedAndThePayAddressButtonOpensTheForm() throws Exception {
        ForTestActivity panel = Robolectric.buildActivity(ForTestActivity.class).setup().get();
        EditText link = panel.findViewById(R.id.txt0);
        link.setText("  https://Common/unifiedJumpView?pageCodename=EyeCare ");
        panel.findViewById(R.id.btn0).performClick();
        Intent eyeCare = next();
        assertNotNull("the link opened nothing", eyeCare);
        assertEquals(EyeProtectionCenterActivity.class.getName(), eyeCare.getComponent().getClassName());

        link.setText("eye care please");
        panel.findViewById(R.id.btn0).performClick();
        assertNull(next());

        panel.findViewById(R.id.btn2).performClick();
        Intent form = next();
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("11111111111111111", form.getStringExtra("order_no"));
        assertEquals(1, form.getIntExtra("course_type", -1));
    }
}
