package com.i61.ailesson.mvp.ui.activity;

import static com.i61.ailesson.mvp.ui.activity.AppStart.byText;
import static com.i61.ailesson.mvp.ui.activity.AppStart.nextStarted;
import static com.i61.ailesson.mvp.ui.activity.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import com.braririo.util.DeviceIdUtil;
import com.i61.airouter.AppRouter;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** Job 72: the logged-in devices listed from settings; another device is removed and its session ends. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("ailesson.baseUrl", (backend = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("ailesson.baseUrl");
    }

    @Before
    @After
    public void reset() throws Exception {
        AppStart.reset();
    }

    @Test
    public void otherDeviceIsRemovedAndTheCurrentOneIsKept() throws Exception {
        String tablet = AppStart.logIn(backend, "13600000002", "tablet-7", false);
        backend.smsSentMinuteAgo("13600000002");
        AppStart.logIn(backend, "13600000002", DeviceIdUtil.getDeviceId(), true);
        AppStart.fromSplash(MainTabActivity.class);
        AppRouter.get().handle("/app/SetActivity");
        SetActivity set = AppStart.open(SetActivity.class, nextStarted());
        settle();
        byText(set.getWindow().getDecorView(), "设备管理").performClick();
        EquipmentManagementActivity devices = AppStart.open(EquipmentManagementActivity.class, nextStarted());
        settle();

        View page = devices.getWindow().getDecorView();
        assertNotNull(byText(page, "最多可同时登录3台设备"));
        assertNotNull(byText(page, "tablet-7-model"));
        assertNotNull(byText(page, "当前设备"));
        byText(page, "删除").performClick();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();

        assertEquals("设备删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(byText(page, "tablet-7-model"));
        assertNotNull(byText(page, "当前设备"));
        assertEquals(-7, AppStart.post(backend, tablet, "/pjx-uc/userinfo/getUserInfoForApp", "{}").get("code").getAsInt());
    }
}
