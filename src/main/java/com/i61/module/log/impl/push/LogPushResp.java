/*
 * Gson target for a push message; getLog returns null when the message has no log object.
 */
package com.i61.module.log.impl.push;

import androidx.annotation.Keep;

import com.i61.module.log.impl.LogProtocol;

/**
 * describe：回捞推送的自定义消息
 */
@Keep
public class LogPushResp {
    private LogProtocol log;

    public LogProtocol getLog() {
        return log;
    }
}
