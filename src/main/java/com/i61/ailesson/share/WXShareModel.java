/*
 * Holds the parameters of a WeChat share request: message type, target scene, text, media URLs and
 * mini-program fields. Fields marked with SerializedName are read from and written to JSON by Gson
 * under those keys. The transient byte arrays, transaction and bitmap are skipped by Gson, so they
 * can only be set in code. clone produces a field-by-field copy that callers can change without
 * touching the original's scalar and string fields.
 */
package com.i61.ailesson.share;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

@Keep
public class WXShareModel implements Cloneable {

    /**
     * mShareWxMsgType holds one of these six values and starts as TYPE_TEXT when Gson finds no
     * "shareWxMsgType" key.
     */
    public static final int TYPE_TEXT = 1;//文本
    public static final int TYPE_IMAGE = 2;//图片
    public static final int TYPE_MUSIC = 3;//音乐
    public static final int TYPE_VIDEO = 4;//视频
    public static final int TYPE_URL = 5;//Url
    public static final int TYPE_MINI_PROGRAM = 6;//小程序
    /**
     * SendMessageToWX.Req.WXSceneSession  聊天界面
     */
    public static final int SCENE_SESSION = 0;
    /**
     * SendMessageToWX.Req.WXSceneTimeline 朋友圈
     */
    public static final int SCENE_TIMELINE = 1;
    /**
     * SendMessageToWX.Req.WXSceneFavorite 收藏
     */
    public static final int SCENE_FAVOURITE = 2;
    @SerializedName("shareWxMsgType")
    public int mShareWxMsgType = TYPE_TEXT;
    @SerializedName("scene")
    public int mScene = SCENE_SESSION;
    @SerializedName("shareText")
    public String mShareText;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("thumbBase64")
    public String mThumbBase64;

    /**
     * Transient, so Gson neither fills nor emits it; it holds raw thumbnail bytes set in code,
     * independent of mThumbBase64.
     */
    public transient byte[] mThumbData;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("imageBase64")
    public String mImageBase64;
    @SerializedName("imagePath")
    public String mImagePath;
    /**
     * Raw image bytes, transient like mThumbData, so a model built from JSON only carries the
     * image as mImageBase64 or mImagePath.
     */
    public transient byte[] mImageData;
    @SerializedName("musicUrl")
    public String mMusicUrl;
    @SerializedName("musicDataUrl")
    public String mMusicDataUrl;
    @SerializedName("songAlbumUrl")
    public String mSongAlbumUrl;
    @SerializedName("videoUrl")
    public String mVideoUrl;
    @SerializedName("webpageUrl")
    public String mWebPageUrl;
    @SerializedName("userName")
    public String mUserName;
    //小程序运行版本预览
    @SerializedName("miniProgramType")
    public int mMiniProgramType; //0:正式版  1:开发版  2:体验版
    @SerializedName("hdImageBase64")
    public String mHdImageBase64;
    @SerializedName("withShareTicket")
    public boolean mWithShareTicket;
    @SerializedName("path")
    public String mPath;
    /**
     * Both fields are transient and stay null after Gson deserialisation unless set in code.
     */
    public transient String mTransaction;
    public transient Bitmap mThumbBitmap;

    /**
     * Builds a new instance instead of calling super.clone, so no CloneNotSupportedException can
     * arise. It copies all 22 fields, but the two byte arrays and the Bitmap are shared by
     * reference: writing into mThumbData on the copy also changes the original. Any new field must
     * be added here by hand or it is lost in the copy.
     */
    @Override
    @NotNull
    public WXShareModel clone() {
        WXShareModel clone = new WXShareModel();
        clone.mShareWxMsgType = this.mShareWxMsgType;
        clone.mScene = this.mScene;
        clone.mShareText = this.mShareText;
        clone.mTitle = this.mTitle;
        clone.mThumbBase64 = this.mThumbBase64;
        clone.mThumbData = this.mThumbData;
        clone.mDescription = this.mDescription;
        clone.mImageBase64 = this.mImageBase64;
        clone.mImagePath = this.mImagePath;
        clone.mImageData = this.mImageData;
        clone.mMusicUrl = this.mMusicUrl;
        clone.mMusicDataUrl = this.mMusicDataUrl;
        clone.mSongAlbumUrl = this.mSongAlbumUrl;
        clone.mVideoUrl = this.mVideoUrl;
        clone.mWebPageUrl = this.mWebPageUrl;
        clone.mUserName = this.mUserName;
        clone.mMiniProgramType = this.mMiniProgramType;
        clone.mHdImageBase64 = this.mHdImageBase64;
        clone.mWithShareTicket = this.mWithShareTicket;
        clone.mPath = this.mPath;
        clone.mTransaction = this.mTransaction;
        clone.mThumbBitmap = this.mThumbBitmap;
        return clone;
    }
}
