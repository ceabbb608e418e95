/*
 * Gson-friendly holder of one upload instruction. Its toString leaves out the notify record ids,
 * so logged output does not show them.
 */
package com.i61.module.log.impl;

import androidx.annotation.Keep;

/**
 * describe：日志上传指令：上传哪个用户、哪个日期范围（yyyy-MM-dd）的日志，及对应的通知记录
 */
@Keep
public class LogProtocol {
    public String userId;
    public String logDateStart;
    public String logDateEnd;
    public int[] notifyRecordIdArray;

    @Override
    public String toString() {
        return "LogProtocol{userId='" + userId + "', logDateStart='" + logDateStart
                + "', logDateEnd='" + logDateEnd + "'}";
    }
}
