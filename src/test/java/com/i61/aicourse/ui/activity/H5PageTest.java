/*
 * Opens CommonWebViewActivity the way the app's menus do and drives it through the JS interface
 * registered as "android". The page fields come from open. ask sends a message and recovers the
 * reply from the last script the WebView evaluated. The tests cover URL decoration, orientation
 * and the title, the flags that hide the bar, user info and the per-page disk cache, game errors
 * sent to crash reporting, and choosing a saved address in the picker dialog.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.i61.aicourse.R;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.ui.dialog.AddressPickerAdvancedWidget;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** An H5 page opens in the in-app web view under the native title bar; the page's bridge messages reach native code and are answered; its game errors reach crash reporting. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest extends AppFixture {
    /**
     * Set by open, so each test must call open before it uses page or web.
     */
    private CommonWebViewActivity<?> page;
    private WebView web;

    /** Opens a page the way About, Settings, Login... do, and finds its web view. */
    private void open(String url) {
        Application app = ApplicationProvider.getApplicationContext();
        // The source name passed here comes back in the loaded URL as PAGE_SOURCE.
        CommonWebViewActivity.startWebView(app, url, "我的");
        // startWebView only starts the activity, so the activity is built here from the intent it
        // started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = open(CommonWebViewActivity.class, intent);
        ViewGroup container = page.findViewById(R.id.web_view_container);
        web = webView(container);
        assertNotNull("no web view in the page", web);
    }

    /** The page's side of the bridge: send a message, read the answer native code handed to window.nativeToH5. */
    private JSONObject ask(String message, String answer) throws Exception {
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android")).h5ToNative(message); // answered at once on this (the UI) thread
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Takes the text between the first parenthesis after && and the final character, wraps it
        // in brackets and parses it as a JSON array whose single element is the message string.
        // For example, a && f("{\"actionName\":\"x\"}") yields "{\"actionName\":\"x\"}", which is
        // then parsed as a JSONObject.
        JSONObject m = new JSONObject(new JSONArray("[" + js.substring(js.indexOf('(', js.indexOf("&&")) + 1, js.length() - 1) + "]").getString(0));
        assertEquals(answer, m.getString("actionName"));
        return m.getJSONObject("actionPramas");
    }

    @Test
    public void pageOpensInTheWebViewUnderTheNativeTitleBar() throws Exception {
        // needLandscape=1 is what leads to the landscape orientation checked below.
        open(base + "/h5/questions?needLandscape=1");
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Only the part before the query is compared, because native code adds its own query
        // parameters.
        assertEquals(base + "/h5/questions", loaded.toString().substring(0, loaded.toString().indexOf('?')));
        // The parameter is URL-decoded before the comparison, so the source name survives a round
        // trip through the URL.
        assertEquals("我的", URLDecoder.decode(loaded.getQueryParameter("PAGE_SOURCE"), "UTF-8"));
        assertEquals(String.valueOf(AppConfig.getAppFrom()), loaded.getQueryParameter("appFrom"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.VISIBLE, page.titleBar.getVisibility());

        // A title reported by the page's chrome client replaces the title bar text when no fixed
        // title is given.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "客服中心");
        assertEquals("客服中心", page.titleText.getText().toString());
    }

    @Test
    public void urlFlagsHideTheBarAndNameTheTitle() {
        // The title is encoded, so its non-ASCII text stays one valid query value.
        open(base + "/h5/invite?hiddenNavBar=1&navBarType=1&navBarTitle=" + Uri.encode("邀请有礼"));
        assertEquals(View.GONE, page.titleBar.getVisibility());
        assertEquals(View.VISIBLE, page.transparentBackButton.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // With navBarTitle set, titles reported by the page, including a loading title, never
        // replace it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "invite");
        assertEquals("邀请有礼", page.titleText.getText().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "ailesson_h5 loading");
        assertEquals("邀请有礼", page.titleText.getText().toString());
    }

    @Test
    public void pageGetsTheSignedInUserAndItsOwnCache() throws Exception {
        signIn("13800138101");
        open(base + "/h5/shop");
        JSONObject info = ask("{\"actionName\":\"getUserInfo\"}", "getUserInfoCallBack");
        // userId and token are the ones signIn set for this number.
        assertEquals(userId, info.getString("userId"));
        assertEquals(token, info.getString("userToken"));
        assertEquals(1, info.getInt("mobileOs"));

        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"cacheDataToDisk\",\"actionPramas\":{\"key\":\"h5_cart\",\"jsonString\":\"{\\\"n\\\":2}\"}}");
        // The stored value is escaped JSON text; it must come back byte for byte under the same
        // key.
        assertEquals("{\"n\":2}", ask("{\"actionName\":\"getCacheDataToDisk\",\"actionPramas\":{\"key\":\"h5_cart\"}}",
                "getCacheDataToDiskCallBack").getString("jsonString"));
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"removeCacheDataFromDisk\",\"actionPramas\":{\"key\":\"h5_cart\"}}");
        // optString gives "" both for a missing key and for an empty value, so either one counts
        // as removed.
        assertEquals("", ask("{\"actionName\":\"getCacheDataToDisk\",\"actionPramas\":{\"key\":\"h5_cart\"}}",
                "getCacheDataToDiskCallBack").optString("jsonString"));
    }

    @Test
    public void gameErrorOfThePageGoesToCrashReporting() {
        open(base + "/h5/shop");
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"h5game_error\",\"actionPramas\":{\"tag\":\"level3\",\"value\":\"sprite missing\"}}");
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"h5game_error\",\"actionPramas\":{\"value\":\"no tag\"}}");
        List<String> reported = new ArrayList<>();
        // Only log lines starting with exception count as reports, which keeps other CrashReport
        // lines out of the count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) if (item.msg.startsWith("exception")) reported.add(item.msg);
        // The untagged error must produce no report; the tagged one produces exactly one, carrying
        // both its tag and its value.
        assertEquals(1, reported.size());
        assertTrue(reported.get(0), reported.get(0).contains("5 level3") && reported.get(0).contains("sprite missing"));
    }

    @Test
    public void pageChoosesOneOfTheUsersAddresses() throws Exception {
        signIn("13800138102");
        // Each saved address returns its addressId, which the page later uses to preselect and to
        // recognize the choice.
        long home = post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"王小明\",\"phone\":\"13800138102\",\"province\":\"广东省\","
                + "\"city\":\"广州市\",\"area\":\"天河区\",\"detailAddress\":\"体育西路1号\"}").getAsJsonObject("data").get("addressId").getAsLong();
        long school = post("/pjx-pay/o/address/modifyUserAddress", "{\"name\":\"李老师\",\"phone\":\"13900139000\",\"province\":\"广东省\","
                + "\"city\":\"深圳市\",\"area\":\"南山区\",\"detailAddress\":\"科技园2栋\"}").getAsJsonObject("data").get("addressId").getAsLong();
        open(base + "/h5/shop");
        ((CommonWebInterface) shadowOf(web).getJavascriptInterface("android"))
                .h5ToNative("{\"actionName\":\"openAddressChooseAlert\",\"actionPramas\":{\"addressId\":\"" + home + "\"}}");
        Dialog picker = null;
        // Polls up to 300 × 10 ms = 3 s; sleeping lets background work finish and idling runs what
        // it posts to the main thread, until the picker shows.
        for (int i = 0; i < 300 && !(picker instanceof AddressPickerAdvancedWidget && picker.isShowing()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            picker = ShadowDialog.getLatestDialog();
        }
        assertTrue("no address picker", picker instanceof AddressPickerAdvancedWidget && picker.isShowing());
        ArrayList<View> names = new ArrayList<>();
        // Finds views whose text contains the second contact's name; exactly one row may match.
        picker.getWindow().getDecorView().findViewsWithText(names, "李老师", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
        ((View) names.get(0).getParent()).findViewById(R.id.address_item).performClick();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The callback must carry the second address's id, the one clicked, not the preselected
        // first one.
        assertTrue(js, js.contains("openAddressChooseAlertCallback") && js.contains(String.valueOf(school)));
    }
}
