/*
 * Tests the video play activity that reports to the course page through EventBus when it closes.
 * open registers the test as a subscriber first, so no event posted during start-up is missed,
 * then builds and resumes the activity with course_id and play_video_data_json extras. onEvent
 * collects every EventMessage, and toPage requires exactly one, named call_web_view_video_return,
 * and parses its callH5VideoReturn JSON. One test closes at once and checks course, action and
 * step. The other plays a file from a local BackendServer for about five seconds, drags the bar
 * and checks totalTime, totalPlayTime and isDrag. tearDown unregisters so a subscription never
 * carries over into the next test.
 */
package com.calvevik.aicourse.sdk.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson.JSONObject;
import com.calvevik.aicourse.sdk.R;
import com.calvevik.aicourse.sdk.entity.EventMessage;
import com.braririo.util.ContextHolder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** A video the XDT course page asks for opens over it; closing it tells the page which course and step were left, and how. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XdtVideoOverlayTest {
    /**
     * A copy-on-write list tolerates adds from a posting thread while the test reads it.
     */
    public final List<EventMessage> page = new CopyOnWriteArrayList<>();
    private AiCourseVideoPlayActivity video;

    @Subscribe
    public void onEvent(EventMessage m) { page.add(m); }

    @After
    public void tearDown() { EventBus.getDefault().unregister(this); }

    private void open(String course, String data) throws InterruptedException {
        ContextHolder.init(ApplicationProvider.getApplicationContext());
        EventBus.getDefault().register(this);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AiCourseVideoPlayActivity.class)
                .putExtra("course_id", course).putExtra("play_video_data_json", data);
        // setup() takes the activity through create, start and resume, so playback begins from the
        // extras.
        video = Robolectric.buildActivity(AiCourseVideoPlayActivity.class, intent).setup().get();
    }

    private JSONObject toPage() {
        // A second event, for example from a repeated close, fails here.
        assertEquals(1, page.size());
        assertEquals("call_web_view_video_return", page.get(0).getMessage());
        return JSONObject.parseObject((String) page.get(0).getMap().get("callH5VideoReturn"));
    }

    @Test
    public void closingTheVideoReportsCourseStepAndAction() throws Exception {
        // Port 1 on localhost serves nothing; this test only checks what closing reports.
        open("12", "{\"data\":{\"stepId\":3,\"url\":\"http://127.0.0.1:1/files/step3.mp4\",\"notRetain\":true}}");
        video.onBackPressed();
        // Running pending main-looper tasks lets the finish and the event posting happen before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(video.isFinishing());
        JSONObject back = toPage();
        // The course_id extra "12" comes back as the number 12.
        assertEquals(12, back.getIntValue("course_id"));
        assertEquals(AiCourseVideoPlayActivity.ACTION_TYPE_VIDEO_CLOSE, back.getJSONObject("data").getIntValue("action"));
        assertEquals(3, back.getJSONObject("data").getIntValue("stepId"));
    }

    /** Closing a video watched for 5 s of its 60 s, its bar dragged once, tells the page so. */
    @Test
    public void closingReportsTheTimeWatchedTheLengthAndTheDrag() throws Exception {
        BackendServer server = new BackendServer();
        try {
            // start(0) lets the server pick a free port and returns the base URL put into the
            // data.
            open("12", "{\"data\":{\"stepId\":3,\"url\":\"" + server.start(0) + "/files/prepare-art.mp4\",\"notRetain\":true}}");
            TextView now = video.findViewById(R.id.tv_cur_time);
            // Up to 600 rounds of 10 ms real time plus one second of looper time, until the
            // zero-padded mm:ss text reaches 00:05; the strings compare in time order, e.g.
            // "00:04" < "00:05" < "00:10".
            for (int i = 0; i < 600 && now.getText().toString().compareTo("00:05") < 0; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); }
            SeekBar bar = video.findViewById(R.id.app_video_seekBar);
            // A user drag is replayed by calling the bar's listener as touch would: start
            // tracking, a fromUser progress change to the midpoint, stop tracking.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            bar.setProgress(bar.getMax() / 2);
            drag.onProgressChanged(bar, bar.getMax() / 2, true);
            drag.onStopTrackingTouch(bar);
            video.onBackPressed();
            ShadowLooper.idleMainLooper();
        } finally {
            // The server stops even when a step above fails.
            server.stop();
        }
        JSONObject data = toPage().getJSONObject("data");
        assertEquals(60, data.getIntValue("totalTime"));
        // Up to one second of slack either way, so 4, 5 or 6 seconds all pass.
        assertTrue(data.toJSONString(), Math.abs(data.getIntValue("totalPlayTime") - 5) <= 1);
        assertTrue(data.getBooleanValue("isDrag"));
    }
}
