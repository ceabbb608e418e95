/*
 * Builds the app's shared Retrofit instance on top of RxRetrofitBuilder, using AppConfig's base
 * URL and an OkHttp client with token refresh, headers, redirect handling, error reporting and
 * body logging. getRetrofit caches the instance in the static retrofit field. In debug builds
 * only, it rebuilds the instance when the configured base URL no longer appears in the cached one,
 * so switching servers takes effect on the next call. Failures from the event listener and errors
 * from RequestErrorInterceptor all go to the builder's ServerRequestErrorHandler.
 */
package com.i61.base.network;

import com.braririo.util.AppConfig;
import com.i61.base.network.RequestErrorHandler.RequestErrorHandler;
import com.i61.base.network.RequestErrorHandler.ServerRequestErrorHandler;
import com.i61.base.network.interceptors.AutoRefreshTokenInterceptor;
import com.i61.base.network.interceptors.HeaderInterceptor;
import com.i61.base.network.interceptors.HttpLoggingInterceptor;
import com.i61.base.network.interceptors.RequestErrorInterceptor;
import com.i61.base.network.logger.HttpLogger;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class BaseRetrofitBuilder extends RxRetrofitBuilder {


    /**
     * Each builder instance owns its handler, and the listener and interceptor reach it through
     * the static getter.
     */
    private RequestErrorHandler requestErrorHandler = new ServerRequestErrorHandler();

    /**
     * 获取普通默认配置的Retrofit
     *
     * @return Retrofit
     */
    public static Retrofit getRetrofit() {

        if (retrofit == null) {
            retrofit = new BaseRetrofitBuilder().buildRetrofit();
        } else {
            if (AppConfig.isDebug()) {
                /**
                 * 非正式环境,可以修改ip地址
                 */
                if (!retrofit.baseUrl().toString().contains(AppConfig.getBaseUrl())) {
                    // For example, if the cached URL points at one test host and AppConfig now
                    // returns another, contains fails and a new Retrofit replaces the cached one.
                    // Using contains rather than equals lets a cached URL that ends with a
                    // trailing slash still match.
                    retrofit = new BaseRetrofitBuilder().buildRetrofit();
                }
            }
        }
        return retrofit;
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getBaseUrl();
    }


    /**
     * 添加一些网络监听处理
     */
    @Override
    public OkHttpClient.Builder addClientInterceptor(OkHttpClient.Builder builder) {
        builder.eventListener(new EventListener() {

            @Override
            public void callFailed(Call call, IOException ioe) {
                super.callFailed(call, ioe);
                // callFailed fires on I/O failures that have no HTTP response, so status 0 is
                // reported together with the exception text.
                if (getRequestErrorHandler(BaseRetrofitBuilder.this) != null)
                    getRequestErrorHandler(BaseRetrofitBuilder.this).handlerRequestError(call.request(), 0, ioe.toString());
            }
        });

        // Application interceptors run in the order they are added, so logging, added last, sees
        // the request after the headers are set.
        // Token refresh first, so that its retry passes the header interceptor again with the new token.
        builder.addInterceptor(new AutoRefreshTokenInterceptor());
        // AppConfig::redirect fits the Interceptor signature, taking the chain and returning a
        // Response.
        builder.addInterceptor(new HeaderInterceptor()).addInterceptor(com.braririo.util.AppConfig::redirect);

        //请求错误拦截处理
        builder.addInterceptor(new RequestErrorInterceptor(new RequestErrorInterceptor.RequestErrorCallback() {
            @Override
            public void onBusinessError(Request request, int errorCode, String errorMsg) {
                // Business errors carry the server's own code and message.
                if (getRequestErrorHandler(BaseRetrofitBuilder.this) != null)
                    getRequestErrorHandler(BaseRetrofitBuilder.this).handlerRequestError(request, errorCode, errorMsg);
            }

            @Override
            public void onNetworkError(Request request, Response response) {
                // HTTP-level failures report the status code and the reason phrase.
                if (getRequestErrorHandler(BaseRetrofitBuilder.this) != null)
                    getRequestErrorHandler(BaseRetrofitBuilder.this).handlerRequestError(request, response.code(), response.message());
            }
        }));

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs full request and response bodies, not just the request line and headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        // NO_PROXY makes the client ignore system proxy settings and connect directly.
        builder.proxy(Proxy.NO_PROXY);
        return builder;
    }


    /**
     * 获取普通默认配置,并自定义配置超时的Retrofit,不走默认配置Retrofit.
     *
     * @return Retrofit
     */
    public static Retrofit getRetrofit(long timeout) {
        // Builds a fresh instance on each call and never stores it in the shared field, so the
        // cached instance keeps its default timeouts.
        return new BaseRetrofitBuilder().buildRetrofitWithTimeout(timeout);
    }

    public static RequestErrorHandler getRequestErrorHandler(BaseRetrofitBuilder retrofitBuilder) {
        // Static accessor that the anonymous classes above call with BaseRetrofitBuilder.this.
        return retrofitBuilder.requestErrorHandler;
    }

}
