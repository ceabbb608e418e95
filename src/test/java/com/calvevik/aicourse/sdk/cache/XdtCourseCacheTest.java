/*
 * Drives the XDT SDK's course-opening flow in Robolectric against the stub backend and screens
 * held by the LessonApp rule. Before each test, setUp fetches an XDT login token from the backend
 * and logs the SDK in, and tearDown logs it out again, so each test's results list starts with
 * login's entry. The publish methods put a course package on the backend's file host. open calls
 * openAiCourse and, when the next screen is the cache (loading) activity, runs that activity until
 * it finishes and returns the intent it hands over. One test checks the cached path and its reuse,
 * and the other checks the fallback to the online page after failed retries.
 */
package com.calvevik.aicourse.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;
import com.calvevik.aicourse.sdk.R;
import com.calvevik.aicourse.sdk.api.APIExecuteListener;
import com.calvevik.aicourse.sdk.api.XDTAiCourseAPI;
import com.calvevik.aicourse.sdk.web.LandscapeStandardWVActivity;
import com.i61.aicourse.ui.activity.LessonApp;
import com.i61.base.manager.UserInfoManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An XDT AI course's package is downloaded and unpacked once behind a loading page, then the course opens as a landscape page. */
@RunWith(RobolectricTestRunner.class)
public class XdtCourseCacheTest {
    @Rule
    public final LessonApp app = new LessonApp();
    /**
     * loading is set only when open actually sees the cache activity, so after an open that skips
     * it, it still refers to the earlier loading page.
     */
    private Activity home, loading;
    /**
     * Holds one entry per listener callback in arrival order, "ok" or the error code as text; the
     * tests compare the whole list.
     */
    private final List<String> results = new ArrayList<>();
    private final APIExecuteListener listener = new APIExecuteListener() {
        @Override public void onSuccess() { results.add("ok"); }
        @Override public void onFailure(int errorCode) { results.add(String.valueOf(errorCode)); }
    };

    @Before
    public void setUp() throws Exception {
        // The XDT token comes from the backend's data field, posted with the app's own token.
        String xdtToken = app.post(app.token, "/pjx-uc/user/getXdtLoginToken", "{}").get("data").getAsString();
        home = app.home();
        // Login reports to the shared listener, so a successful login is always the first "ok" in
        // results.
        XDTAiCourseAPI.Companion.getInstance().login(UserInfoManager.getInstance().getUserInfo().getUserId(), xdtToken, listener);
    }

    @After
    public void tearDown() throws Exception {
        // A null listener keeps logout from adding to results.
        XDTAiCourseAPI.Companion.getInstance().logout(null);
    }

    /** The operator publishes the course package (one index page) on the file host. */
    private void publish(String page) throws Exception {
        // The package is built in memory as a zip with a single index.html entry.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the archive's central directory, so the bytes are
        // read only after the try block ends.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(page.getBytes(StandardCharsets.UTF_8));
        }
        publish(bytes.toByteArray());
    }

    private void publish(byte[] pkg) throws Exception {
        // A PUT of the raw bytes replaces the package at the fixed path; the response is closed at
        // once because only the side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(app.backend.baseUrl() + "/files/xdt-global-1.zip")
                .put(RequestBody.create(MediaType.parse("application/zip"), pkg)).build()).execute().close();
    }

    /** Opens the course; a loading page it starts runs until it hands over to the next screen. */
    private Intent open(String courseId) throws Exception {
        XDTAiCourseAPI.Companion.getInstance().openAiCourse(home, courseId, listener);
        // await polls until the home screen has started something.
        Intent next = LessonApp.await(() -> shadowOf(home).getNextStartedActivity());
        // When the SDK goes straight to another screen, as it does for a kept package, that intent
        // is returned without running a loading page.
        if (!next.getComponent().getClassName().equals(AiCourseCacheActivity.class.getName())) return next;
        loading = app.open(AiCourseCacheActivity.class, next);
        // The loading page's hand-over is only read once it is finishing.
        return LessonApp.await(() -> loading.isFinishing() ? shadowOf(loading).getNextStartedActivity() : null);
    }

    @Test
    public void packageIsCachedOnceThenTheCourseOpensLandscape() throws Exception {
        Intent web = open("2001"); // the package the seed names
        // The loading page's progress text ends at 100% once the package is in place.
        assertEquals("100%", ((TextView) loading.findViewById(R.id.progress_tv)).getText().toString());
        assertEquals(LandscapeStandardWVActivity.class.getName(), web.getComponent().getClassName());
        // The url extra is a local file with the course id and ai_course_type=true in its query.
        Uri index = Uri.parse(web.getStringExtra("url"));
        assertEquals("file", index.getScheme());
        assertEquals("2001", index.getQueryParameter("aiCourseId"));
        assertEquals("true", index.getQueryParameter("ai_course_type"));
        // The page read from that file path is the unpacked index from the seeded package.
        String page = new String(Files.readAllBytes(new File(index.getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("AI 课程"));
        Activity course = app.open(LandscapeStandardWVActivity.class, web);
        // Landscape is checked from the activity's declared info, not from the current
        // configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getPackageManager().getActivityInfo(course.getComponentName(), 0).screenOrientation);
        // The opened course's web view loads exactly the url it was handed.
        assertEquals(web.getStringExtra("url"), LessonApp.await(() -> shadowOf(LessonApp.webView(course.getWindow().getDecorView())).getLastLoadedUrl()));

        publish("<html>changed</html>"); // same version: the kept package opens, nothing is fetched again
        Intent again = open("2001");
        assertEquals("the package is kept", LandscapeStandardWVActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(web.getStringExtra("url"), again.getStringExtra("url"));
        // The file on disk still holds the first page, so the changed package was not downloaded
        // over it.
        assertEquals(page, new String(Files.readAllBytes(new File(index.getPath()).toPath()), StandardCharsets.UTF_8));
        // Three successes: login, the first open and the second open.
        assertEquals(List.of("ok", "ok", "ok"), results);
    }

    @Test
    public void aBrokenPackageIsRetriedThreeTimesThenTheOnlineCourseOpens() throws Exception {
        publish("not a zip".getBytes(StandardCharsets.UTF_8));
        XDTAiCourseAPI.Companion.getInstance().openAiCourse(home, "2002", listener);
        // With a package that is not a zip, the first screen started is expected to be the loading
        // page.
        loading = app.open(AiCourseCacheActivity.class, LessonApp.await(() -> shadowOf(home).getNextStartedActivity()));
        // Each failed attempt shows a dialog; the loop waits for a showing dialog and clicks its
        // retry button, three times in all.
        for (int retry = 0; retry < 3; retry++) {
            Dialog dialog = LessonApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
            dialog.findViewById(R.id.retry_tv).performClick();
        }
        Intent web = LessonApp.await(() -> loading.isFinishing() ? shadowOf(loading).getNextStartedActivity() : null);
        assertEquals(LandscapeStandardWVActivity.class.getName(), web.getComponent().getClassName());
        // The fallback is the online index on the backend, carrying the same two query parameters.
        assertEquals(app.backend.baseUrl() + "/h5/xdt/index.html?aiCourseId=2002&ai_course_type=true", web.getStringExtra("url"));
        // Two successes: login and the open, so falling back online still counts as success.
        assertEquals(List.of("ok", "ok"), results);
    }
}
