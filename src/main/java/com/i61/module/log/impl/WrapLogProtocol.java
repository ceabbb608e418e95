/*
 * Builds the description of one upload from one of three sources: a default date window, a push
 * JSON message, or a server record response. Each builder sets the strategy flag, the reason label
 * and the LogProtocol, then returns this; on empty or unusable input it returns null and leaves
 * the fields as they were.
 */
package com.i61.module.log.impl;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.i61.module.log.impl.network.BaseResp;
import com.i61.module.log.impl.push.LogPushResp;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.GsonUtil;

import java.util.List;

@Keep
public class WrapLogProtocol {

    /**
     * One of these labels is copied into uploadReason by each builder and sent to the server with
     * the upload request.
     */
    private final String REASON_PUSH = "回捞触发上传";
    private final String REASON_DEFAULT = "主动上传";
    private final String REASON_RECORD = "检测触发上传";
    @NonNull
    public String userId;
    public boolean directStrategy;
    public LogProtocol logProtocol;
    public String uploadReason;

    public WrapLogProtocol(@NonNull String userId) {
        this.userId = userId;
    }

    public WrapLogProtocol wrapByDefault(int cacheDays) {
        directStrategy = true;
        uploadReason = REASON_DEFAULT;
        logProtocol = new LogProtocol();
        logProtocol.logDateStart = ExtraUtil.getBeforeDay(cacheDays);
        logProtocol.logDateEnd = ExtraUtil.getToday();
        return this;
    }

    /**
     * Returns null for empty JSON or JSON that does not parse; logProtocol may still end up null
     * if the push has no log.
     */
    public WrapLogProtocol wrapByPush(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LogPushResp logPushResp = GsonUtil.fromJson(json, LogPushResp.class);
        if (logPushResp == null) {
            return null;
        }
        directStrategy = true;
        uploadReason = REASON_PUSH;
        logProtocol = logPushResp.getLog();
        return this;
    }

    public WrapLogProtocol wrapByRecord(BaseResp<List<LogProtocol>> baseResp) {
        if (baseResp == null || baseResp.data == null || baseResp.data.isEmpty()) {
            return null;
        }
        // Only the first record is used, and it takes the non-direct strategy path.
        directStrategy = false;
        uploadReason = REASON_RECORD;
        logProtocol = baseResp.data.get(0);
        return this;
    }
}
