/*
 * Uses the backend stub to log one phone in from a tablet device id and from this device. The
 * first test goes through the router to settings and device management, deletes the other device
 * through a confirm dialog, and checks both the page and the backend. The second test removes this
 * device using the tablet's session. It then starts the app from splash and expects the login
 * page, tourist state and the legal links.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.i61.ailesson.start.AppFixture;
import com.braririo.util.DeviceIdUtil;
import com.google.gson.JsonElement;
import com.i61.airouter.AppRouter;
import com.i61.base.manager.UserInfoManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The logged-in devices listed from settings; another device is removed and its session ends. A device removed elsewhere is sent back to login, its page whole. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest extends AppFixture {
    @Test
    public void otherDeviceIsRemovedAndTheCurrentOneIsKept() throws Exception {
        // logIn returns the response JSON, and the tablet's token is kept to probe its session
        // after the deletion.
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
        // The current device is still listed afterwards, so the delete that was tapped belonged to
        // tablet-7.
        byText(page, "删除").performClick();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();

        assertEquals("设备删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(byText(page, "tablet-7-model"));
        assertNotNull(byText(page, "当前设备"));
        // The deleted device's token gets a different code from a token the server never issued,
        // so the two cases stay distinct.
        assertEquals(40101, call(tablet, "/pjx-uc/userinfo/getUserInfoForApp", "{}").get("code").getAsInt());
        assertEquals("a token the server never knew is only outdated", -7, call("expired", "/pjx-uc/userinfo/getUserInfoForApp", "{}").get("code").getAsInt());
    }

    @Test
    public void thisDeviceRemovedOnAnotherIsSentToLoginByItsNextCall() throws Exception {
        signIn("13600000003", DeviceIdUtil.getDeviceId());
        backend.smsSentMinuteAgo("13600000003");
        String tablet = logIn("13600000003", "tablet-8").get("userToken").getAsString();
        // The tablet's session lists every device of the user; this device's server id is found by
        // matching DeviceIdUtil's id and then deleted.
        for (JsonElement d : call(tablet, "/pjx-uc/o/v1/device/queryList", "{}").getAsJsonObject("data").getAsJsonArray("deviceList"))
            if (d.getAsJsonObject().get("deviceId").getAsString().equals(DeviceIdUtil.getDeviceId()))
                call(tablet, "/pjx-uc/o/v1/device/delete", "{\"id\":" + d.getAsJsonObject().get("id") + "}");

        // The app's next call uses the removed session, and that call sends it to the login page.
        open(MainTabActivity.class, fromSplash(MainTabActivity.class));
        Intent login = nextStarted("login page");
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isTourist());
        // The protocol container holds one child, the legal links that were fetched at start as a
        // tourist.
        assertEquals("the legal links, which the start fetched as a tourist's", 1, open(LoginPhoneActivity.class, login).protocolContainer.getChildCount());
    }
}
