/*
 * Tests phone-number login started from the splash flow, against a backend that records each SMS
 * code it sends so the test can type it. The phone page passes the number to VerifyCodeActivity in
 * the inputPhone extra. type fills one character per code box, and the right code opens
 * MainTabActivity with a router_url and leaves the user logged in. Other tests cover number
 * formatting and checks, the agreement box, a wrong code, the resend countdown driven by idling
 * the main looper, and the fallback rule when the backend is stopped.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.widget.EditText;
import android.widget.TextView;
import com.i61.ailesson.R;
import com.i61.base.manager.UserInfoManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** From the start, log in with a phone number and the SMS code the server sends; input checks and the resend countdown. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends AppFixture {
    /**
     * Opens the code page and types the code, returning the page so the test can check whether it
     * finishes.
     */
    private static VerifyCodeActivity enterCode(Intent codePage, String code) {
        return type(open(VerifyCodeActivity.class, codePage), code);
    }

    /** Types the code into the six boxes of the code page. */
    private static VerifyCodeActivity type(VerifyCodeActivity verify, String code) {
        // One box per character, so a shorter code fills only the first boxes and a code longer
        // than six characters runs past the array.
        int[] boxes = {R.id.code_edit1, R.id.code_edit2, R.id.code_edit3, R.id.code_edit4, R.id.code_edit5, R.id.code_edit6};
        for (int i = 0; i < code.length(); i++) ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        return verify;
    }

    @Test
    public void smsCodeLogsInAndOpensTheLandPage() throws Exception {
        LoginPhoneActivity page = openFromSplash(LoginPhoneActivity.class);
        page.phoneInput.setText("13812345678");
        page.agreementCheck.setChecked(true);
        // With a valid number and the agreement ticked, the click sends the code and starts the
        // code page.
        page.verifyCodeArea.performClick();

        Intent codePage = nextStarted();
        assertEquals(VerifyCodeActivity.class.getName(), codePage.getComponent().getClassName());
        assertEquals("13812345678", codePage.getStringExtra("inputPhone"));
        String code = backend.lastSmsCode("13812345678");
        assertNotNull("no SMS code was sent", code);

        VerifyCodeActivity verify = enterCode(codePage, code);
        Intent land = nextStarted();
        assertEquals(MainTabActivity.class.getName(), land.getComponent().getClassName());
        // The login hands MainTabActivity a router_url pointing at the backend's baby-info page.
        assertEquals(base + "/h5/fill-baby-info", land.getStringExtra("router_url"));
        assertTrue(verify.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals("13812345678", UserInfoManager.getInstance().getUserInfo().getPhone());
        assertNotNull(UserInfoManager.getInstance().getUserInfo().getAccessToken());
    }

    @Test
    public void badNumbersUncheckedAgreementAndWrongCodesAreStopped() throws Exception {
        LoginPhoneActivity page = openFromSplash(LoginPhoneActivity.class);
        page.phoneInput.setText("1381234567");
        // The ten digits are shown grouped with spaces, and the send area stays disabled until the
        // number is complete.
        assertEquals("138 1234 567", page.phoneInput.getText().toString());
        assertFalse(page.verifyCodeArea.isEnabled());

        page.phoneInput.setText("12345678901");
        assertTrue(page.verifyCodeArea.isEnabled());
        page.agreementCheck.setChecked(false);
        // Eleven digits enable the area. Without the agreement, though, nothing is sent; with it,
        // the number is still refused with a toast and no code.
        page.verifyCodeArea.performClick();
        settle();
        assertNull(backend.lastSmsCode("12345678901"));

        page.agreementCheck.setChecked(true);
        page.verifyCodeArea.performClick();
        settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastSmsCode("12345678901"));

        page.phoneInput.setText("13900001111");
        page.verifyCodeArea.performClick();
        Intent codePage = nextStarted();
        String code = backend.lastSmsCode("13900001111");
        // Changes only the sixth character: 9 becomes 0 and any other digit goes up by one. For
        // example 482913 becomes 482914 and 482919 becomes 482910, so the typed code always
        // differs from the real one.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
        VerifyCodeActivity verify = enterCode(codePage, wrong);
        settle();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        // The failed attempt leaves the user a tourist.
        assertTrue(UserInfoManager.getInstance().isTourist());
    }

    @Test
    public void codeCanBeSentAgainOnlyAfterTheCountdownAndTheNewOneLogsIn() throws Exception {
        LoginPhoneActivity page = openFromSplash(LoginPhoneActivity.class);
        page.phoneInput.setText("13711112222");
        page.agreementCheck.setChecked(true);
        page.verifyCodeArea.performClick();
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, nextStarted());
        TextView again = verify.findViewById(R.id.activity_login_verify_code_get);
        // After 30 seconds of idling the resend link is still counting down; a further 31 seconds,
        // 61 in total, enables it.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(again.isEnabled());
        assertTrue(again.getText().toString(), again.getText().toString().endsWith("秒后重新获取"));

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(again.isEnabled());
        // Called before the resend; the toast and the disabled link that follow show the resend
        // was accepted.
        backend.smsSentMinuteAgo("13711112222");
        again.performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isEnabled());

        // lastSmsCode now returns the newer code, and typing it into the same page logs in.
        type(verify, backend.lastSmsCode("13711112222"));
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().isTourist());
    }

    /** The area lookup unreachable (no HTTP answer at all), the page falls back to China's +86 rule: 11 digits and no more. */
    @Test
    public void unreachableAreaLookupFallsBackToChina() throws Exception {
        // The login intent is taken while the backend still runs, and the backend is stopped only
        // then, so the page itself opens with no server answer.
        Intent login = fromSplash(LoginPhoneActivity.class);
        backend.stop();
        try {
            LoginPhoneActivity page = open(LoginPhoneActivity.class, login);
            // Sets the text on every poll, because the rule may take effect only after the lookup
            // fails. Twelve digits are cut to eleven and shown as 138 1234 5678.
            await("the +86 rule", () -> {
                page.phoneInput.setText("138123456789");
                return page.phoneInput.getText().toString().equals("138 1234 5678");
            });
        } finally {
            // Restarted in finally, so later tests have a backend even when the wait fails.
            startBackend();
        }
    }
}
