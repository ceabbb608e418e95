/*
 * Receives callbacks from WeChat's OpenSDK: on creation and on each new intent, the intent goes to
 * an IWXAPI built with the app id from WXApiHolder, which calls back onReq or onResp. onReq
 * handles messages opened from WeChat. It takes a "link" out of the JSON in messageExt, tags it
 * with page_source set to the WeChat transfer-page label, and routes it through WXApiHolder.
 * onResp passes share results to WXShareCore and then closes the activity.
 */
package com.i61.ailesson.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.braririo.log.LogUtil;
import com.braririo.util.UriUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.share.WXShareCore;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@Keep
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate; onNewIntent depends on it already existing, since it calls handleIntent on
     * it without a check.
     */
    private IWXAPI mWxApi;

    private static final String PAGE_SOURCE_WX = "微信中转页";
    private static final String KEY_PAGE_SOURCE = "page_source";
    private static final String KEY_LINK = "link";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWxApi = WXAPIFactory.createWXAPI(this, WXApiHolder.get().getWxAppId(), false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this,intent);
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return this newest intent rather than the one the
        // activity started with.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The type code is checked and the object's class is confirmed before the cast, so other
        // request types are ignored.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {//微信消息回传
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            String messageExt = req.message.messageExt;

            // Any exception from parsing, decoding or routing is caught and only logged, so a bad
            // messageExt never reaches WeChat's callback thread as a crash.
            try {
                Map jsonMap = GsonUtils.fromJson(messageExt, Map.class);
                if (jsonMap.containsKey(KEY_LINK)) {
                    String link = URLDecoder.decode((String) jsonMap.get(KEY_LINK));
                    Uri uri = Uri.parse(link);
                    String fullLink;
                    String pageSource = uri.getQueryParameter(KEY_PAGE_SOURCE);
                    // If page_source is already present, its value is overwritten; otherwise it is
                    // appended. Either way the routed link carries page_source set to
                    // PAGE_SOURCE_WX.
                    if (pageSource != null) {
                        fullLink = UriUtil.updateQueryStringParameter(link, KEY_PAGE_SOURCE, PAGE_SOURCE_WX);
                    } else {
                        Map<String, String> params = new HashMap<>(2);
                        params.put(KEY_PAGE_SOURCE, PAGE_SOURCE_WX);
                        fullLink = UriUtil.appendQueryParameters(link, params);
                    }

                    //处理路由
                    WXApiHolder.get().handleRoute(fullLink);
                }

                LogUtil.log("WXMediaMessage: " + messageExt);
            } catch (Exception e) {
                LogUtil.log("WXAPI.onReq failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享到好友
            WXShareCore.get().handleShareResponse(resp);
        }

        // Finishes for every response type, not only shares, because the activity exists only to
        // receive this callback.
        finish();
    }
}
