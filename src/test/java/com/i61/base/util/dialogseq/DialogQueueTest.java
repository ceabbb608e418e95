/*
 * Uses the DialogManager singleton with CommonDialogs built on a plain Activity. The first dialog
 * shows at once. Later ones wait and then show by priority, and by arrival within a priority, as
 * each is closed. A mock entry shows nothing and lets the next dialog through. A dialog flagged as
 * unable to show is skipped, and a dialog queued with a higher limit waits until
 * refreshCleanHeightPriorityLimit raises it. setUp and tearDown both clear the queue and reset the
 * limit to 0, since the singleton outlives each test.
 */
package com.i61.base.util.dialogseq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.i61.ailesson.start.AppFixture;
import com.i61.base.widget.CommonDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pop-ups queued on DialogManager show one at a time, by priority then arrival; a mock entry only passes its turn on. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest extends AppFixture {
    private final DialogManager queue = DialogManager.getInstance();
    private Activity screen;

    @Before
    public void setUp() {
        screen = open(Activity.class);
        queue.clear(false);
        // The limit is reset because the second test raises it to 2.
        queue.refreshCleanHeightPriorityLimit(0);
    }

    @After
    public void tearDown() throws Exception {
        queue.clear(false);
        queue.refreshCleanHeightPriorityLimit(0);
    }

    private CommonDialog dialog(String title) {
        return new CommonDialog.Builder(screen).addTitle(title).create();
    }

    private static void close(CommonDialog d) {
        d.dismiss(false);
        // Idling the main looper runs the work the dismissal posted, which is where the next
        // queued dialog gets shown.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialogsShowOneAtATimeByPriorityThenArrival() {
        CommonDialog first = dialog("first"), low = dialog("low"), high = dialog("high"), laterHigh = dialog("later high");
        queue.show(first, 0);
        queue.show(low, 0);
        queue.show(high, 5);
        queue.show(laterHigh, 5);
        // first shows because the queue was empty; high, although higher in priority, does not
        // take the place of a dialog already showing.
        assertTrue(first.isShowing());
        assertFalse(high.isShowing() || low.isShowing());

        close(first);
        // After first closes, priority 5 goes before 0, and within 5 high goes before laterHigh
        // because it arrived first.
        assertTrue(high.isShowing());
        close(high);
        assertTrue(laterHigh.isShowing());
        close(laterHigh);
        assertTrue(low.isShowing());
    }

    @Test
    public void mockEntryPassesItsTurnAndHeldOrUnshowableDialogsWait() {
        // The mock entry at priority 0 has no window; next still shows below, so the mock passed
        // its turn on.
        queue.showMockDialog(0);
        CommonDialog held = dialog("held"), refused = dialog("refused"), next = dialog("next");
        refused.setIsDialogCanShow(false);
        // held stays queued until refreshCleanHeightPriorityLimit(2) is called further down; while
        // it waits, later dialogs still show.
        queue.show(held, 0, 2, 0);
        queue.show(refused, 0);
        queue.show(next, 0);
        assertFalse(refused.isShowing());
        assertTrue(next.isShowing());
        close(next);
        assertFalse(held.isShowing());

        queue.refreshCleanHeightPriorityLimit(2);
        assertTrue(held.isShowing());
        CommonDialog queued = dialog("queued");
        queue.show(queued, 0);
        // clear(false) dismisses the showing held and drops queued. A dialog shown after the clear
        // does not bring queued back.
        queue.clear(false);
        ShadowLooper.idleMainLooper();
        assertFalse(held.isShowing());
        queue.show(dialog("after clear"), 0);
        assertFalse(queued.isShowing());
    }
}
