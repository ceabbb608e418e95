package com.i61.base.util;

import com.braririo.log.LogUtil;

import io.reactivex.rxjava3.core.FlowableTransformer;

/**
 * The transformer every gateway request goes through: failures are written to the log.
 */
public class CommonRxRequestUtil {

    public static <T> FlowableTransformer<T, T> getCommonRequest() {
        return upstream -> upstream.doOnError(e -> LogUtil.info("request failed: " + e));
    }
}
