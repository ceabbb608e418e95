/*
 * Robolectric tests of the WeChat Pay result path. fromWeChat builds a PayResp bundle and adds the
 * token key the SDK checks. It sends the bundle through the SDK's own MMessageActV2, then takes
 * the resulting intent back from the shadow application. The tests open WXPayEntryActivity with
 * such intents and use isFinishing to show whether it accepted one. The full-flow test installs
 * the fake WeChat, signs in and pays from OrderPayActivity. It then decodes the PayReq that was
 * sent and feeds WeChatApp's cancelled answer back.
 */
package com.i61.ailesson.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.mvp.ui.activity.OrderPayActivity;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pay page hands WeChat the pay center's request, WeChat's answer comes back through WXPayEntryActivity, which relays it and closes; other intents are not taken for WeChat's. */
@RunWith(RobolectricTestRunner.class)
public class WXPayResultTest extends AppFixture {
    /** The intent WeChat sends back after a payment (the WeChat app itself is absent here). */
    private static Intent fromWeChat(int errCode) {
        Application app = ApplicationProvider.getApplicationContext();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // This is the token value the SDK's receiving side compares;
        // anIntentNotFromWeChatIsIgnored overwrites it to get an intent that is refused.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target is built from the app's package name; the first test checks that the
        // component really names WXPayEntryActivity.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://pay/result";
        args.bundle = bundle;
        // Robolectric only records the started activity, and getNextStartedActivity pops that
        // record so the intent can be handed to open.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payResultFromWeChatIsHandledAndThePageCloses() {
        Intent result = fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // A finishing activity shows that the response passed the SDK's check and was handled; the
        // refused intent in the last test leaves the activity open.
        assertTrue(open(WXPayEntryActivity.class, result).isFinishing());
    }

    @Test
    public void weChatPayReachesWeChatWhoseCancelTakesThePagesFailurePath() throws Exception {
        WeChatApp.install();
        signIn("13800000186");
        OrderPayActivity page = open(OrderPayActivity.class, new Intent().putExtra(OrderPayActivity.EXTRA_MCH_NO, order(5268, false)));
        // Clicking pay needs at least one pay way, so the test waits until the pay ways have
        // loaded into the container.
        await("pay ways", () -> page.paymentsContainer.getChildCount() > 0);
        page.payButton.performClick(); // WeChat Pay, the first pay way
        Intent sent = nextStarted("WeChat's pay sheet");
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        // checkArgs is the SDK's own check of the request's required fields, so a true result
        // means the page sent a complete request.
        assertTrue("incomplete pay request", req.checkArgs());
        // WeChatApp.answer returns a cancelled PayResp addressed to the request's callback class,
        // or to the app's default pay entry if none is set.
        assertTrue(open(WXPayEntryActivity.class, WeChatApp.answer(sent)).isFinishing());
        // The cancel reaches the page asynchronously, so the test waits until the latest toast
        // matches the page's cancel text.
        await("cancelled", () -> page.getString(com.i61.ailesson.R.string.order_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure path the pay button is enabled again, so the user can try once more.
        assertTrue(page.payButton.isEnabled());
    }

    @Test
    public void anIntentNotFromWeChatIsIgnored() {
        // The extra is replaced after the SDK built the intent, so only the token value differs
        // from a genuine result.
        Intent forged = fromWeChat(BaseResp.ErrCode.ERR_OK).putExtra("wx_token_key", "someone-else");
        assertFalse(open(WXPayEntryActivity.class, forged).isFinishing());
    }
}
