/*
 * Sends WeChat share, mini-program launch and login requests through the IWXAPI taken from
 * WXApiHolder, and routes WeChat's later responses back to per-request callbacks. Callers get the
 * single instance from get(), call init with a Context before any image share, and then call share
 * with a WXShareModel. share validates the model and dispatches on its message type to a builder
 * that fills a WXMediaMessage and a SendMessageToWX.Req. The transaction id is stamped on both the
 * request and the model. When sendReq returns true, the callback is stored under that id, and
 * handleShareResponse later removes it and calls success, cancel or failure.
 */
package com.i61.ailesson.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.callback.WXActionCallback;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class WXShareCore {

    /**
     * Set only by init. toFile reads it for the external cache directory and shareImage passes it
     * to WXShareProviderHelper, so init must run before an image share.
     */
    private Context mContext;
    /**
     * Maps a transaction id to the callback that waits for WeChat's response. share and
     * launchMiniProgram add an entry only after sendReq returns true, and the first response with
     * that transaction removes it. SoftReference lets the garbage collector clear a callback, in
     * which case the response is dropped. Entries whose response never arrives stay in the map.
     */
    private HashMap<String, SoftReference<WXActionCallback>> mCallbacks = new HashMap<>();


    /**
     * 初始化 WXShareCore
     *
     * @param context context
     */
    public void init(Context context) {
        init(context, null);
    }


    /**
     * 初始化 WXShareCore
     *
     * @param context context
     * @param iwxapi  iwxapi
     */
    public void init(Context context, IWXAPI iwxapi) {
        mContext = context;
    }


    /**
     * The constructor is private, so the Holder instance is the only one.
     */
    public static WXShareCore get() {
        return Holder.getInstance();
    }


    private WXShareCore() {
    }


    /**
     * Holder idiom: INSTANCE is created when Holder is first initialized, which happens on the
     * first getInstance call, and JVM class initialization runs only once even when several
     * threads call it.
     */
    public static class Holder {

        private static final WXShareCore INSTANCE = new WXShareCore();


        private Holder() {
        }


        public static WXShareCore getInstance() {
            return INSTANCE;
        }
    }


    /**
     * 获取用户 OpenId
     *
     * @return 用户 OpenId，当前始终为空串
     */
    private String getUserOpenId() {
        return "";
    }


    private IWXAPI getWXApi() {
        // The API object is looked up on each call rather than cached, so whatever WXApiHolder
        // holds at that moment is used.
        return WXApiHolder.get().getWxApi();
    }


    /**
     * 判断是否支持分享到朋友圈
     *
     * @return is support
     */
    public boolean isSupportShareToTimeline() {

        // WeChat reports the API level it supports. Timeline sharing needs at least
        // TIMELINE_SUPPORTED_SDK_INT, so an older client returns false.
        int wechatApiVer = getWXApi().getWXAppSupportAPI();
        return wechatApiVer >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }


    /**
     * 构建事务唯一 Id
     *
     * @param type type
     * @return String
     */
    private String buildTransaction(final String type) {
        // For example, type "img" gives "img" followed by the current millisecond clock, and a
        // null type contributes nothing. Two requests of the same type in the same millisecond get
        // the same id, and the later callback replaces the earlier one in mCallbacks.
        return StringUtils.null2Length0(type) + System.currentTimeMillis();
    }


    /**
     * Bytes to File
     *
     * @param data Byte
     * @return file
     */
    private File toFile(byte[] data) {
        //分享缓存目录
        File cacheFile = new File(mContext.getExternalCacheDir(), "share");
        // Returns null when the share directory can neither be found nor created.
        if (!FileUtils.createOrExistsDir(cacheFile)) {
            return null;
        }

        // The file name is fixed, so each image share overwrites the previous share_image.jpg.
        File file = new File(cacheFile, "share_image.jpg");

        boolean isWriteSuccess = FileIOUtils.writeFileFromBytesByStream(file, data);

        // On a write failure null is returned, and shareImage passes that null on to getFileUri.
        if (isWriteSuccess) {
            return file;
        } else {
            return null;
        }
    }


    /**
     * Bytes to Path
     *
     * @param data Byte
     * @return path
     */
    private String toPath(byte[] data) {

        if (data != null && data.length > 512 * 100) {

            //分享缓存目录
            File cacheFile = new File(mContext.getExternalCacheDir(), "share");
            File file = new File(cacheFile, "share_temp.jpg");

            if (!FileUtils.createOrExistsDir(cacheFile)) {
                return null;
            }

            boolean isWriteSuccess = FileIOUtils.writeFileFromBytesByStream(file, data);

            if (isWriteSuccess) {
                return file.getPath();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * 验证
     *
     * @param model model
     * @return boolean
     */
    private boolean validate(WXShareModel model) {

        if (model == null) {
            return false;
        }

        // Range check comes before the per-type checks: the type must be 1 to 6 and the scene 0 or
        // 1. For example, type 7 or scene 2 returns false at once.
        if (((model.mShareWxMsgType <= 0) || (model.mShareWxMsgType > 6))
                || ((model.mScene < 0) || (model.mScene > 1))) {
            return false;
        }

        // Each type needs its main content. An image needs at least one of base64, bytes or path,
        // music needs either URL, and a mini program needs a user name.
        switch (model.mShareWxMsgType) {
            case WXShareModel.TYPE_TEXT:
                if (TextUtils.isEmpty(model.mShareText)) {
                    return false;
                }
                break;
            case WXShareModel.TYPE_IMAGE:

                if (((TextUtils.isEmpty(model.mImageBase64)) && (model.mImageData == null) && (TextUtils.isEmpty(model.mImagePath)))) {
                    return false;
                }
                break;
            case WXShareModel.TYPE_MUSIC:
                if (((TextUtils.isEmpty(model.mMusicUrl)) && (TextUtils.isEmpty(model.mMusicDataUrl)))) {
                    return false;
                }
                break;
            case WXShareModel.TYPE_VIDEO:
                if (TextUtils.isEmpty(model.mVideoUrl)) {
                    return false;
                }
                break;
            case WXShareModel.TYPE_URL:
                if (TextUtils.isEmpty(model.mWebPageUrl)) {
                    return false;
                }
                break;
            case WXShareModel.TYPE_MINI_PROGRAM:
                if (TextUtils.isEmpty(model.mUserName)) {
                    return false;
                }
                break;
        }

        return true;
    }


    /**
     * 分享文本
     *
     * @param model model
     * @return is success
     */
    private boolean shareText(WXShareModel model) {

        WXTextObject textObj = new WXTextObject();
        textObj.text = model.mShareText;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is used both as the object's text and as the message description.
        msg.description = model.mShareText;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction = buildTransaction("text");
        req.message = msg;
        req.scene = model.mScene;

        return getWXApi().sendReq(req);
    }


    /**
     * 分享图片
     *
     * @param model model
     * @return is success
     */
    private boolean shareImage(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imageObject = new WXImageObject();

        // Sources are tried in a fixed order: base64 first, then the byte array, then the path.
        // Only the first non-empty one is used.
        if (!TextUtils.isEmpty(model.mImageBase64)) {

            // Everything up to and including the first comma is dropped, so "header,payload"
            // becomes "payload". The stripped value is written back into the model.
            if (model.mImageBase64.contains(",")) {

                int separatorIndex = model.mImageBase64.indexOf(",");
                model.mImageBase64 = model.mImageBase64.substring(separatorIndex + 1);
            }

            byte[] decode = EncodeUtils.base64Decode(model.mImageBase64);

            // The decoded bytes are written to the shared cache file, and that file is turned into
            // a URI for WeChat.
            imageObject.imagePath = WXShareProviderHelper.getFileUri(mContext, toFile(decode));

        } else if (model.mImageData != null) {
            imageObject.imagePath = WXShareProviderHelper.getFileUri(mContext, toFile(model.mImageData));
        } else {
            // validate only checked that the path is non-empty, so the path is used as given.
            imageObject.imagePath = WXShareProviderHelper.getFileUri(mContext, new File(model.mImagePath));
        }

        msg.mediaObject = imageObject;

        // The thumbnail comes from base64 if present, otherwise from the raw bytes; with neither,
        // none is sent. mThumbBitmap is read only by shareWebPage.
        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            byte[] thumbnailData = EncodeUtils.base64Decode(model.mThumbBase64);
            msg.thumbData = thumbnailData;
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is assigned to both the request and the model, because share() keys the callback
        // by model.mTransaction.
        req.transaction = model.mTransaction = buildTransaction("img");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId = getUserOpenId();

        return getWXApi().sendReq(req);
    }


    /**
     * 分享音乐
     *
     * @param model model
     * @return is success
     */
    private boolean shareMusic(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = model.mTitle;
        msg.description = model.mDescription;
        WXMusicObject mediaObject = new WXMusicObject();
        mediaObject.musicUrl = model.mMusicUrl;
        mediaObject.musicDataUrl = model.mMusicDataUrl;
        msg.mediaObject = mediaObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            byte[] thumbnailData = EncodeUtils.base64Decode(model.mThumbBase64);
            msg.thumbData = thumbnailData;
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction = buildTransaction("music");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId = getUserOpenId();

        return getWXApi().sendReq(req);
    }


    /**
     * 分享视频
     *
     * @param model model
     * @return is success
     */
    private boolean shareVideo(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = model.mTitle;
        msg.description = model.mDescription;
        WXVideoObject mediaObject = new WXVideoObject();
        mediaObject.videoUrl = model.mVideoUrl;
        msg.mediaObject = mediaObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            byte[] thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
            msg.thumbData = thumbData;
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction = buildTransaction("video");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId = getUserOpenId();

        return getWXApi().sendReq(req);
    }


    /**
     * 分享网页
     *
     * @param model model
     * @return is success
     */
    private boolean shareWebPage(WXShareModel model) {

        WXMediaMessage msg = new WXMediaMessage();
        // An empty title falls back to the page URL, so the card always has a title.
        msg.title = !TextUtils.isEmpty(model.mTitle) ? model.mTitle : model.mWebPageUrl;
        msg.description = model.mDescription;
        WXWebpageObject mediaObject = new WXWebpageObject();
        mediaObject.webpageUrl = model.mWebPageUrl;
        msg.mediaObject = mediaObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            byte[] thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
            msg.thumbData = thumbData;
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        } else if (model.mThumbBitmap != null) {
            msg.setThumbImage(model.mThumbBitmap);
            //回收
            try {
                // The caller's bitmap is recycled right after it is copied into the message, so
                // the caller must not draw or reuse it after sharing. Exceptions from recycle are
                // swallowed.
                model.mThumbBitmap.recycle();
            } catch (Exception e) {
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId = getUserOpenId();

        return getWXApi().sendReq(req);
    }


    /**
     * 分享迷你小程序
     *
     * @param model model
     * @return is success
     */
    private boolean ShareMiniProgram(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = model.mTitle;
        msg.description = model.mDescription;
        WXMiniProgramObject mediaOjb = new WXMiniProgramObject();
        mediaOjb.webpageUrl = model.mWebPageUrl;
        // Passed through unchecked from the model; validate does not range-check it.
        mediaOjb.miniprogramType = model.mMiniProgramType;    //小程序类型 WXMiniProgramType
        mediaOjb.userName = model.mUserName;
        mediaOjb.path = model.mPath;

        msg.mediaObject = mediaOjb;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            byte[] thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
            msg.thumbData = thumbData;
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction = buildTransaction("miniProgram");
        req.message = msg;
        // The scene is fixed at 0 here and model.mScene is not used, although validate still
        // requires mScene to be 0 or 1.
        req.scene = 0;

        return getWXApi().sendReq(req);
    }


    public void share(WXShareModel model) {
        share(model, null);
    }


    public void share(WXShareModel model, WXActionCallback sendCallback) {

        // Starts false, so an invalid model or an unhandled type ends up in the failure branch
        // below.
        boolean action_result = false;

        if (validate(model)) {
            switch (model.mShareWxMsgType) {
                case WXShareModel.TYPE_TEXT:
                    action_result = shareText(model);
                    break;
                case WXShareModel.TYPE_IMAGE:
                    action_result = shareImage(model);
                    break;
                case WXShareModel.TYPE_MUSIC:
                    action_result = shareMusic(model);
                    break;
                case WXShareModel.TYPE_VIDEO:
                    action_result = shareVideo(model);
                    break;
                case WXShareModel.TYPE_URL:
                    action_result = shareWebPage(model);
                    break;
                case WXShareModel.TYPE_MINI_PROGRAM:
                    action_result = ShareMiniProgram(model);
                    break;
                default:
                    break;
            }
        }

        // The callback is optional. A failed validation or sendReq reports failure right away with
        // a null response; a sent request waits for handleShareResponse. When model is null, this
        // path reads no model field.
        if (sendCallback != null) {
            if (action_result) {
                mCallbacks.put(model.mTransaction, new SoftReference<>(sendCallback));
            } else {
                sendCallback.onActionFailed(null);
            }
        }
    }


    /**
     * No validation is done here. The transaction id is written to the model, then the same
     * store-or-fail callback flow as share follows.
     */
    public void launchMiniProgram(WXMiniProgramModel model, WXActionCallback launchCallback) {

        model.mTransaction = buildTransaction("launchMiniProgram");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.transaction = model.mTransaction;
        req.userName = model.mUserName;
        req.miniprogramType = model.mMiniProgramType;
        req.path = model.mPath;
        boolean action_result = getWXApi().sendReq(req);

        if (launchCallback != null) {
            if (action_result) {
                mCallbacks.put(model.mTransaction, new SoftReference<>(launchCallback));
            } else {
                launchCallback.onActionFailed(null);
            }
        }
    }


    /**
     * 发送授权请求
     */
    public void sendAuth() {

        // Asks for the snsapi_userinfo scope. No callback is stored, and the result of sendReq is
        // ignored.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "";

        getWXApi().sendReq(req);
    }


    /**
     * 处理回调
     *
     * @param baseResp baseResp
     */
    public void handleShareResponse(BaseResp baseResp) {
        // ERR_OK maps to success and ERR_USER_CANCEL to cancel; any other error code is treated as
        // a failure.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                onShareSuccess(baseResp);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onShareCancel(baseResp);
                break;
            default:
                onShareFailed(baseResp);
                break;
        }
    }


    private void onShareCancel(BaseResp baseResp) {

        // The entry is removed before the call, so each callback fires at most once. A missing or
        // already cleared reference calls nothing.
        SoftReference<WXActionCallback> value = mCallbacks.remove(baseResp.transaction);

        if ((value != null) && (value.get() != null)) {
            value.get().onActionCancel(baseResp);
        }
    }


    private void onShareFailed(BaseResp baseResp) {

        SoftReference<WXActionCallback> value = mCallbacks.remove(baseResp.transaction);

        if ((value != null) && (value.get() != null)) {
            value.get().onActionFailed(baseResp);
        }
    }


    private void onShareSuccess(BaseResp baseResp) {

        SoftReference<WXActionCallback> value = mCallbacks.remove(baseResp.transaction);

        if ((value != null) && (value.get() != null)) {
            value.get().onActionSuccess(baseResp);
        }
    }
}
