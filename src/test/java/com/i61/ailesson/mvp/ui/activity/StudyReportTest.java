package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Study time a lesson reports adds up in the lesson's study report, which opens once the lesson is finished. */
@RunWith(RobolectricTestRunner.class)
public class StudyReportTest extends AppFixture {
    @After
    public void tearDown() throws Exception {
        for (ActivityController<StudyReportActivity> c : screens) c.pause().stop().destroy();
    }

    private final java.util.List<ActivityController<StudyReportActivity>> screens = new java.util.ArrayList<>();

    private View openReport(long userCourseId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StudyReportActivity.class).putExtra("userCourseId", userCourseId);
        ActivityController<StudyReportActivity> c = start(StudyReportActivity.class, intent);
        screens.add(c);
        return c.get().findViewById(R.id.view_recycler);
    }

    @Test
    public void reportedStudyTimeShowsInTheReportOfTheFinishedLesson() throws Exception {
        String token = signIn("13800000036");
        long lesson = call(token, "/pjx-mobile/o/user/lessonV2/getUnLockCourseList", "{\"courseCategoryId\":1}").getAsJsonObject("data")
                .getAsJsonObject("newUnLockCourseList").getAsJsonArray("courseList").get(0).getAsJsonObject().get("userCourseId").getAsLong();
        RequestUtil.accumulateStudyTime(new AccumulateStudyTimeRequest(lesson, 200, 420, 300));
        RequestUtil.accumulateStudyTime(new AccumulateStudyTimeRequest(lesson, 300, 180, 300));
        settle(300);

        View unfinished = openReport(lesson);
        settle(500);
        assertNull(find(unfinished, "彩色的小鱼"));

        call(token, "/pjx-mobile/o/user/lesson/updateLessonStatus", "{\"userCourseId\":" + lesson + ",\"lessonStatus\":31}");
        View report = openReport(lesson);
        await("report", () -> find(report, "彩色的小鱼") != null);
        // in tree order (the knowledge-point rows come last in it, though shown under their title): the teacher's
        // comment card, still waiting; the course, the title of its knowledge points, minutes studied today
        // (420 s + 180 s), days studied; the knowledge points
        assertEquals(java.util.List.of("老师点评", "老师正在认真点评，请耐心等待", "彩色的小鱼", "本课知识点", "10", "分钟", "1", "天",
                "认识颜色", "线条练习"), texts(report));
    }
}
