/*
 * Checks that both web cores, X5WebView and AgentWebView, pass a chrome-client progress change on
 * to the WebInterface host's onProgress. Each core is started in a new Robolectric activity with a
 * proxy host whose container is a FrameLayout. The test then takes the WebView from that
 * container, fires progress 60 at it and returns the values the host recorded.
 */
package com.i61.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.webkit.WebView;
import android.widget.FrameLayout;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each web core reports page events to the screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class X5WebViewTest {
    @Test
    public void loadingProgressReachesTheScreen() {
        assertEquals(List.of(60), progressSeenThrough(new X5WebView()));
        assertEquals(List.of(60), progressSeenThrough(new AgentWebView()));
    }

    private static List<Integer> progressSeenThrough(IWebViewService core) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(page);
        List<Integer> progress = new ArrayList<>();
        // The proxy gives behaviour to only two methods: it records each onProgress value and
        // returns the container from getWebViewContainer. Every other host method returns null.
        WebInterface screen = (WebInterface) Proxy.newProxyInstance(WebInterface.class.getClassLoader(), new Class<?>[] {WebInterface.class}, (p, m, args) -> {
            if (m.getName().equals("onProgress")) progress.add((Integer) args[0]);
            return m.getName().equals("getWebViewContainer") ? container : null;
        });
        core.initWebView(page, screen, "about:blank", null);
        WebView web = AppFixture.webView(container);
        // Robolectric's shadow returns the chrome client the core installed, so calling it
        // directly simulates a page reaching 60 percent without any network.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        return progress;
    }
}
