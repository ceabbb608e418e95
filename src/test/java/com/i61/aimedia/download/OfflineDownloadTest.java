/*
 * Opens CourseVideoActivity with a lesson whose videoUrl points at the test backend, taps the
 * download button and waits until the page's WebView has loaded a URL. It then checks that the
 * download store reports the video complete. Finally it toggles the same video through the
 * download tracker and polls until the download is gone.
 */
package com.i61.aimedia.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.ailesson.start.AppFixture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lesson page's download button has the download service download the lesson's video for offline play,
 * then the lesson's H5 page loads; toggling the video's download removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest extends AppFixture {
    @Test
    public void lessonVideoIsDownloadedBeforeThePageLoadsAndToggledAway() throws Exception {
        agree();
        String video = base + "/files/fish.mp4";
        // The lesson_info JSON carries the same userCourseId as web_url, and its videoUrl is the
        // address that the download step fetches.
        CourseVideoActivity page = open(CourseVideoActivity.class, new Intent(ApplicationProvider.getApplicationContext(), CourseVideoActivity.class)
                .putExtra("web_url", base + "/h5/lesson?userCourseId=7")
                .putExtra("lesson_info", "{\"courseId\":101,\"userCourseId\":7,\"courseCategoryId\":1,\"videoUrl\":\"" + video + "\"}"));
        page.findViewById(R.id.download_img).performClick();
        // The WebView may not exist yet when polling starts, so a missing view yields null instead
        // of throwing.
        String loaded = await(() -> webView(page.getWindow().getDecorView()) == null ? null : shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        // Only the path is compared, so query parameters that the page adds to the URL do not
        // affect the result.
        assertEquals("/h5/lesson", Uri.parse(loaded).getPath());
        assertTrue(ExoPlayerDownload.isDownloadComplete(video));

        // Toggling a video that is already complete removes it; the next line polls because the
        // removal is not checked at once.
        ExoUtil.getDownloadTracker().toggleDownload(video, Uri.parse(video), "mp4", ExoPlayerDownload.buildRenderersFactory(false));
        awaitNow("the removal", () -> !ExoPlayerDownload.isDownload(video));
    }
}
