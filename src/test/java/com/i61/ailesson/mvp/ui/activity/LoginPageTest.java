/*
 * Tests three paths of the phone login screen, each reached through openFromSplash. In the first,
 * one-tap login is forced on and the fallback toast is expected, and the one-tap screen hands its
 * router_url back to the code login with one-tap turned off before it finishes. In the second, the
 * area-code link opens an H5 chooser, and the page answers through its JS bridge to update the
 * shown code. The third checks the banner link, the three link spans in the agreement text, and
 * the checkbox toggle at the start of that text.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One-tap login falls back to the code login, the area code is chosen in H5, the banner and legal links open their pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest extends AppFixture {
    @Test
    public void oneTapLoginUnavailableFallsBackToTheCodeLoginWithTheRoute() throws Exception {
        // This copies the splash-routed intent with canOneKeyLogin set to true, and settling then
        // yields the fallback toast.
        Intent login = new Intent(openFromSplash(LoginPhoneActivity.class).getIntent()).putExtra("canOneKeyLogin", true);
        open(LoginPhoneActivity.class, login);
        settle();
        assertEquals("一键登录失败，请使用验证码登录", ShadowToast.getTextOfLatestToast());

        OneKeyLoginActivity oneTap = open(OneKeyLoginActivity.class, new Intent().putExtra("router_url", "https://Common/openTest"));
        // Opening the one-tap screen directly starts the code login at once. The check reads
        // canOneKeyLogin with a default of true, so a missing extra would also fail it.
        Intent back = nextStarted();
        assertEquals(LoginPhoneActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("https://Common/openTest", back.getStringExtra("router_url"));
        assertFalse(back.getBooleanExtra("canOneKeyLogin", true));
        assertTrue(oneTap.isFinishing());
    }

    @Test
    public void areaCodeChosenInTheWebPageUpdatesTheLoginPage() throws Exception {
        LoginPhoneActivity page = openFromSplash(LoginPhoneActivity.class);
        settle();
        assertEquals("+86", page.countryCodeText.getText().toString());
        page.nationCodeArea.performClick();
        Intent web = nextStarted();
        String url = web.getStringExtra("web_url");
        // The chooser URL must start with the backend's choose-area path and carry the current
        // code 86 and nation CN as query parameters. The URL doubles as the failure message.
        assertTrue(url, url.startsWith(base + "/h5/choose-area?") && url.contains("telCode=86") && url.contains("nationCode=CN"));

        CommonWebViewActivity areaPage = open(CommonWebViewActivity.class, web);
        // This is the bridge JSON that an H5 page sends: the updateCurrentTelCode action with the
        // new tel code and country code. The login page is still alive and shows +852 afterwards.
        areaPage.provideWebInterface().h5ToNative(
                "{\"actionName\":\"updateCurrentTelCode\",\"actionPramas\":{\"telCode\":\"852\",\"countryCode\":\"HK\"}}");
        settle();
        assertEquals("+852", page.countryCodeText.getText().toString());
        // Under +852 the four-digit number is enough to enable the code button.
        page.phoneInput.setText("6123");
        assertTrue(page.verifyCodeArea.isEnabled());
    }

    @Test
    public void bannerAndLegalLinksOpenTheirPages() throws Exception {
        LoginPhoneActivity page = openFromSplash(LoginPhoneActivity.class);
        assertEquals(View.VISIBLE, page.advertisementImage.getVisibility());
        page.advertisementImage.performClick();
        assertEquals(base + "/h5/experience", nextStarted().getStringExtra("web_url"));

        TextView legal = (TextView) page.protocolContainer.getChildAt(0);
        Spanned text = (Spanned) legal.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("我已阅读并同意用户协议、隐私政策、儿童隐私保护指引", text.toString());
        assertEquals(3, links.length);
        // The second URLSpan covers the privacy-policy words, and clicking it opens the standard
        // protocol page.
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(legal);
        assertEquals(base + "/h5/protocol/standard", nextStarted().getStringExtra("web_url"));

        boolean checked = page.agreementCheck.isChecked();
        // The clickable span at the first character toggles the agreement box, so the state is
        // compared against its value before the click.
        text.getSpans(0, 1, ClickableSpan.class)[0].onClick(legal);
        assertEquals(!checked, page.agreementCheck.isChecked());
    }
}
