package com.i61.base.network;

import com.i61.base.exception.NotImplementedException;
import com.i61.base.network.base.retrofit_bulid.FrameRetrofitBuilder;
import com.i61.base.network.base.retrofit_bulid.Header;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public abstract class RxRetrofitBuilder extends FrameRetrofitBuilder {
    public static Retrofit retrofit;

    @Override
    public List<Header> getDefaultHeaders() {
        List<Header> headers = super.getDefaultHeaders();
        // The list returned by super is changed in place, so it must be modifiable.
        headers.add(new Header("accept", "*/*"));
        return headers;
    }

    @Override
    public Retrofit.Builder createRetrofitBuilder() {
        Retrofit.Builder builder = super.createRetrofitBuilder();
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder;
    }

    @Override
    public Retrofit.Builder createRetrofitBuilderWithTimeout(long timeout) {
        Retrofit.Builder builder = super.createRetrofitBuilderWithTimeout(timeout);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder;
    }

    public static Retrofit getRetrofit() {
        throw new NotImplementedException("请在相关实现类中实现此方法！");
    }
}
