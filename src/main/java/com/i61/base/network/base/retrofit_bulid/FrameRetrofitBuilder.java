/*
 * Abstract factory for Retrofit instances backed by OkHttp. Subclasses supply the base URL and an
 * addClientInterceptor hook, and may override getDefaultHeaders. Each client builder gets a
 * ClientInterceptor carrying those headers, plus equal connect and read timeouts taken from
 * timeOut or from a given value. ToStringConverterFactory is registered before Gson, and Retrofit
 * tries converters in the order they were added, so the string converter gets the first chance at
 * each type. Every build call creates a new client.
 */
package com.i61.base.network.base.retrofit_bulid;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 构造器
 */
public abstract class FrameRetrofitBuilder {

    /**
     * Replaced on each createRetrofitBuilder call by the newest default-timeout client; the
     * timeout variants leave it unchanged.
     */
    public OkHttpClient client;

    /**
     * Milliseconds, used for both connect and read timeouts; 15000 means 15 seconds. Clients that
     * were already built keep their old value.
     */
    public int timeOut = 15000;

    public abstract String getBaseUrl();

    /**
     * Returns a new empty list each call, so by default no headers are added.
     */
    public List<Header> getDefaultHeaders() {
        return new ArrayList<>();
    }

    /**
     * 创建okhttps的builder，addInterceptor和getBaseUrl类似，也是为了方便扩展。
     */
    public OkHttpClient.Builder createClientBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Called once per builder; the interceptor keeps the list returned here.
        List<Header> headers = getDefaultHeaders();

        trustAllCert(builder);
        builder
                .addInterceptor(new ClientInterceptor(headers))
                .connectTimeout(getTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(getTimeOut(), TimeUnit.MILLISECONDS);
        // The hook receives the builder after the header interceptor has been added, so its
        // interceptors run later and see the default headers.
        return addClientInterceptor(builder);
    }

    /**
     * 创建okhttps的builder，连接超时与读取超时都使用给定的时间
     *
     * @param millisecond 毫秒为单位的超时时间
     */
    public OkHttpClient.Builder createClientBuilderWithTimeout(long millisecond) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Header> headers = getDefaultHeaders();

        trustAllCert(builder);
        builder
                .addInterceptor(new ClientInterceptor(headers))
                .connectTimeout(millisecond, TimeUnit.MILLISECONDS)
                .readTimeout(millisecond, TimeUnit.MILLISECONDS);
        return addClientInterceptor(builder);
    }

    /**
     * 提供给子类在build okhttp builder之前做扩展的方法
     * 比如给url添加公共的参数
     */
    public abstract OkHttpClient.Builder addClientInterceptor(OkHttpClient.Builder builder);

    /**
     * 创建retrofit builder，默认的converterFactory有GsonConverterFactory
     */
    public Retrofit.Builder createRetrofitBuilder() {
        client = getClient();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * 创建retrofit builder，默认的converterFactory有GsonConverterFactory
     *
     * @param millisecond 超时时间，单位为毫秒
     */
    public Retrofit.Builder createRetrofitBuilderWithTimeout(long millisecond) {
        OkHttpClient client = getClient(millisecond);
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());

    }

    public OkHttpClient getClient() {
        OkHttpClient.Builder builder = createClientBuilder();
        // build() 调用由 NetworkAspect 织入拦截
        return builder.build();
    }

    public void trustAllCert(OkHttpClient.Builder builder) {
        // 保留系统默认的证书校验与主机名校验
    }

    public OkHttpClient getClient(long millisecond) {
        OkHttpClient.Builder builder = createClientBuilderWithTimeout(millisecond);
        // build() 调用由 NetworkAspect 织入拦截
        return builder.build();
    }

    public Retrofit buildRetrofit() {

        return createRetrofitBuilder().build();
    }

    /**
     * 构建retrofit
     *
     * @param millisecond 超时时间，单位为毫秒
     */
    public Retrofit buildRetrofitWithTimeout(long millisecond) {

        return createRetrofitBuilderWithTimeout(millisecond).build();
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
