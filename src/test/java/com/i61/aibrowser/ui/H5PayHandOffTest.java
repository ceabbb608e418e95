/*
 * Checks how the shop page's WebViewClient in CommonWebViewActivity treats pay-scheme links. The
 * test opens the activity on a shop page from the stub backend, takes its client from the shadow
 * WebView and calls shouldOverrideUrlLoading directly. While no app is registered for the schemes,
 * both pay links and an ordinary link return false and nothing is started. After installAppFor
 * registers a resolvable activity for each scheme, each pay link returns true and starts an
 * ACTION_VIEW intent carrying the link.
 */
package com.i61.aibrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.test.core.app.ApplicationProvider;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shop H5 page hands weixin:// and alipays:// pay links to the pay app when one is there; without it the page is left to handle them. */
@RunWith(RobolectricTestRunner.class)
public class H5PayHandOffTest extends AppFixture {
    @Before
    public void start() throws Exception {
    }

    /** An app on the phone that opens links of this scheme (the pay apps themselves are not here). */
    private static void installAppFor(String scheme) {
        // The app is registered twice, against a sample intent and as an activity with a matching
        // filter, so it is found whether a lookup matches that intent or the filters.
        Application app = ApplicationProvider.getApplicationContext();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "pay.app." + scheme;
        info.activityInfo.name = "PayActivity";
        // The sample intent uses host x; it only needs the scheme.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://x"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        // DEFAULT and BROWSABLE match the categories a view intent from a web link carries.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.ComponentName c = new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void payLinksGoToThePayAppOnlyWhenOneIsInstalled() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CommonWebViewActivity.class).putExtra("web_url", base + "/h5/shop?goodsId=5268");
        CommonWebViewActivity page = open(CommonWebViewActivity.class, open);
        // webView finds the page's WebView inside the decor view.
        WebView web = webView(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        String wx = "weixin://wap/pay?prepayid=wx201410272009395522657a690389285100&package=1037687096&noncestr=1414412003&sign=ab4";
        String ali = "alipays://platformapi/startApp?appId=20000067&url=https%3A%2F%2Fpay.example";

        // false leaves the link to the page while no app can open it.
        assertFalse(client.shouldOverrideUrlLoading(web, wx));
        assertFalse(client.shouldOverrideUrlLoading(web, ali));
        assertFalse(client.shouldOverrideUrlLoading(web, base + "/h5/shop?step=2"));
        // Nothing was started for any of the three links.
        assertNull(shadowOf(page).getNextStartedActivity());

        installAppFor("weixin");
        installAppFor("alipays");
        assertTrue(client.shouldOverrideUrlLoading(web, wx));
        // Each handled link starts exactly one intent, read back in order.
        Intent toWeChat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toWeChat.getAction());
        assertEquals(wx, toWeChat.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, ali));
        Intent toAlipay = shadowOf(page).getNextStartedActivity();
        assertEquals("alipays", toAlipay.getData().getScheme());
        assertTrue(toAlipay.hasCategory(Intent.CATEGORY_BROWSABLE));
        // No explicit component is set, so the system picks the app from the data scheme.
        assertNull(toAlipay.getComponent());
    }
}
