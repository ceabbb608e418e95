/*
 * Checks that TimeUtil.formatCurDays writes the hour on a 24-hour clock. It moves the default time
 * zone to one where it is now 15 o'clock and restores it afterwards.
 */
package com.braririo.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The current date and time as text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilTest {
    @Test
    public void currentTimeInTheAfternoonReadsOnThe24HourClock() {
        TimeZone zone = TimeZone.getDefault();
        // Hours since the epoch mod 24 is the current UTC hour. At 09 UTC the offset is 6, giving
        // GMT+6. At 19 UTC it is 20, which becomes GMT-4.
        int offset = (15 - (int) (System.currentTimeMillis() / 3_600_000 % 24) + 24) % 24; // where it is now 15:xx
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset > 14 ? "-" + (24 - offset) : "+" + offset)));
        try {
            assertEquals("15", TimeUtil.formatCurDays().substring(11, 13));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
