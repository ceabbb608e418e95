/*
 * Passes each request on unchanged and reports failures to a RequestErrorCallback. A non-200 HTTP
 * status goes to onNetworkError. A 200 response whose JSON body parses to a BaseResponse with a
 * code other than the success constant goes to onBusinessError, with that code and message. The
 * body is read from a buffer clone, so the returned response remains readable. With a null
 * callback, nothing is inspected.
 */
package com.i61.base.network.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.BaseResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class RequestErrorInterceptor implements Interceptor {

    /**
     * May be null; intercept then skips all checks and returns the response directly.
     */
    public RequestErrorCallback errorCallback;

    public Gson gson = new Gson();

    public RequestErrorInterceptor(RequestErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Copies the source's current buffer and reads the copy, leaving the original body bytes for
     * the caller.
     */
    private String getResponseJson(ResponseBody responseBody) {
        BufferedSource source = responseBody.source();
        Buffer buffer = source.buffer();
        // 获取responseBody的副本对象
        Buffer cloneBuffer = buffer.clone();
        // 获取中文字符
        return cloneBuffer.readUtf8();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (errorCallback == null) {
            return response;
        }
        try {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return response;
                }
                String jsonStr = getResponseJson(responseBody);
                // An empty body is left alone instead of being parsed, so no business error is
                // reported for it.
                if (TextUtils.isEmpty(jsonStr)) {
                    return response;
                }
                // Malformed JSON throws here and is caught below, so neither callback is invoked
                // for it.
                BaseResponse baseResponse = gson.fromJson(jsonStr, BaseResponse.class);
                if (baseResponse.getCode() != NetworkConstants.BIZ_CODE_SUCCESS) {
                    errorCallback.onBusinessError(request, baseResponse.getCode(), baseResponse.getMessage());
                }
            } else {
                errorCallback.onNetworkError(request, response);
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks themselves are also swallowed here; the response
            // is returned regardless.
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Both methods run synchronously inside intercept, on the thread executing the call, before
     * the response reaches the caller.
     */
    public interface RequestErrorCallback {
        void onNetworkError(Request request, Response response);
        void onBusinessError(Request request, int code, String errorDesc);
    }
}
