package com.i61.ailesson.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.wxapi.WeChatApp;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/**
 * Starts the app in Robolectric, its host: the Application from AndroidManifest.xml, then the launcher
 * activity (or -Dlaunch.activity=CLASS, or -Dlaunch.route=/app/Path through ARouter, or -Dlaunch.data=URI as a VIEW
 * intent, e.g. the deep link ailesson://open?link=ENCODED_ROUTE), with
 * -Dlaunch.extras=key=value,key=value, runs the main looper and writes a PNG screenshot
 * (-Dlaunch.png=FILE, default target/screenshots/launch.png). -Dlaunch.taps=id,id,... taps those views in turn, as
 * the user would (in the dialog on top, else in the screen), following each screen the app starts; e.g.
 * protocol_agree,protocol_agree,tvw_back agrees to the guide and the protocol and skips the login page. A tap that
 * names no view id taps the first shown view with that text (a bottom tab, a list row), scrolling a list to it as a user would.
 * -Dlaunch.user=PHONE starts the app with that phone signed in, as after an earlier login.
 * The device has WeChat installed (WeChatApp): what the app sends it is printed ("WeChat got: ...", or "WeChat opened"
 * when the app opens WeChat's launch screen), and it answers a pay request as cancelled, unpaid.
 * The app talks to the backend stand-in,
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
        HostInstrumentation.dalvik();
        HostInstrumentation.afternoon();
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
        String data = System.getProperty("launch.data", "");
        if (!activity.isEmpty()) {
            intent = new Intent().setClassName(context, activity);
        } else if (!route.isEmpty()) {
            intent = new Intent().setClassName(context, RouteTarget.activityOf(route));
        } else if (!data.isEmpty()) { // a link opened in a browser: to the activity whose intent filter takes it
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull("no activity in AndroidManifest.xml takes " + data, target);
            intent.setClassName(context, target.activityInfo.name);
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
        HostInstrumentation.device();
        HostInstrumentation.answerDownloadService();
        WeChatApp.install();
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty()) { // a phone signed in earlier with its SMS code, at the launcher's backend stand-in
            assertNotNull("-Dlaunch.user needs the launcher's own backend stand-in", backend);
            AppFixture.backend = backend;
            AppFixture.signIn(user);
        }
        turnFor(intent);
        Activity shown = follow(Robolectric.buildActivity(cls, intent).setup().get());
        for (String tap : System.getProperty("launch.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            int id = context.getResources().getIdentifier(tap, "id", context.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            View view = top != null ? top.findViewById(id) : null;
            if (view == null) view = shown.findViewById(id);
            if (view == null && top != null) view = AppFixture.byText(top, tap);
            if (view == null) view = AppFixture.byText(shown.getWindow().getDecorView(), tap);
            if (view == null) view = scrolledTo(shown.getWindow().getDecorView(), tap);
            assertNotNull("no view " + tap + " on " + shown.getClass().getName(), view);
            view.performClick();
            shown = follow(shown);
        }
        for (List<String> mini : WeChatApp.miniPrograms) System.out.println("WeChat opened mini program: " + mini);
        File png = Screenshots.save(shown, new File(System.getProperty("launch.png", "target/screenshots/launch.png")));
        System.out.println("Shown " + shown.getClass().getName() + ", screenshot: " + png.getAbsolutePath());
    }

    /** The row showing a text in a list on the screen, scrolled to as a user would (a list lays out only the rows in view), or null. */
    private static View scrolledTo(View v, String text) {
        RecyclerView.Adapter<?> rows = v instanceof RecyclerView && v.getGlobalVisibleRect(new Rect()) ? ((RecyclerView) v).getAdapter() : null;
        for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
            ((RecyclerView) v).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (AppFixture.find(v, text) != null) return AppFixture.byText(v, text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = scrolledTo(((ViewGroup) v).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    /** Turns the screen as the activity to be shown asks in the manifest (landscape or else portrait), as a device turns its display. */
    private static void turnFor(Intent intent) throws PackageManager.NameNotFoundException {
        int asked = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation;
        RuntimeEnvironment.setQualifiers(ActivityInfo.isFixedOrientationLandscape(asked) ? "+land" : "+port");
    }

    /** Runs the main looper while the app answers, and starts each screen the app asks for; returns the last. */
    private static Activity follow(Activity shown) throws Exception {
        for (int step = 0; step < 10; step++) {
            for (int i = 0; i < 150; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && WeChatApp.PACKAGE.equals(next.getComponent().getPackageName())) {
                System.out.println(WeChatApp.LAUNCHER.equals(next.getComponent()) ? "WeChat opened" : "WeChat got: " + next.getExtras());
                next = WeChatApp.answer(next);
            }
            if (next == null || next.getComponent() == null) return shown;
            turnFor(next);
            Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            if (!started.isFinishing()) shown = started; // a screen that only relays (WeChat's answer) leaves the last one shown
        }
        return shown;
    }
}
