/*
 * Posts a monitor configuration to the gateway, reports a study duration of 1800, then has
 * ParentMonitorManager fetch the config and today's total. It checks the limit and the rest window
 * the manager derives from them. setUp signs a phone number in on a plain app before the test. The
 * last steps show that the limit lifts when a continue date for today is stored, and when the
 * daily setting is 0.
 */
package com.i61.aiutil.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import com.braririo.util.ForegroundCallbacks;
import com.braririo.util.LocalStorage;
import com.braririo.util.TimeUtil;
import com.i61.aiutil.entity.RestEntity;
import com.i61.aiutil.net.AIRequestUtil;
import com.i61.base.listener.NetworkCallback;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parent's daily study limit and rest window come from the gateway, and today's study time reported there trips the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentMonitorTest extends AppFixture {
    @Before
    public void setUp() throws Exception {
        Application app = plainApp();
        ForegroundCallbacks.get(app);
        signIn("13900002222");
    }

    @Test
    public void limitAndRestWindowFromTheGatewayStopStudyAfterTheDailyTime() throws Exception {
        // the parent's settings: 30 minutes a day, rest from 22:00 to 07:00 (minutes, next day counted past 24h)
        post("/pjx-mobile/o/user/monitor/setUpMonitorConfig", "{\"dailyStudyTime\":30,\"startReminderTime\":1320,\"endReminderTime\":1860}");
        // Each callback but onComplete appends a tag, so a single "ok" shows success with no
        // failure reported alongside it.
        List<String> reported = new ArrayList<>();
        AIRequestUtil.Companion.reportStudyDuration(1800, new NetworkCallback<Object>() {
            @Override public void onSuccess(Object data) { reported.add("ok"); }
            @Override public void onBizFail(int code, String message, Object extra) { reported.add("biz " + code); }
            @Override public void onNetworkFail(int code, String msg) { reported.add("net " + code); }
            @Override public void onComplete() { }
        });
        awaitNow("the answer", () -> !reported.isEmpty());
        assertEquals("[ok]", reported.toString());

        ParentMonitorManager monitor = ParentMonitorManager.INSTANCE;
        // Today's total is zeroed first, so the wait below can only pass on the value fetched from
        // the gateway.
        monitor.setStudyDurationToday(0);
        monitor.getConfig();
        awaitNow("the answer", () -> monitor.getStudyDurationSetting() == 30 && monitor.getStudyDurationToday() == 1800);

        assertTrue(monitor.isStudyDurationLimit());
        // 1320 minutes is 22:00 and 1860 − 1440 = 420 minutes is 07:00; the window comes back as
        // −2 and 7, with 22:00 counted as two hours before midnight.
        assertEquals(new RestEntity(-2f, 7f), monitor.getRestConfig());
        // Storing today's date, in the format formatTimeYearDay gives, under this key is what
        // lifts the limit for the rest of the day.
        LocalStorage.setString("last_study_duration_continue_date", TimeUtil.formatTimeYearDay(new Date().getTime()));
        assertFalse(monitor.isStudyDurationLimit()); // the parent let the child go on today
        monitor.updateStudyDurationSetting(0);
        // The date key is removed so that only the setting of 0 decides the last check.
        LocalStorage.removeKey("last_study_duration_continue_date");
        assertFalse(monitor.isStudyDurationLimit()); // no limit set
    }
}
