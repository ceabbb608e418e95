/*
 * OkHttp interceptor that adds a fixed list of default headers to each outgoing request. A default
 * is added only when the request's own value for that name is missing or empty, so headers set per
 * call take precedence. The rebuilt request keeps its original method and body.
 */
package com.i61.base.network.base.retrofit_bulid;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ClientInterceptor implements Interceptor {

    private boolean isLogHeaders = false;

    /**
     * A null list skips header handling entirely.
     */
    private List<Header> headers;

    public ClientInterceptor(List<Header> headers) {
        this.headers = headers;
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        if (headers != null) {
            for (Header header : headers) {
                if (TextUtils.isEmpty(request.header(header.key))) {
                    requestBuilder.addHeader(header.key, header.value);
                }
            }
        }
        return chain.proceed(requestBuilder.method(request.method(), request.body()).build());
    }

    public boolean isLogHeaders() {
        return isLogHeaders;
    }

    public void setLogHeaders(boolean logHeaders) {
        isLogHeaders = logHeaders;
    }
}
