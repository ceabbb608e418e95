/*
 * Opens a recorded AI course in the Laya runtime and plays the runtime's side by calling
 * ExportJavaFunction.callJava, then reads what native code pushes back through
 * ExportJavaFunction.callbacks. openCourse() writes the course package with downloaded() before it
 * opens the lesson page, so the stored config and record files exist by the time the course
 * activity starts. game() settles the main looper after each command, so the chapter label,
 * loading image and callbacks can be checked right after it. ExportJavaFunction's static state is
 * reset around every test because its callbacks accumulate.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.layacoursedownload.ChapterConfigEnum;
import com.brarevik.layacoursedownload.ResourceConfigBean;
import com.i61.aicourse.R;
import com.i61.aicourse.entity.ResourceBean;
import com.i61.aicourse.entity.ResourceBeanDoKV;
import com.i61.aicourse.layadownload.DownloadDirManager;
import com.i61.aicourse.ui.dialog.QuiteCourseDialog;
import eldetia.game.browser.ExportJavaFunction;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import me.yokeyword.fragmentation.SupportFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The lesson page opens its recorded AI course in the Laya runtime, whose commands turn the course's pages until it is finished. */
@RunWith(RobolectricTestRunner.class)
public class LayaAiCourseTest {
    /**
     * The API class name handed to callJava with every runtime command.
     */
    private static final String API = "com.fendadex.js.JSCommonAPI";
    /**
     * Starts the backend and signs a user in before each test, and closes screens and stops the
     * backend after it.
     */
    @Rule
    public final LessonApp app = new LessonApp();

    @Before
    public void setUp() throws Exception {
        // The callbacks list is static, so it is emptied first; the exact list asserted in the
        // first test counts on it starting empty.
        ExportJavaFunction.reset();
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        ExportJavaFunction.reset();
    }

    /** The course package of game g1 of course 101 as the downloader leaves it: three pages, each with its example. */
    private void downloaded() throws Exception {
        // The same URL and version "2" go into the stored resource record and into
        // getRecordLessonPath, so the record directory below is derived from that same pair.
        ResourceConfigBean config = new ResourceConfigBean();
        config.setUrl(app.backend.baseUrl() + "/files/video/record/101/g1_2.zip");
        config.setVersion("2");
        ResourceBean stored = new ResourceBean();
        // The key "101_g1" joins course id and game URL, matching courseId 101 and currentGameUrl
        // g1 given in openCourse().
        stored.saveResourceConfig(ChapterConfigEnum.COURSE_RECORD, "101_g1", config);
        ResourceBeanDoKV.newInstance().setResourceBean(stored);
        File record = new File(LayaFileUtils.getRecordCoursePath() + "/101" + DownloadDirManager.getRecordLessonPath(config.getUrl(), "2"), "record");
        // Writes p0, p1 and p2, each with an example.json holding its index; for example,
        // p1/example.json holds {"page":1}, which is the data sentPage(1) expects.
        for (int i = 0; i < 3; i++) {
            new File(record, "p" + i).mkdirs();
            Files.writeString(new File(record, "p" + i + "/example.json").toPath(), "{\"page\":" + i + "}");
        }
        // The three entries list the pages in order, matching the "/3" the chapter label shows
        // once the course is prepared.
        Files.writeString(new File(record, "play_record_config.json").toPath(), "{\"pages\":[{\"example\":\"p0\"},{\"example\":\"p1\"},{\"example\":\"p2\"}]}");
    }

    private static void game(String method, String json) throws Exception {
        ExportJavaFunction.callJava(API, method, json);
        LessonApp.settle();
    }

    /**
     * The exact callback expected for one page: that page's example.json content sent as sendData;
     * sentPage(2) carries {"page":2}.
     */
    private static String sentPage(int page) {
        return "callLaya {\"cmd\":\"sendRecordDataToLaya\",\"args\":{\"type\":\"playRecord\",\"action\":\"sendData\",\"data\":{\"page\":" + page + "}}}";
    }

    /** The lesson page's openLayaCourseV2 opens the course of game g1, whose runtime then starts. */
    private LayaAiCourseActivity openCourse() throws Exception {
        downloaded();
        Intent intent = new Intent(app.app, CourseVideoActivity.class)
                .putExtra("web_url", app.backend.baseUrl() + "/h5/lesson?userCourseId=7")
                .putExtra("lesson_info", "{\"courseId\":101,\"userCourseId\":7,\"courseCategoryId\":1}");
        CourseVideoActivity page = app.open(CourseVideoActivity.class, intent);
        // courseList is a JSON string nested inside the params, so its quotes are escaped twice;
        // g1 is the current game, with lessonStatus 3 and userCourseId 7.
        LessonApp.page(page, "openLayaCourseV2", "{\"currentGameUrl\":\"g1\",\"courseList\":"
                + "\"[{\\\"game_url\\\":\\\"g0\\\",\\\"lessonStatus\\\":1},{\\\"game_url\\\":\\\"g1\\\",\\\"lessonStatus\\\":3,\\\"userCourseId\\\":7}]\"}");
        // Runs the main looper until the lesson page has started an activity for result; its
        // intent is then used to open the course activity itself.
        ShadowActivity.IntentForResult opened = LessonApp.await(() -> shadowOf(page).getNextStartedActivityForResult());
        assertEquals(51, opened.requestCode);
        return app.open(LayaAiCourseActivity.class, opened.intent);
    }

    @Test
    public void recordedCourseTurnsItsPagesOnTheGamesCommandsAndReportsTheFinish() throws Exception {
        LayaAiCourseActivity course = openCourse();
        TextView chapter = course.findViewById(R.id.tx_chapter);
        // The launch parameters are the first callback; only their courseType is checked.
        game("getLaunchParam", "");
        assertTrue(ExportJavaFunction.callbacks.get(0).contains("\"courseType\":9"));
        game("sendCourseStateToNative", "{\"args\":{\"state\":\"prepared\"}}");
        assertEquals("1/3", chapter.getText().toString());
        assertEquals(View.GONE, course.loadingImageView.getVisibility());
        game("sendRecordDataToNative", "{\"args\":{\"type\":\"playRecord\",\"action\":\"next\"}}");
        assertEquals("2/3", chapter.getText().toString());
        // An unknown action changes nothing: the label reaches 3/3 only after the next "next", and
        // no callback appears between sentPage(1) and sentPage(2).
        game("sendRecordDataToNative", "{\"args\":{\"type\":\"playRecord\",\"action\":\"dance\"}}");
        game("sendRecordDataToNative", "{\"args\":{\"type\":\"playRecord\",\"action\":\"next\"}}");
        assertEquals("3/3", chapter.getText().toString());

        // The whole ordered list: launch params, one sendData for each page shown, the first
        // included, then one clickCount with empty data after the last page.
        assertEquals(java.util.List.of(ExportJavaFunction.callbacks.get(0), sentPage(0), sentPage(1), sentPage(2),
                "callLaya {\"cmd\":\"sendRecordDataToLaya\",\"args\":{\"type\":\"playRecord\",\"action\":\"clickCount\",\"data\":{}}}"),
                ExportJavaFunction.callbacks);
        // Reaching the third page sets result code 2 and lesson status 3, the status the course
        // list gave g1, with no separate finish command sent.
        assertEquals(2, shadowOf(course).getResultCode());
        assertEquals(3, shadowOf(course).getResultIntent().getIntExtra("extra_lesson_status", 0));
    }

    /** Leaving a course before it is finished asks first; only a confirmation leaves. */
    @Test
    public void leavingUnfinishedCourseAsksForConfirmation() throws Exception {
        LayaAiCourseActivity course = openCourse();
        game("sendCourseStateToNative", "{\"args\":{\"state\":\"prepared\"}}");
        // Back after "prepared" shows a QuiteCourseDialog instead of leaving.
        course.onBackPressed();
        LessonApp.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof QuiteCourseDialog && ask.isShowing());
        // Cancel dismisses the dialog and the activity keeps running.
        ask.findViewById(R.id.quite_course_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(course.isFinishing());

        course.onBackPressed();
        LessonApp.settle();
        // Only the confirm button, after a second back press, makes the activity finish.
        ask.findViewById(R.id.quite_course_confirm).performClick();
        LessonApp.settle();
        assertTrue(course.isFinishing());
    }

    /**
     * Two empty fragment classes give popTo distinct targets on the back stack.
     */
    public static class FirstPage extends SupportFragment {}
    public static class SecondPage extends SupportFragment {}

    /** Going back to a page opened over the course, keeping that page, runs what the caller asked to run afterwards. */
    @Test
    public void poppingBackToAKeptPageRunsTheFollowUp() throws Exception {
        LayaAiCourseActivity course = openCourse();
        // Each start is settled so it has run before the next fragment is started over it.
        course.startForResult(new FirstPage(), 0);
        LessonApp.settle();
        course.startForResult(new SecondPage(), 0);
        LessonApp.settle();
        AtomicBoolean followedUp = new AtomicBoolean();
        // With false, FirstPage stays and only what lies above it is removed; the Runnable is
        // expected to have run once the pop has settled.
        course.popTo(FirstPage.class, false, () -> followedUp.set(true));
        LessonApp.settle();
        assertTrue(course.getTopFragment() instanceof FirstPage);
        assertTrue(followedUp.get());
    }
}
