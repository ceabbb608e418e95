package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.braririo.util.AppConfig;
import com.google.gson.Gson;
import com.i61.ailesson.R;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.ailesson.wxapi.WXEntryActivity;
import com.i61.ailesson.wxapi.WeChatApp;
import com.i61.aiutil.entity.bean.WorkShowSquareData;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

/** Job 63: a work's detail page shares the work to a WeChat friend as a link with the server's share title; WeChat's answer closes its entry. */
@RunWith(RobolectricTestRunner.class)
public class WorkShareTest extends WorksPageTest {
    @After
    public void giveTheHostItsInstrumentation() throws Exception {
        RxRetrofitBuilder.retrofit = null;
        HostInstrumentation.restore();
    }


    /** The square's first card (most liked and viewed), as the square receives it. */
    private static WorkShowSquareData firstSquareWork() throws Exception {
        Request request = new Request.Builder().url(base + "/pjx-mobile/o/user/workShow/square")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"pageNum\":1}")).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(new Gson().fromJson(r.body().string(), com.google.gson.JsonObject.class)
                    .getAsJsonArray("data").get(0), WorkShowSquareData.class);
        }
    }

    @Test
    public void aWorkIsSharedToAFriendAsItsLink() throws Exception {
        WeChatApp.install();
        WorkDetailActivity.Companion.jump2WorkDetailActivity(firstSquareWork(), "拓展", 1f);
        WorkDetailActivity page = Robolectric.buildActivity(WorkDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> page.getMWorkDetail() != null);
        RecyclerView.ViewHolder title = page.delegateAdapter.createViewHolder(page.recyclerView, page.delegateAdapter.getItemViewType(0));
        page.delegateAdapter.bindViewHolder(title, 0);
        title.itemView.findViewById(R.id.work_share).performClick();
        DialogFragment[] panel = new DialogFragment[1];
        await(() -> (panel[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SharePopupDialogFragment")) != null);
        assertNotNull("no share panel", panel[0]);

        panel[0].requireView().findViewById(R.id.btn_wechat_friends_share).performClick();
        Bundle sent = WeChatApp.lastMessage();
        assertNotNull("nothing reached WeChat", sent);
        assertEquals("小宇的作品《会跳舞的树叶》", sent.getString("_wxobject_title"));
        assertEquals(base + "/h5/work?id=9002", sent.getString("_wxwebpageobject_webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("SharePopupDialogFragment"));

        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.transaction = sent.getString("_wxapi_basereq_transaction");
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        assertEquals(true, Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.toApp(ok)).create().get().isFinishing());
    }
}
