/*
 * Lets each request go through unchanged, then returns a copy of the response, with its status and
 * headers kept, whose body is the original body wrapped in JsResponseBody. Error responses are
 * wrapped as well.
 */
package com.i61.ailesson.common.network.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps every response body so that reading it reports progress to the listener.
 */
public class JsDownloadInterceptor implements Interceptor {
    private final JsDownloadListener downloadListener;

    public JsDownloadInterceptor(JsDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new JsResponseBody(response.body(), downloadListener))
                .build();
    }
}
