/*
 * Tests the settings page of a signed-in user. openSettings signs in with a phone and a device,
 * goes from the splash to the main tabs, routes to the settings page and opens it; row finds a row
 * by its label. One test fills the caches, clears them, switches the browser and follows the link
 * rows. Another passes and then fails the parental lock in front of account cancellation. The
 * third logs out and checks that the server rejects the old token. The stored browser choice is
 * removed before and after each test, so one test's switch never carries into another.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.airouter.AppRouter;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.SharedPreferencesUtil;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page of a logged-in user and what its rows open or do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingsTest extends AppFixture {
    /**
     * Session token from the latest openSettings, kept so the logout test can still call the
     * server with it afterwards.
     */
    private String token;

    @Before
    @After
    public void forgetBrowserChoice() throws Exception {
        SharedPreferencesUtil.getInstance().remove("browser_tpye");
    }

    private SetActivity openSettings(String phone) throws Exception {
        token = signIn(phone, "device-1");
        fromSplash(MainTabActivity.class);
        // Routes to the settings page by its path; the intent the router starts is taken from
        // nextStarted and opened.
        AppRouter.get().handle("/app/SetActivity");
        SetActivity set = open(SetActivity.class, nextStarted());
        settle();
        return set;
    }

    private static View row(SetActivity set, String label) {
        View v = byText(set.getWindow().getDecorView(), label);
        // Fails with the missing label, rather than leaving a null view to be clicked.
        if (v == null) throw new AssertionError("no row " + label);
        return v;
    }

    @Test
    public void rowsOpenTheirPagesAndClearCacheAndSwitchBrowser() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The same file name sits in two places: the internal cache and the external cache.
        File junk = new File(app.getCacheDir(), "junk.bin"), external = new File(app.getExternalCacheDir(), "junk.bin");
        // Writes 2 MiB internally and 1 MiB externally, 3 MiB in all, which the first settings
        // item's right text is expected to show as a value starting with "3.".
        try (FileOutputStream out = new FileOutputStream(junk)) { out.write(new byte[2 * 1024 * 1024]); }
        try (FileOutputStream out = new FileOutputStream(external)) { out.write(new byte[1024 * 1024]); } // counted and cleared while mounted
        SetActivity set = openSettings("13700000001");
        assertTrue(set.mSetItems.get(0).rightText, set.mSetItems.get(0).rightText.startsWith("3."));

        row(set, "清除缓存").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists() || external.exists());
        // Clearing must delete both files and bring the shown size down to a value starting with
        // "0.".
        assertTrue(set.mSetItems.get(0).rightText, set.mSetItems.get(0).rightText.startsWith("0."));

        // Reads the browser row's current label before switching, so the test works whichever
        // browser is stored. After confirming, the label must change. The stored value must be
        // x5_browser when the old label mentioned X5, and system_browser otherwise.
        String label = set.mSetItems.get(1).centerText;
        row(set, label).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertNotEquals(label, set.mSetItems.get(1).centerText);
        assertEquals(label.contains("X5") ? "x5_browser" : "system_browser", SharedPreferencesUtil.getInstance().getString("browser_tpye"));

        row(set, "关于我们").performClick();
        AboutActivity about = open(AboutActivity.class, nextStarted());
        byText(about.getWindow().getDecorView(), "隐私政策、").performClick();
        assertEquals(backend.baseUrl() + "/h5/protocol/standard", nextStarted().getStringExtra("web_url"));
        // row searches the settings page's own views, so it still finds rows while the about page
        // is also open.
        row(set, "个人信息收集清单").performClick();
        assertEquals("https://webapp.example/maliang/go-personal-info-collection.html", nextStarted().getStringExtra("web_url"));
        row(set, "地址管理").performClick();
        assertEquals("https://webapp.example/ai_course_pay_h5_view/web/address", nextStarted().getStringExtra("web_url"));
    }

    /** Presses the digits the lock shows (as Chinese numerals) or, if wrong, others. */
    private static void answerLock(Dialog lock, boolean right) {
        ViewGroup rows = lock.findViewById(R.id.view_recycler);
        // The shown digits are the last non-blank verify text among the recycler's children. If
        // none shows, the string stays empty; its split gives one part, so the length check fails
        // with the empty text as its message.
        String shown = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView digits = rows.getChildAt(i).findViewById(R.id.tv_verify_number);
            if (digits != null && !digits.getText().toString().isBlank()) shown = digits.getText().toString().trim();
        }
        // The lock must show exactly three numerals separated by spaces.
        assertEquals(shown, 3, shown.split(" ").length);
        for (String numeral : shown.split(" ")) {
            // A numeral's digit is its position in the nine-character string plus one; for
            // example, the third character gives index 2 and digit 3.
            int digit = "壹贰叁肆伍陆柒捌玖".indexOf(numeral) + 1;
            // A wrong answer presses the next digit and wraps 9 to 1 (3 gives 4, 9 gives 9 % 9 + 1
            // = 1), so every press differs from the right one.
            String press = String.valueOf(right ? digit : digit % 9 + 1);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView key = rows.getChildAt(i).findViewById(R.id.tv_number);
                // Clicks each key whose text equals the digit; contentEquals compares the key's
                // CharSequence directly.
                if (key != null && press.contentEquals(key.getText())) key.performClick();
            }
        }
    }

    @Test
    public void cancellingTheAccountNeedsTheParentalGate() throws Exception {
        SetActivity set = openSettings("13700000002");
        row(set, "注销账号").performClick();
        settle();
        Dialog lock = ShadowDialog.getLatestDialog();
        answerLock(lock, true);
        // The right answer must open the log-off web page and dismiss the lock.
        assertEquals("https://webapp.example/app_static/web/log-off", nextStarted().getStringExtra("web_url"));
        assertFalse(lock.isShowing());

        row(set, "注销账号").performClick();
        settle();
        lock = ShadowDialog.getLatestDialog();
        answerLock(lock, false);
        settle();
        // After a wrong answer the lock stays up and no activity has been started; the shadow's
        // queue is read directly here.
        assertTrue(lock.isShowing());
        assertNull(shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndMakesATourist() throws Exception {
        SetActivity set = openSettings("13700000003");
        row(set, "退出登录").performClick();
        settle();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertTrue(UserInfoManager.getInstance().isTourist());
        // The old token now gets code 40101 from the user-info endpoint, which shows that the
        // logout also ended the session on the server.
        assertEquals(40101, call(token, "/pjx-uc/userinfo/getUserInfoForApp", "{}").get("code").getAsInt());
    }
}
