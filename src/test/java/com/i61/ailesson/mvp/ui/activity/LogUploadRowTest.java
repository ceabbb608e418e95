/*
 * Checks the settings screen's log-upload row. After agreeing to the protocol and signing in, the
 * test reports the login to the statistics manager and writes one support log line. It then goes
 * from splash to the main tabs, routes to the settings screen and taps the row found by its label.
 * The row must end with the success toast.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import com.i61.ailesson.start.AppFixture;
import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.i61.airouter.AppRouter;
import com.i61.base.manager.UserInfoManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings row uploads the app's logs for support and tells the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LogUploadRowTest extends AppFixture {
    @Test
    public void logsAreUploadedAndTheUserIsTold() throws Exception {
        agree();
        signIn("13400000005", "device-1");
        StatisticManager.loginSuccess(UserInfoManager.getInstance().getUserInfo().getUserId(), "13400000005"); // as the login page does
        LogUtil.log("support", "something went wrong");
        fromSplash(MainTabActivity.class);
        AppRouter.get().handle("/app/SetActivity");
        SetActivity set = open(SetActivity.class, nextStarted());
        settle();
        // The row is found by its visible label, and settle lets the upload finish before the
        // latest toast is read.
        byText(set.getWindow().getDecorView(), "上传日志").performClick();
        settle();
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
    }
}
