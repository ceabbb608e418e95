package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import com.i61.ailesson.start.AppFixture;
import com.braririo.util.DeviceIdUtil;
import com.i61.airouter.AppRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 72: the logged-in devices listed from settings; another device is removed and its session ends. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest extends AppFixture {
    @Test
    public void otherDeviceIsRemovedAndTheCurrentOneIsKept() throws Exception {
        String tablet = logIn("13600000002", "tablet-7").get("userToken").getAsString();
        backend.smsSentMinuteAgo("13600000002");
        signIn("13600000002", DeviceIdUtil.getDeviceId());
        fromSplash(MainTabActivity.class);
        AppRouter.get().handle("/app/SetActivity");
        SetActivity set = open(SetActivity.class, nextStarted());
        settle();
        byText(set.getWindow().getDecorView(), "设备管理").performClick();
        EquipmentManagementActivity devices = open(EquipmentManagementActivity.class, nextStarted());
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
        assertEquals(-7, call(tablet, "/pjx-uc/userinfo/getUserInfoForApp", "{}").get("code").getAsInt());
    }
}
