package com.i61.ailesson.uploader.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * STS credentials for one OSS upload domain, as returned by the token endpoint.
 */
@Keep
public class StsToken {
    @SerializedName("accessKeyId")
    public String mAk;
    @SerializedName("accessKeySecret")
    public String mSk;
    @SerializedName("securityToken")
    public String mToken;
    @SerializedName("endpoint")
    public String mEndPoint;
    @SerializedName("bucket")
    public String mBucket;
    /** Public address prefix of uploaded objects (server + "/" + object name). */
    @SerializedName("server")
    public String mServer;
}
