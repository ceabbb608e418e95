/*
 * Drives launches from a browsable deep link. Before each test the user agrees, the cached CMS
 * splash data is removed and a new phone number signs in. deepLink builds the VIEW intent,
 * resolves it through the package manager and checks that it lands on the splash page. The first
 * test launches once without an ad, follows the link through the main tabs to its web page while
 * the home page caches the ad, then launches again to see, tap and skip the ad. The second test
 * sends a tourist who never reached login to the login page, with the link attached.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.start.AppFixture;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.cms.util.CmsAIConstant;
import com.i61.ailesson.cms.util.CmsAIUtil;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aiutil.AIUtil;
import com.i61.base.manager.UserInfoManager;
import java.net.URLEncoder;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start-up config is fetched, the CMS splash ad is cached then shown and tapped, and a ?link= deep link opens after the main tabs (or after login). */
@RunWith(RobolectricTestRunner.class)
public class SplashAdDeepLinkTest extends AppFixture {
    /**
     * Appended to the phone prefix so each test signs in a different user (13800002000, then
     * 13800002001). It is static because JUnit creates a new instance for each test.
     */
    private static int phones;

    @Before
    public void agreedAndLoggedIn() throws Exception {
        agree();
        LocalStorage.removeKey(CmsAIConstant.CMS_CACHE_SPLASH_DATA);
        signIn("1380000200" + phones++);
    }

    /** A link to the app opened in a browser: a VIEW intent, delivered as the system does to the activity whose intent filter takes it. */
    private static Intent deepLink(String link) throws Exception {
        // URL-encodes the target into the link parameter, so the target's own query (such as
        // goodsId=5268) is not split into the outer URI's parameters.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ailesson://open?link=" + URLEncoder.encode(link, "UTF-8"))).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        // Fails if no activity, or some other activity, takes the intent. setClassName then makes
        // the intent explicit, so start delivers it to the resolved activity.
        assertEquals(SplashActivity.class.getName(), target == null ? null : target.activityInfo.name);
        return view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    @Test
    public void adCachedByTheHomePageIsShownAtTheNextLaunchAndTheDeepLinkOpensAfterIt() throws Exception {
        String link = base + "/h5/shop?goodsId=5268";
        Intent launch = deepLink(link);

        start(SplashActivity.class, launch);
        Intent main = nextStarted("main tabs");
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // The splash hands the deep link to the main tabs as router_url.
        assertEquals(link, main.getStringExtra("router_url"));
        // Waits for the start-up fetches of system info and user config, which the first launch
        // triggers.
        await("system info", () -> (base + "/h5/coupons").equals(AIUtil.getSystemInfo().getCouponPopupUrl()));
        await("user config", () -> AIUtil.getUserConfig().switchVideoRecordApi);

        // Starting the main tabs with the splash's intent is what opens the link as a web page.
        start(MainTabActivity.class, main);
        Intent web = nextStarted("deep link");
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("web_url"));
        // The home page caches the splash image, so the next launch has an ad to show.
        await("splash ad cached", CmsAIUtil.Companion::isSplashImageFileValid);

        // Second launch with the same deep link; this time the cached ad is shown first.
        ActivityController<SplashActivity> again = start(SplashActivity.class, launch);
        await("ad shown", () -> again.get().splashGroup.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", again.get().splashSkip.getText().toString());
        again.get().splashImage.performClick();
        Intent ad = nextStarted("ad target");
        assertEquals(base + "/h5/experience", ad.getStringExtra("web_url"));

        // Skipping the ad still continues to the main tabs, with the deep link intact.
        again.get().splashSkip.performClick();
        Intent home = nextStarted("main tabs after the ad");
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(link, home.getStringExtra("router_url"));
    }

    @Test
    public void touristWhoNeverSawLoginIsSentThereWithTheDeepLink() throws Exception {
        // Deleting the user and the flag for a visit to the login page makes a tourist who has
        // never seen login.
        UserInfoManager.getInstance().deleteUserInfo();
        LocalStorage.removeKey("has_enter_login_page");
        String link = "/app/SetActivity?from=link";
        start(SplashActivity.class, deepLink(link));
        // Advances the main looper by one second so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = nextStarted("login");
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(link, login.getStringExtra("router_url"));
    }
}
