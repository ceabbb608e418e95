package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.start.BackendUser;
import com.i61.ailesson.start.ARouterHost;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.ailesson.start.Screens;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

/** Job 24: the Mine tab shows the child's profile from the server and the CMS entry grid, whose entries open their pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Screens screens = new Screens();
    private static BackendServer backend;
    private static String base;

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
    public void setUp() throws Exception {
        ARouterHost.bind();
        RxRetrofitBuilder.retrofit = null;
        LocalStorage.removeKey("CMS_CACHE_PAGE_mine");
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

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void profileFromTheServerHeadsTheMineTabAndAnEntryOpensItsPage() throws Exception {
        BackendUser user = BackendUser.logIn(backend, "13800004001");
        user.post("/pjx-uc/userinfo/updateUserInfo/v1", "{\"nickName\":\"小明\",\"sex\":1,\"birthYear\":2019,\"birthMonth\":3}");
        MainTabActivity tabs = screens.open(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 3)).get();
        View page = tabs.fragmentContainer;
        until("profile", () -> find(page, "小明") != null);
        until("entry grid", () -> find(page, "收货地址") != null);
        assertEquals("小明", UserInfoManager.getInstance().getUserInfo().getName());

        View entry = find(page, "收货地址");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(base + "/ai_course_pay_h5_view/web/address?needLogin=1", opened.getStringExtra("web_url"));
    }
}
