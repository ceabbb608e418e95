/*
 * Opens the test screen, taps its web button and runs the main looper. It then reads the next
 * started activity from the application's shadow. That intent must target the debug web shell and
 * carry a URL that RegexUtils accepts. Opening the shell with the same intent must load exactly
 * that URL into its WebView.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.RegexUtils;
import com.i61.ailesson.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The test screen's web button opens its URL in the debug web shell. */
@RunWith(RobolectricTestRunner.class)
public class DebugWebShellTest extends AppFixture {
    @Test
    public void webButtonOpensItsUrlInTheShell() {
        ForTestActivity tests = open(ForTestActivity.class);
        tests.findViewById(R.id.btn10).performClick();
        // The click's work may be posted, so the looper runs before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(ForTestWebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, RegexUtils.isURL(url));

        ForTestWebActivity shell = open(ForTestWebActivity.class, next);
        WebView web = shell.findViewById(R.id.webView);
        // The shadow WebView records the last URL passed to it, so the test checks loading without
        // any network.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
