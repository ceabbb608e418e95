/*
 * Drives the buttons of the developer test panel. The first test types a link padded with spaces
 * and checks that it routes to the eye-care page, and that plain words start nothing. It also
 * checks that another button opens the address form with a fixed order number and course type, and
 * that a further button opens the React Native host, whose texts name the page and carry the
 * coupon data. The second test shows the share panel, recreates the activity and checks that the
 * dialog fragment is restored under its tag.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.facebook.react.ReactActivity;
import com.i61.ailesson.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The developer test panel routes a typed link (ignoring text that is not a link), opens the address-after-payment form and the RN course page. */
@RunWith(RobolectricTestRunner.class)
public class TestPanelTest extends AppFixture {
    @Test
    public void typedLinkIsRoutedAndThePayAddressButtonOpensTheForm() throws Exception {
        ForTestActivity panel = open(ForTestActivity.class);
        EditText link = panel.findViewById(R.id.txt0);
        // The surrounding spaces must not stop the link from routing to the eye-care page.
        link.setText("  https://Common/unifiedJumpView?pageCodename=EyeCare ");
        panel.findViewById(R.id.btn0).performClick();
        Intent eyeCare = nextStarted();
        assertNotNull("the link opened nothing", eyeCare);
        assertEquals(EyeProtectionCenterActivity.class.getName(), eyeCare.getComponent().getClassName());

        link.setText("eye care please");
        panel.findViewById(R.id.btn0).performClick();
        // Text that is not a link starts no activity, so nextStarted returns null.
        assertNull(nextStarted());

        panel.findViewById(R.id.btn2).performClick();
        Intent form = nextStarted();
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("11111111111111111", form.getStringExtra("order_no"));
        // The default of -1 makes a missing extra fail the check.
        assertEquals(1, form.getIntExtra("course_type", -1));

        panel.findViewById(R.id.btn6).performClick();
        List<String> rn = texts(open(ReactActivity.class, nextStarted("the RN host")).getWindow().getDecorView());
        // The second text in the host's view tree must be the page name.
        assertEquals("courseDetailsv2", rn.get(1));
        assertTrue(rn.toString(), rn.contains("couponData = {\"channelId\":695,\"discountValue\":\"2000\",\"discountType\":1,\"couponId\":624}"));
    }

    @Test
    public void sharePanelIsShownAgainAfterTheScreenTurns() {
        ActivityController<ForTestActivity> panel = start(ForTestActivity.class);
        panel.get().findViewById(R.id.btn5).performClick();
        // Runs pending main-looper work so the dialog fragment is committed before the recreate;
        // otherwise there would be nothing to restore.
        shadowOf(Looper.getMainLooper()).idle();
        panel.recreate();
        assertNotNull(panel.get().getSupportFragmentManager().findFragmentByTag("SharePopupDialogFragment"));
    }
}
