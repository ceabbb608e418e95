/*
 * Drives WXEntryActivity with a WeChat show-message request whose messageExt is a JSON string,
 * then reads the web_url extra of the screen started next. The @Before step points ARouter's
 * static context at the test Application, so screens that ARouter starts are recorded where the
 * test can read them back. openFromWeChat builds the request and creates the entry activity from
 * the intent WeChatApp.toApp produces. It then returns whatever started next. link wraps a
 * URL-encoded address under the "link" key.
 */
package com.i61.ailesson.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import java.net.URLEncoder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message opened from WeChat carrying a link opens that page in the app, marked as reached through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest extends AppFixture {
    @Before
    public void routerStartsScreensFromThisApp() throws Exception {
        // ARouter initialises once per JVM: give it this test's Application, which records started screens
        for (String holder : new String[] {"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            // Setting the field with a null receiver works only because mContext is static, so the
            // change holds for every later route in this JVM.
            java.lang.reflect.Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, ApplicationProvider.getApplicationContext());
        }
    }

    /** WeChat opens the app's entry with a message whose extra info is messageExt; returns the screen opened. */
    private static Intent openFromWeChat(String messageExt) throws InterruptedException {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = messageExt;
        // Only create() is driven and the controller is dropped: the test reads the started
        // screen, not the activity.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.toApp(req)).create();
        return nextStarted();
    }

    private static String link(String url) throws Exception {
        // The URL is percent-encoded, so for base + "/h5/invite?from=card" the ? and = sit in the
        // JSON as %3F and %3D, and the entry has to decode them to get the page back.
        return "{\"link\":\"" + URLEncoder.encode(url, "UTF-8") + "\"}";
    }

    @Test
    public void linkOpensItsPageWithWeChatAsSource() throws Exception {
        Intent page = openFromWeChat(link(base + "/h5/invite?from=card"));
        Uri url = Uri.parse(page.getStringExtra("web_url"));
        // Only the part before the first '?' is compared, so the path must survive while the query
        // may gain parameters.
        assertEquals(base + "/h5/invite", url.toString().substring(0, url.toString().indexOf('?')));
        assertEquals("card", url.getQueryParameter("from"));
        assertEquals("微信中转页", url.getQueryParameter("page_source"));
    }

    @Test
    public void aPageSourceTheLinkCarriesIsReplacedAndMessagesWithoutLinkOpenNothing() throws Exception {
        Uri url = Uri.parse(openFromWeChat(link(base + "/h5/invite?page_source=share")).getStringExtra("web_url"));
        // A one-element list shows that the link's page_source=share was dropped, not kept beside
        // the new value.
        assertEquals(java.util.List.of("微信中转页"), url.getQueryParameters("page_source"));
        // A JSON object without a link key, and a string that is not JSON at all, each leave
        // nothing started, so openFromWeChat returns null.
        assertNull(openFromWeChat("{\"title\":\"作品\"}"));
        assertNull(openFromWeChat("not json"));
    }
}
