package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.RegexUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.start.HostInstrumentation;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 113: the test screen's web button opens its URL in the debug web shell. */
@RunWith(RobolectricTestRunner.class)
public class DebugWebShellTest {
    @After
    public void tearDown() throws Exception {
        HostInstrumentation.restore();
    }

    @Test
    public void webButtonOpensItsUrlInTheShell() {
        ForTestActivity tests = Robolectric.buildActivity(ForTestActivity.class).setup().get();
        tests.findViewById(R.id.btn10).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(ForTestWebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, RegexUtils.isURL(url));

        ForTestWebActivity shell = Robolectric.buildActivity(ForTestWebActivity.class, next).setup().get();
        WebView web = shell.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
