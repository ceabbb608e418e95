package com.i61.ailesson.share;

import android.graphics.Bitmap;

/**
 * 微信分享 Builder
 */
public class WXShareBuilder {


    /**
     * The model is created in the constructor and filled in place. build() returns this same
     * instance, so setters called after build() still change it.
     */
    public WXShareModel model;

    /**
     * Use of, ofText or ofImage to construct. Type and scene must match WXShareCore.validate: type
     * 1..6 and scene 0 or 1.
     */
    private WXShareBuilder(int shareWxMsgType, int scene) {
        model = new WXShareModel();
        model.mShareWxMsgType = shareWxMsgType;
        model.mScene = scene;
    }


    /**
     * 构建WXShareBuilder
     *
     * @param shareWxMsgType {@link WXShareModel}  中的消息类型
     * @param scene          {@link WXShareModel}  中的场景
     * @return WXShareBuilder
     */
    public static WXShareBuilder of(int shareWxMsgType, int scene) {
        return new WXShareBuilder(shareWxMsgType, scene);
    }


    /**
     * 构建文本类型的WXShareBuilder
     *
     * @param scene {@link WXShareModel}  中的场景
     * @return WXShareBuilder
     */
    public static WXShareBuilder ofText(int scene) {
        // Type 1 is the text branch in WXShareCore, which requires shareText.
        return new WXShareBuilder(1, scene);
    }


    /**
     * 构建图片类型的WXShareBuilder
     *
     * @param scene {@link WXShareModel}  中的场景
     * @return WXShareBuilder
     */
    public static WXShareBuilder ofImage(int scene) {
        // Type 2 is the image branch, which needs at least one of imageBase64, imageData or
        // imagePath.
        return new WXShareBuilder(2, scene);
    }


    /**
     * 构建{@link WXShareModel}  {@link WXShareCore#share(WXShareModel)}
     *
     * @return WXShareModel
     */
    public WXShareModel build() {
        // Nothing is checked here. WXShareCore.share rejects a model that lacks the fields
        // required for its type.
        return model;
    }


    /**
     * 描述
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder description(String v) {
        model.mDescription = v;
        return this;
    }


    /**
     * 图片位 Base64
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder imageBase64(String v) {
        // A prefix up to the first comma is accepted. WXShareCore drops it before decoding.
        model.mImageBase64 = v;
        return this;
    }


    /**
     * 图片位 字节数组
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder imageData(byte[] v) {
        model.mImageData = v;
        return this;
    }


    /**
     * 图片位 路径
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder imagePath(String v) {
        model.mImagePath = v;
        return this;
    }


    /**
     * 迷你小程序
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder miniProgramType(int v) {
        // Copied to WXMiniProgramObject.miniprogramType and
        // WXLaunchMiniProgram.Req.miniprogramType.
        model.mMiniProgramType = v;
        return this;
    }

    /**
     * 音乐数据URL
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder musicDataUrl(String v) {
        model.mMusicDataUrl = v;
        return this;
    }


    /**
     * 音乐URL
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder musicUrl(String v) {
        model.mMusicUrl = v;
        return this;
    }


    /**
     * 跳转路径
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder path(String v) {
        model.mPath = v;
        return this;
    }


    /**
     * 分享文本
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder shareText(String v) {
        model.mShareText = v;
        return this;
    }


    /**
     * 音乐专辑URL
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder songAlbumUrl(String v) {
        model.mSongAlbumUrl = v;
        return this;
    }


    /**
     * Thumb Base64
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder thumbBase64(String v) {
        model.mThumbBase64 = v;
        return this;
    }


    /**
     * Thumb Bitmap
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder thumbBitmap(Bitmap v) {
        // Used only for webpage shares, and only when no base64 or byte thumbnail is set. The
        // bitmap is recycled once the request is built.
        model.mThumbBitmap = v;
        return this;
    }


    /**
     * Thumb ByteArray
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder thumbData(byte[] v) {
        model.mThumbData = v;
        return this;
    }


    /**
     * 标题
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder title(String v) {
        model.mTitle = v;
        return this;
    }


    /**
     * 用户名
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder userName(String v) {
        model.mUserName = v;
        return this;
    }


    /**
     * 视频URL
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder videoUrl(String v) {
        model.mVideoUrl = v;
        return this;
    }


    /**
     * webpage URL
     *
     * @param v v
     * @return WXShareBuilder
     */
    public WXShareBuilder webPageUrl(String v) {
        model.mWebPageUrl = v;
        return this;
    }

}
