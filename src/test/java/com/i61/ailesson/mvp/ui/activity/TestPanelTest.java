package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.widget.EditText;
import com.i61.ailesson.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 125: the developer test panel routes a typed link (ignoring text that is not a link) and opens the address-after-payment form. */
@RunWith(RobolectricTestRunner.class)
public class TestPanelTest extends AppFixture {
    @Test
    public void typedLinkIsRoutedAndThePayAddressButtonOpensTheForm() throws Exception {
        ForTestActivity panel = open(ForTestActivity.class);
        EditText link = panel.findViewById(R.id.txt0);
        link.setText("  https://Common/unifiedJumpView?pageCodename=EyeCare ");
        panel.findViewById(R.id.btn0).performClick();
        Intent eyeCare = nextStarted();
        assertNotNull("the link opened nothing", eyeCare);
        assertEquals(EyeProtectionCenterActivity.class.getName(), eyeCare.getComponent().getClassName());

        link.setText("eye care please");
        panel.findViewById(R.id.btn0).performClick();
        assertNull(nextStarted());

        panel.findViewById(R.id.btn2).performClick();
        Intent form = nextStarted();
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("11111111111111111", form.getStringExtra("order_no"));
        assertEquals(1, form.getIntExtra("course_type", -1));
    }
}
