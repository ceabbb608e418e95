/*
 * Opens the first category of the lesson tab (subIndexKey "0") and taps a recorded-course theme
 * row. It then saves a play position through RequestUtil and starts the schedule screen from the
 * intent the tap produced. On the schedule it checks the saved-position label, and that only the
 * unlocked record starts a screen. Started screens are read from the shadow Application's queue,
 * where each getNextStartedActivity call takes one intent.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.activity.RecordCourseScheduleActivity;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The lesson tab's recorded-course themes open their schedule; a record unlocked later cannot be played yet; a saved play position shows. */
@RunWith(RobolectricTestRunner.class)
public class RecordGroupTest extends AppFixture {
    @Test
    public void themeOpensItsScheduleWhereOnlyUnlockedRecordsPlay() throws Exception {
        signIn("13800000032");
        Application app = ApplicationProvider.getApplicationContext();
        Intent tab = new Intent(app, MainTabActivity.class).putExtra("index", 1).putExtra("subIndexKey", "0");
        ActivityController<MainTabActivity> main = start(MainTabActivity.class, tab);
        View page = main.get().findViewById(R.id.course_content_viewpager);
        await("theme row", () -> find(page, "认识颜色") != null);
        // The theme row also shows its record count.
        assertNotNull(find(page, "共2节"));
        tapRow(page, "认识颜色", 0);
        Intent schedule = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordCourseScheduleActivity.class.getName(), schedule.getComponent().getClassName());

        // Saves a play position before the schedule opens, so the schedule's rows can show it.
        RequestUtil.updateUserRecordPosition(new UpdateRecordPositionRequest(3111, 95, 301, 1, 300));
        // Gives the request's answer time to arrive before the schedule reads the positions.
        settle(300);
        // Started from the same intent the theme tap produced, because Robolectric only records a
        // start and does not create the screen.
        ActivityController<RecordCourseScheduleActivity> c = start(RecordCourseScheduleActivity.class, schedule);
        View list = c.get().findViewById(R.id.view_recycler);
        await("record rows", () -> find(list, "调色游戏") != null);
        assertNotNull(find(list, "上次看到 01:35"));
        tapRow(list, "调色游戏", 0);
        // A record unlocked later opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        tapRow(list, "红黄蓝", 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertNotNull("unlocked record does not play", play);
        // Closes the schedule here, before the fixture's reset runs.
        c.pause().stop().destroy();
    }
}
