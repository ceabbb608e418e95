/*
 * Builds a DialogStatus with a show count and a last show time, and display fields displayType and
 * displayTimes, then asks CmsManager.isOkPopDialog. With type "2" the count applies only while the
 * last show is today: 2 shows today against a limit of 2 is refused, 1 is allowed, and 5 shows
 * ending two days ago is allowed. With type "1" every show counts: 3 of 3 is refused and 2 is
 * allowed. A limit of "unlimited" allows 99 shows, and a null status with no limit is refused.
 */
package com.i61.cms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.cms.vm.StatusViewModel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A CMS pop-up dialog shows only while its per-day or total display limit allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopDialogFrequencyTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static StatusViewModel.DialogStatus shown(int times, long lastShow) {
        StatusViewModel.DialogStatus status = new StatusViewModel.DialogStatus();
        status.setShowCount(times);
        status.setLastShowTimeStamp(lastShow);
        return status;
    }

    private static boolean ok(StatusViewModel.DialogStatus status, String type, String times) {
        Map<String, String> fields = new HashMap<>();
        fields.put("displayType", type);
        fields.put("displayTimes", times);
        return CmsManager.Companion.isOkPopDialog(status, fields);
    }

    @Test
    public void dailyLimitCountsTodayOnlyAndTotalLimitCountsEveryShow() {
        long now = System.currentTimeMillis();
        assertFalse(ok(shown(2, now), "2", "2"));
        assertTrue(ok(shown(1, now), "2", "2"));
        // Going back two days puts the last show on an earlier calendar day, whatever the time of
        // day now is.
        assertTrue(ok(shown(5, now - 2 * DAY), "2", "2"));
        assertFalse(ok(shown(3, now - 2 * DAY), "1", "3"));
        assertTrue(ok(shown(2, now - 2 * DAY), "1", "3"));
        assertTrue(ok(shown(99, now), "1", "unlimited"));
        assertFalse(ok(null, "1", null));
    }
}
