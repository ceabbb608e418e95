/*
 * Feeds CmsManager.handleRoute a needLogin flag and a shop URL, then checks which activity is
 * started and under which extra the URL arrives. For a tourist with needLogin true, the URL gains
 * needLogin=1 and goes to LoginPhoneActivity as router_url. With needLogin false, or once a token
 * is saved, CommonWebViewActivity receives it as web_url.
 */
package com.i61.ailesson.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.LoginPhoneActivity;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.base.manager.UserInfoManager;
import com.i61.cms.CmsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CMS login rule (AppApplication.initCms): a CMS module that needs login adds needLogin=1, which sends a tourist to login first. */
@RunWith(RobolectricTestRunner.class)
public class CmsLoginRuleTest extends AppFixture {
    private static final String SHOP = "https://webapp.example/h5/shop";

    private static Intent tap(boolean needLogin, String url) throws InterruptedException {
        CmsManager.Companion.handleRoute(needLogin, url);
        return nextStarted(url);
    }

    @Test
    public void touristIsSentToLoginOnlyWhenTheModuleNeedsIt() throws Exception {
        Intent login = tap(true, SHOP + "?goodsId=5268");
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SHOP + "?goodsId=5268&needLogin=1", login.getStringExtra("router_url"));
        // The parameter is joined with ? when the URL has no query and with & when it has one. A
        // URL that already carries needLogin=0 is left as is and opens the web page directly, even
        // though needLogin is true.
        assertEquals(SHOP + "?needLogin=1", tap(true, SHOP).getStringExtra("router_url"));
        assertEquals(SHOP + "?needLogin=0", tap(true, SHOP + "?needLogin=0").getStringExtra("web_url"));

        Intent web = tap(false, SHOP);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SHOP, web.getStringExtra("web_url"));
    }

    @Test
    public void loggedInUserOpensTheModuleAtOnce() throws Exception {
        // A saved token makes the user count as logged in. The URL still gains needLogin=1 but
        // opens straight in the web view.
        UserInfoManager.getInstance().saveToken("t1", "u1");
        Intent web = tap(true, SHOP);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SHOP + "?needLogin=1", web.getStringExtra("web_url"));
    }
}
