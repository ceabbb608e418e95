package com.i61.ailesson.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/**
 * Starts the app in Robolectric, its host: the Application from AndroidManifest.xml, then the launcher
 * activity (or -Dlaunch.activity=CLASS, or -Dlaunch.route=/app/Path through ARouter), with
 * -Dlaunch.extras=key=value,key=value, runs the main looper and writes a PNG screenshot
 * (-Dlaunch.png=FILE, default target/screenshots/launch.png). The app talks to the backend stand-in,
 * started on a free loopback port (or to -Dailesson.baseUrl=URL when given).
 * Not part of the normal test run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("ailesson.baseUrl") == null) {
            backend = new BackendServer();
            System.setProperty("ailesson.baseUrl", backend.start(0));
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            System.clearProperty("ailesson.baseUrl");
        }
    }

    @After
    public void giveTheHostItsInstrumentation() throws Exception {
        HostInstrumentation.restore();
    }

    @Test
    public void launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String activity = System.getProperty("launch.activity", "");
        String route = System.getProperty("launch.route", "");
        if (!activity.isEmpty()) {
            intent = new Intent().setClassName(context, activity);
        } else if (!route.isEmpty()) {
            intent = new Intent().setClassName(context, RouteTarget.activityOf(route));
        }
        assertNotNull("no MAIN/LAUNCHER activity in AndroidManifest.xml", intent);
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            File png = Screenshots.save(controller.get(),
                    new File(System.getProperty("launch.png", "target/screenshots/launch.png")));
            System.out.println("Launched " + cls.getName() + ", screenshot: " + png.getAbsolutePath());
        }
    }
}
