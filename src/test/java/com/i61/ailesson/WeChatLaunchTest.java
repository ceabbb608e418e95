/*
 * Opens CommonWebViewActivity through its startWebView helper and talks to its "android" bridge as
 * an H5 page would, checking what openWechat and openMiniProgram do with and without WeChat
 * installed. WeChatApp.miniPrograms is static and collects every mini program request, so the
 * first test clears it before acting, while the second sets up the installed case with
 * WeChatApp.install(). Each h5ToNative call is followed by idling the main looper so the toast or
 * the started activity is there for the assertions.
 */
package com.i61.ailesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.ailesson.wxapi.WeChatApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An H5 page asks the app to open WeChat or a WeChat mini program; without WeChat the user is told, with it the mini program is asked for and WeChat's launch screen opens. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLaunchTest extends AppFixture {
    /** Opens an H5 page in the app's web view and returns the page's side of the bridge. */
    private static CommonWebInterface openPage() {
        // startWebView only starts the activity; its intent is read back from the shadow
        // application and opened through AppFixture.open.
        Application app = ApplicationProvider.getApplicationContext();
        CommonWebViewActivity.startWebView(app, base + "/h5/experience", "首页");
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonWebViewActivity<?> page = open(CommonWebViewActivity.class, intent);
        WebView web = webView(page.findViewById(com.i61.aicourse.R.id.web_view_container));
        return (CommonWebInterface) shadowOf(web).getJavascriptInterface("android");
    }


    /**
     * A mini program request with a user name, a path carrying a query and the type "preview".
     */
    private static final String MINI_PROGRAM = "{\"actionName\":\"openMiniProgram\",\"actionPramas\":"
            + "{\"userName\":\"gh_teacher\",\"path\":\"pages/add?id=7\",\"miniprogramType\":\"preview\"}}";

    @Test
    public void withoutWeChatTheUserIsToldAndNoMiniProgramOpens() throws Exception {
        WeChatApp.miniPrograms.clear();
        CommonWebInterface bridge = openPage();
        bridge.h5ToNative("{\"actionName\":\"openWechat\"}");
        ShadowLooper.idleMainLooper();
        // Asking for WeChat when it is not installed shows this toast text.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        bridge.h5ToNative(MINI_PROGRAM);
        ShadowLooper.idleMainLooper();
        // The mini program request is dropped as well: nothing is recorded.
        assertEquals(List.of(), WeChatApp.miniPrograms);
    }

    @Test
    public void withWeChatTheMiniProgramIsAskedForAndWeChatOpens() throws Exception {
        WeChatApp.install();
        CommonWebInterface bridge = openPage();
        bridge.h5ToNative(MINI_PROGRAM);
        ShadowLooper.idleMainLooper();
        assertEquals(1, WeChatApp.miniPrograms.size());
        // Entries 1 to 3 of the recorded request are the user name, the path and "2" for the
        // "preview" type; entry 0 is not checked.
        assertEquals(List.of("gh_teacher", "pages/add?id=7", "2"), WeChatApp.miniPrograms.get(0).subList(1, 4));
        bridge.h5ToNative("{\"actionName\":\"openWechat\"}");
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // A null next activity compares as null, so the assertion also fails when nothing was
        // started.
        assertEquals(WeChatApp.LAUNCHER, opened == null ? null : opened.getComponent());
    }
}
