/*
 * Sends a shareInfo, parsed with fastjson from a BaseShareResponse string, to WeChat through the
 * OpenSDK. parse answers null when the text does not parse or carries no shareInfo, and both share
 * methods then stop. shareUrl builds a webpage message and sends it at once. shareImage loads the
 * poster with Glide on a new thread, blocking there until the bitmap arrives, and then sends an
 * image message.
 */
package com.i61.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.braririo.util.ContextHolder;
import com.bumptech.glide.Glide;
import com.i61.base.BuildConfig;
import com.i61.base.entity.share.BaseShareResponse;
import com.i61.base.entity.share.ShareResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a BaseShareResponse (as JSON) to a WeChat chat or to Moments.
 */
public class ShareUtil {
    /**
     * These are the values for the scene argument: a one-to-one chat or Moments.
     */
    public static final int WEIXIN = SendMessageToWX.Req.WXSceneSession;
    public static final int FRIEND_CIRCLE = SendMessageToWX.Req.WXSceneTimeline;

    /** Shares the web page of shareInfo (url, title, desc). */
    public static boolean shareUrl(int scene, String json) {
        ShareResponse info = parse(json);
        if (info == null) {
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = info.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = info.getTitle();
        message.description = info.getDesc();
        return send(scene, "webpage", message);
    }

    /** Shares shareInfo's poster picture, loaded off the main thread. */
    public static void shareImage(int scene, String json) {
        ShareResponse info = parse(json);
        if (info == null) {
            return;
        }
        Context context = ContextHolder.getContext();
        new Thread(() -> {
            try {
                // submit().get() waits for the decode, which is why this runs off the caller's
                // thread. If the load fails, the error is printed and nothing is sent.
                Bitmap bitmap = Glide.with(context).asBitmap().load(info.getPosterUrl()).submit().get();
                send(scene, "img", new WXMediaMessage(new WXImageObject(bitmap)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static ShareResponse parse(String json) {
        try {
            BaseShareResponse response = JSON.parseObject(json, BaseShareResponse.class);
            return response == null ? null : response.getShareInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean send(int scene, String type, WXMediaMessage message) {
        IWXAPI api = WXAPIFactory.createWXAPI(ContextHolder.getContext(), BuildConfig.WEIXIN_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the message type followed by the millisecond clock, so requests sent
        // at different moments carry different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Returns the OpenSDK's boolean answer to sendReq; shareImage ignores that answer.
        return api.sendReq(req);
    }
}
