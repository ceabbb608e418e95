/*
 * Request body for a log upload, built from a context and an app code that are also passed up to
 * BaseReq; the other fields are public and set directly by callers.
 */
package com.i61.module.log.impl.network.entity;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * describe：上传日志网络请求bean
 */
@Keep
public class UploadLogReq extends BaseReq implements Cloneable {

    /**
     * Kept so that clone can rebuild the copy through the same constructor.
     */
    private Context context;
    //服务标签：用来区分日志是哪个服务上报的
    public String appCode;
    public String deviceId;
    public String uploadReason;
    public String logDateStart;
    public String logDateEnd;
    public String notifyRecordIdArray;
    //客户端上报时，userId需要自行发送
    public String userId;

    public UploadLogReq(Context context, String appCode) {
        super(context);
        this.context = context;
        this.appCode = appCode;
    }

    @Override
    public UploadLogReq clone() {
        // Copies through the constructor rather than super.clone, so the BaseReq part is set up
        // again from the same context; the fields copied after it are Strings, so the copy and the
        // original share no mutable state.
        UploadLogReq body = new UploadLogReq(context, appCode);
        body.userId = userId;
        body.deviceId = deviceId;
        body.logDateStart = logDateStart;
        body.logDateEnd = logDateEnd;
        body.notifyRecordIdArray = notifyRecordIdArray;
        body.uploadReason = uploadReason;
        return body;
    }
}
