/*
 * Starts a lesson page with face-distance detection and the face-down hint switched on and camera
 * permission granted. It starts eye care through the page's h5ToNative bridge, then feeds fake
 * faces through LensEngine.showFaces and fake accelerometer and magnetometer events through
 * Robolectric's shadow SensorManager. Every message sent to the page lands in page, and told()
 * filters them by action name down to their shouldPrompt values. Time moves only through pass(),
 * which advances the main looper's clock, so the two-second hold is counted in those steps.
 */
package com.i61.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.i61.ailesson.start.AppFixture;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

/** With eye care on, a lesson page is told when a face stays too close to the screen, or the device stays face down, for two seconds, and when that ends. */
@RunWith(RobolectricTestRunner.class)
public class EyeCareWarningTest extends AppFixture {
    /**
     * A copy-on-write list lets told() iterate safely even if a message is added while it loops.
     */
    private final List<NativeMessage> page = new CopyOnWriteArrayList<>();
    private CourseVideoActivity lesson;

    @Before
    public void lessonWithEyeCareOn() throws Exception {
        freshBackend();
        EyeProtectionManager.INSTANCE.init("MP_BASE_MAP");
        EyeProtectionManager.INSTANCE.setFaceNScreenDisDetectorOn(true);
        EyeProtectionManager.INSTANCE.setLayHintOn(true);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        lesson = lessonPage("/h5/lesson", page);
        // The bridge takes the action as a JSON string; the key is spelled actionPramas, as the
        // message class spells it.
        lesson.webInterface.h5ToNative("{\"actionName\":\"startEyeCareService\",\"actionPramas\":{}}");
        // One second passes so the service is running before a test feeds in faces or sensor
        // events.
        pass(1);
    }

    @After
    public void eyeCareOff() throws Exception {
        // Both switches are turned off and the camera stub is left showing no faces, so these
        // settings do not carry into a later test.
        EyeProtectionManager.INSTANCE.setFaceNScreenDisDetectorOn(false);
        EyeProtectionManager.INSTANCE.setLayHintOn(false);
        LensEngine.showFaces();
    }

    private static SensorManager sensors() {
        return (SensorManager) ApplicationProvider.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Lets the given seconds go by on the main thread's clock. */
    private static void pass(int seconds) throws InterruptedException {
        // Each second is four steps of 250 ms on the main looper; for example, pass(3) is 12 steps
        // and 3000 ms of looper time. The 5 ms real sleep between steps gives work on other
        // threads a chance to post back.
        for (int i = 0; i < seconds * 4; i++) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); }
    }

    /** What the page has been told so far under an action, as its shouldPrompt values. */
    private List<Object> told(String action) {
        List<Object> out = new ArrayList<>();
        // A message under the action that has no shouldPrompt adds a null.
        for (NativeMessage m : page) if (action.equals(m.actionName)) out.add(m.actionPramas.get("shouldPrompt"));
        return out;
    }

    @Test
    public void faceTooCloseForTwoSecondsIsToldThenItsMovingBack() throws Exception {
        LensEngine.showFaces(new Rect(60, 40, 260, 240)); // 200 of the 320-pixel frame: 0.62 of its height, over 0.54
        // After one second of a close face nothing is told yet, because the hold is shorter than
        // two seconds.
        pass(1);
        assertEquals(List.of(), told("faceDistanceNoti"));
        pass(3);
        // By now the face has been close for four seconds, so the first message under this action
        // must prompt.
        assertEquals(true, told("faceDistanceNoti").get(0));
        // This face is 100 pixels high, 100/320 ≈ 0.31 of the frame, below the 0.54 line, so the
        // last message must turn the prompt off.
        LensEngine.showFaces(new Rect(110, 100, 210, 200));
        pass(2);
        List<Object> all = told("faceDistanceNoti");
        assertEquals(false, all.get(all.size() - 1));
    }

    @Test
    public void deviceFaceDownForTwoSecondsIsToldThenItsTurningBack() throws Exception {
        // A gravity reading of -9.81 on z means the screen faces the ground; +9.81 means it faces
        // up.
        float[] down = {0f, 0f, -9.81f}, up = {0f, 0f, 9.81f};
        hold(down);
        pass(1);
        // A fresh reading is sent after each wait, because the check is made when a reading
        // arrives.
        hold(down);
        assertEquals(List.of(), told("deviceReversalNoti"));
        pass(2);
        hold(down);
        // After three seconds of looper time face down, the third reading produces exactly one
        // prompt.
        assertEquals(List.of(true), told("deviceReversalNoti"));
        hold(up);
        // A single face-up reading ends the prompt at once, with no two-second wait.
        assertEquals(List.of(true, false), told("deviceReversalNoti"));
    }

    /** The accelerometer and magnetometer readings of a device held with gravity along the given vector. */
    private static void hold(float[] gravity) {
        SensorManager s = sensors();
        // A fixed magnetic reading is sent before each accelerometer reading, so both sensors have
        // fresh values.
        shadowOf(s).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[] {0f, 22f, -40f}).setTimestamp(System.nanoTime()).build());
        shadowOf(s).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(gravity).setTimestamp(System.nanoTime()).build());
        // Idling the main looper runs whatever the listeners posted, so the page's messages exist
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
