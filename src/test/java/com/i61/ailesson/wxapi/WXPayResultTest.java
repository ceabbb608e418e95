package com.i61.ailesson.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 86: WeChat hands a pay result back to WXPayEntryActivity, which relays it and closes; other intents are not taken for WeChat's. */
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
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://pay/result";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payResultFromWeChatIsHandledAndThePageCloses() {
        Intent result = fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(open(WXPayEntryActivity.class, result).isFinishing());
    }

    @Test
    public void anIntentNotFromWeChatIsIgnored() {
        Intent forged = fromWeChat(BaseResp.ErrCode.ERR_OK).putExtra("wx_token_key", "someone-else");
        assertFalse(open(WXPayEntryActivity.class, forged).isFinishing());
    }
}
