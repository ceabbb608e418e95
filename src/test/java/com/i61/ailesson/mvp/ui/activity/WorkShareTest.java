/*
 * Fetches the square's first work straight from the backend and opens its detail page through the
 * companion's jump. The test then waits for the details and a visible share icon, taps it and
 * shares to a WeChat friend. It checks the sent bundle's title, link and scene, and that the share
 * panel has closed. Finally it hands WXEntryActivity a successful response carrying the request's
 * transaction and checks that the activity finishes.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import android.view.View;
import com.google.gson.Gson;
import com.i61.ailesson.wxapi.WXEntryActivity;
import com.i61.ailesson.wxapi.WeChatApp;
import com.i61.aiutil.entity.bean.WorkShowSquareData;
import com.i61.kv.KeyValueManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A work's detail page, its share icon switched on by the operator, shares the work to a WeChat friend as a link with the server's share title; WeChat's answer closes its entry. */
@RunWith(RobolectricTestRunner.class)
public class WorkShareTest extends AppFixture {
    /** The square's first card (most liked and viewed), as the square receives it. */
    private static WorkShowSquareData firstSquareWork() throws Exception {
        // Posts page 1 as JSON with a plain OkHttp client, outside the app's own network stack.
        Request request = new Request.Builder().url(base + "/pjx-mobile/o/user/workShow/square")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"pageNum\":1}")).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            // Parses twice: the body into a JsonObject to pick the first element of data, then
            // that element into WorkShowSquareData. The try-with-resources closes the response.
            return new Gson().fromJson(new Gson().fromJson(r.body().string(), com.google.gson.JsonObject.class)
                    .getAsJsonArray("data").get(0), WorkShowSquareData.class);
        }
    }

    @Test
    public void aWorkIsSharedToAFriendAsItsLink() throws Exception {
        WeChatApp.install();
        await(() -> KeyValueManager.INSTANCE.getLiveConfig()); // the terminal config, fetched as the app starts
        WorkDetailActivity.Companion.jump2WorkDetailActivity(firstSquareWork(), "拓展", 1f);
        WorkDetailActivity page = open(WorkDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> page.getMWorkDetail() != null);
        // The supplier yields the share view only once it is visible, and null before that; the
        // next assertion reports a missing icon.
        View share = await(() -> page.getWorkShareView() != null && page.getWorkShareView().getVisibility() == View.VISIBLE ? page.getWorkShareView() : null);
        assertNotNull("no share icon (the operator's switch-matrix setting)", share);
        share.performClick();
        Bundle sent = shareToWeChatFriends(page);
        assertEquals("小宇的作品《会跳舞的树叶》", sent.getString("_wxobject_title"));
        assertEquals(base + "/h5/work?id=9002", sent.getString("_wxwebpageobject_webpageUrl"));
        // WXSceneSession is the WeChat SDK's scene for a chat with one friend.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the share panel's dialog fragment must be gone.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("SharePopupDialogFragment"));

        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        // The response carries the request's transaction, so the entry can be matched to the
        // share.
        ok.transaction = sent.getString("_wxapi_basereq_transaction");
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        assertEquals(true, Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.toApp(ok)).create().get().isFinishing());
    }
}
