/*
 * Sends link shares through WXShareCore with callback, then feeds WeChat's answers back by
 * building WXEntryActivity from WeChatApp.toApp. It checks which callback methods ran, and in what
 * order, through results. share returns the transaction WeChat received; an answer must carry that
 * transaction to be matched to its share. Where a share must reach WeChat, the test calls
 * WeChatApp.install first; without it, share returns null and the callback fails at once.
 */
package com.i61.ailesson.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.i61.ailesson.start.AppFixture;
import android.os.Bundle;
import com.i61.ailesson.callback.WXActionCallback;
import com.i61.ailesson.wxapi.WXEntryActivity;
import com.i61.ailesson.wxapi.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's answer to a share (back through WXEntryActivity) reaches the share's own callback: success, cancel, or failure for a denied or failed send. */
@RunWith(RobolectricTestRunner.class)
public class WXShareResultTest extends AppFixture {
    /**
     * Each callback call appends its kind and errCode, so the assertions check both the order and
     * the count.
     */
    private final List<String> results = new ArrayList<>();

    private final WXActionCallback callback = new WXActionCallback() {
        @Override public void onActionSuccess(BaseResp resp) { results.add("success " + resp.errCode); }
        @Override public void onActionCancel(BaseResp resp) { results.add("cancel " + resp.errCode); }
        // A null resp is recorded as "-", which is what the test without WeChat expects.
        @Override public void onActionFailed(BaseResp resp) { results.add("failed " + (resp == null ? "-" : resp.errCode)); }
    };

    /** Shares a link to a friend; returns the transaction WeChat received. */
    private String share(String url) throws InterruptedException {
        // Without the sleep, two shares in the same millisecond would get the same transaction,
        // and an answer could not tell them apart.
        Thread.sleep(2); // a share's transaction is named by the millisecond it was sent in
        WXShareModel model = new WXShareModel();
        model.mShareWxMsgType = 5;
        model.mWebPageUrl = url;
        model.mTitle = "作品";
        WXShareCore.get().share(model, callback);
        Bundle sent = WeChatApp.lastMessage();
        // Null when nothing reached WeChat.
        return sent == null ? null : sent.getString("_wxapi_basereq_transaction");
    }

    private Activity answer(BaseResp resp) {
        // Builds the entry activity with WeChat's answer in its intent and runs only create(); the
        // activity is returned so tests can check isFinishing.
        return Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.toApp(resp)).create().get();
    }

    private static SendMessageToWX.Resp resp(String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void eachAnswerReachesItsShareOnce() throws Exception {
        WeChatApp.install();
        String ok = share("https://h5.example/work?id=1");
        String cancelled = share("https://h5.example/work?id=2");
        String denied = share("https://h5.example/work?id=3");
        String failed = share("https://h5.example/work?id=4");
        // An answer finishes the entry activity.
        assertTrue(answer(resp(ok, BaseResp.ErrCode.ERR_OK)).isFinishing());
        answer(resp(cancelled, BaseResp.ErrCode.ERR_USER_CANCEL));
        answer(resp(denied, BaseResp.ErrCode.ERR_AUTH_DENIED));
        answer(resp(failed, BaseResp.ErrCode.ERR_SENT_FAILED));
        // A second OK for a transaction already answered adds nothing, since each share is
        // answered once.
        answer(resp(ok, BaseResp.ErrCode.ERR_OK));
        // An unknown transaction reaches no callback.
        answer(resp("unknown1", BaseResp.ErrCode.ERR_COMM));
        // Denied (-4) and failed send (-3) both go to onActionFailed; cancel is -2 and OK is 0.
        assertEquals(List.of("success 0", "cancel -2", "failed -4", "failed -3"), results);
    }

    @Test
    public void onlyShareAnswersAreHandledAndEveryAnswerClosesTheEntry() throws Exception {
        WeChatApp.install();
        String transaction = share("https://h5.example/work?id=5");
        // An auth answer that carries the share's own transaction is still not a share answer.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.transaction = transaction;
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(auth).isFinishing());
        assertEquals(List.of(), results);
    }

    @Test
    public void withoutWeChatTheShareFailsAtOnce() throws Exception {
        // WeChat was not installed, so nothing reached it and the failure is reported with a null
        // resp.
        assertNull(share("https://h5.example/work?id=6"));
        assertEquals(List.of("failed -"), results);
    }
}
