/*
 * Error handler that writes one line per failed request to the log through LogUtil.slsError,
 * tagged "http_error".
 */
package com.i61.base.network.RequestErrorHandler;

import com.braririo.log.LogUtil;

import okhttp3.Request;

/**
 * Writes failed gateway requests to the error log.
 */
public class ServerRequestErrorHandler implements RequestErrorHandler {
    private static final String TAG = "http_error";

    @Override
    public void handlerRequestError(Request request, int code, String message) {
        // A null request is logged with an empty url instead of throwing.
        String url = request == null ? "" : request.url().toString();
        LogUtil.slsError(TAG, "url=" + url + " code=" + code + " message=" + message);
    }
}
