package com.i61.ailesson.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.i61.ailesson.WXBizUtils;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.start.BackendUser;
import com.i61.ailesson.start.ARouterHost;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.ailesson.start.Screens;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.kv.KeyValueManager;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;

/** Job 23: adding the exclusive teacher opens the WeChat mini program; back in the app, a jump the server never saw opens the web page instead. */
@RunWith(RobolectricTestRunner.class)
public class AddTeacherTest {
    private final Screens screens = new Screens();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        ARouterHost.bind();
        System.setProperty("ailesson.baseUrl", (backend = new BackendServer()).start(0));
        RxRetrofitBuilder.retrofit = null;
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        WXBizUtils.INSTANCE.setRequestToMiniProgram(false);
        backend.stop();
        System.clearProperty("ailesson.baseUrl");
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

    private static Intent opened;

    @Test
    public void failedMiniProgramJumpFallsBackToTheTeacherPage() throws Exception {
        BackendUser user = BackendUser.logIn(backend, "13800005001");
        ActivityController<MainTabActivity> tabs = screens.open(MainTabActivity.class, null);
        until("teacher config", () -> KeyValueManager.INSTANCE.getBindTeacherWxHomeConfig() != null);

        AddTeacherHelper.INSTANCE.jump2AddFriend(1L, 3);
        assertTrue("mini program requested", WXBizUtils.INSTANCE.getRequestToMiniProgram());
        tabs.pause().resume();
        opened = null;
        until("teacher page", () -> (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        Uri page = Uri.parse(opened.getStringExtra("web_url"));
        assertTrue(page.getPath().endsWith("/h5/add-teacher"));
        assertEquals(user.token, page.getQueryParameter("bizToken"));
        assertEquals(AddTeacherHelper.INSTANCE.getMTraceId(), page.getQueryParameter("traceId"));
        assertEquals("1", page.getQueryParameter("bizCourseSubjectType"));
        assertEquals("3", page.getQueryParameter("bizCourseType"));
    }
}
