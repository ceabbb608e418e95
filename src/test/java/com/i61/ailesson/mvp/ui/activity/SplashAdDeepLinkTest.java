package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.cms.util.CmsAIConstant;
import com.i61.ailesson.cms.util.CmsAIUtil;
import com.i61.ailesson.start.BackendUser;
import com.i61.ailesson.start.ARouterHost;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.ailesson.start.Screens;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aiutil.AIUtil;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;

/** Jobs 2, 3, 4: start-up config is fetched, the CMS splash ad is cached then shown and tapped, and a ?link= deep link opens after the main tabs (or after login). */
@RunWith(RobolectricTestRunner.class)
public class SplashAdDeepLinkTest {
    private final Screens screens = new Screens();
    private static BackendServer backend;
    private static String base;
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("ailesson.baseUrl", base = (backend = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("ailesson.baseUrl");
    }

    @Before
    public void agreedAndLoggedIn() throws Exception {
        ARouterHost.bind();
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_guard", true);
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_protocol", true);
        LocalStorage.removeKey(CmsAIConstant.CMS_CACHE_SPLASH_DATA);
        RxRetrofitBuilder.retrofit = null;
        BackendUser.logIn(backend, "1380000200" + phones++);
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        HostInstrumentation.restore();
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1000 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue("timed out: " + what, ok);
    }

    private static Intent started;

    private static Intent nextScreen(String what) throws InterruptedException {
        started = null;
        until(what, () -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started;
    }

    @Test
    public void adCachedByTheHomePageIsShownAtTheNextLaunchAndTheDeepLinkOpensAfterIt() throws Exception {
        String link = base + "/h5/shop?goodsId=5268";
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ailesson://open?link=" + URLEncoder.encode(link, "UTF-8")));

        screens.open(SplashActivity.class, launch);
        Intent main = nextScreen("main tabs");
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getStringExtra("router_url"));
        until("system info", () -> (base + "/h5/coupons").equals(AIUtil.getSystemInfo().getCouponPopupUrl()));
        until("user config", () -> AIUtil.getUserConfig().switchVideoRecordApi);

        screens.open(MainTabActivity.class, main);
        Intent web = nextScreen("deep link");
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("web_url"));
        until("splash ad cached", CmsAIUtil.Companion::isSplashImageFileValid);

        ActivityController<SplashActivity> again = screens.open(SplashActivity.class, launch);
        until("ad shown", () -> again.get().splashGroup.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", again.get().splashSkip.getText().toString());
        again.get().splashImage.performClick();
        Intent ad = nextScreen("ad target");
        assertEquals(base + "/h5/experience", ad.getStringExtra("web_url"));

        again.get().splashSkip.performClick();
        Intent home = nextScreen("main tabs after the ad");
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(link, home.getStringExtra("router_url"));
    }

    @Test
    public void touristWhoNeverSawLoginIsSentThereWithTheDeepLink() throws Exception {
        UserInfoManager.getInstance().deleteUserInfo();
        LocalStorage.removeKey("has_enter_login_page");
        String link = "/app/SetActivity?from=link";
        screens.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ailesson://open?link=" + URLEncoder.encode(link, "UTF-8"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = nextScreen("login");
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(link, login.getStringExtra("router_url"));
    }
}
