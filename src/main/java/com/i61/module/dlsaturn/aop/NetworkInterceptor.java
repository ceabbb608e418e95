/*
 * OkHttp application interceptor that tags each request with trace headers and hands the tagged
 * request to the call's TrackEventListener. It then records the status of the response.
 * NetworkAspect creates one instance per built client and binds the same instance to that client's
 * TrackEventListener factory, so the listener can read getCode, getMessage and isuHttpDns.
 */
package com.i61.module.dlsaturn.aop;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class NetworkInterceptor implements Interceptor {


    /**
     * Shared by every call made through the client, so code and message always reflect the most
     * recent response that passed through here.
     */
    private int code;
    private String message;
    private boolean uHttpDns;


    @Override
    public Response intercept(Chain chain) throws IOException {

        // addHeader keeps any headers of the same names that are already on the request, rather
        // than replacing them.
        Request.Builder builder = chain.request().newBuilder();
        // 请求id
        builder.addHeader("requestId", NetworkAopManager.getInstance().generateTraceId());
        // 链路id
        builder.addHeader("linkWayId", "1");
        // 链路父id
        builder.addHeader("linkWayPid", "0");
        Request request = builder.build();
        // The listener is reachable only through OkHttp's internal RealInterceptorChain. For any
        // other chain, or a listener that is not a TrackEventListener, the request is still tagged
        // but fillData is skipped.
        if (chain instanceof RealInterceptorChain) {
            RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
            if (realInterceptorChain.eventListener() != null) {
                if (realInterceptorChain.eventListener() instanceof TrackEventListener) {
                    TrackEventListener eventListener = (TrackEventListener) realInterceptorChain.eventListener();
                    eventListener.fillData(request);
                }
            }
        }
        // If proceed throws, the exception propagates and code and message keep the values from
        // the previous response.
        Response response = chain.proceed(request);
        code = response.code();
        message = response.message();
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    public boolean isuHttpDns() {
        return uHttpDns;
    }

    public void setuHttpDns(boolean uHttpDns) {
        this.uHttpDns = uHttpDns;
    }
}
