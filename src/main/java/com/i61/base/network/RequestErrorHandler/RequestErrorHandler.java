package com.i61.base.network.RequestErrorHandler;

import okhttp3.Request;

/**
 * Told about every failed request (network failure, HTTP error or business error code).
 */
public interface RequestErrorHandler {
    void handlerRequestError(Request request, int code, String message);
}
