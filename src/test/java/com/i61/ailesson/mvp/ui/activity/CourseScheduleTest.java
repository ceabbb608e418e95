/*
 * Signs in and uses the backend stub to backdate the user. It then opens the full timetable and
 * waits for the art trial course row with its progress and unfinished count. Tapping the row
 * yields the intent for the subject timetable, which the test starts itself. On that page a locked
 * lesson only shows a toast, while an unlocked one starts the lesson page with course_source=2 in
 * its URL.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The full timetable lists each subject's course with its progress; a subject's timetable opens unlocked lessons only. */
@RunWith(RobolectricTestRunner.class)
public class CourseScheduleTest extends AppFixture {
    @Test
    public void timetableOpensTheSubjectScheduleWhoseUnlockedLessonOpensTheLessonPage() throws Exception {
        signIn("13800000033");
        backend.backdateUser("13800000033", 1);
        ActivityController<TotalCourseScheduleActivity> total = start(TotalCourseScheduleActivity.class);
        View list = total.get().findViewById(R.id.view_recycler);
        await("timetable", () -> find(list, "美术体验课") != null);
        assertNotNull(find(list, "2 / 3"));
        assertNotNull(find(list, "未完成(2)"));
        tapRow(list, "美术体验课", R.id.item_view);
        // nextStarted returns the next intent that was started; the subject page is then built
        // from this same intent.
        Intent subject = nextStarted();
        assertEquals(CommonCourseScheduleActivity.class.getName(), subject.getComponent().getClassName());

        ActivityController<CommonCourseScheduleActivity> c = start(CommonCourseScheduleActivity.class, subject);
        View lessons = c.get().findViewById(R.id.view_recycler);
        await("lessons", () -> find(lessons, "我的小房子") != null);
        tapRow(lessons, "我的小房子", R.id.item_view);
        assertEquals(c.get().getString(R.string.course_locked), ShadowToast.getTextOfLatestToast());
        // A null intent shows that the tap on the locked lesson started nothing.
        assertNull(nextStarted());
        tapRow(lessons, "会跳舞的树叶", R.id.item_view);
        Intent lesson = nextStarted();
        assertEquals("com.i61.aicourse.ui.activity.CourseVideoActivity", lesson.getComponent().getClassName());
        assertTrue(lesson.getStringExtra("web_url"), lesson.getStringExtra("web_url").contains("course_source=2"));
        c.pause().stop().destroy();
    }
}
