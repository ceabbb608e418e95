/*
 * Retrofit declaration of three configuration endpoints, each returning a Flowable of
 * BaseResponse. getValue sends the key as a query parameter; the other two post a RequestBody
 * built by the caller and get back lists of KeyValueEntity or AILoginAdvertisementConfig. The
 * banner path has no leading slash, so Retrofit resolves it against the base URL's path rather
 * than its host root.
 */
package com.i61.kv.net.service;

import com.i61.base.network.response.BaseResponse;
import com.i61.kv.entity.bean.AILoginAdvertisementConfig;
import com.i61.kv.entity.bean.KeyValueEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KeyvalueService {

    /**
     * 根据key获取value数据
     */
    @GET("/pjx-key-value/o/terminal/getConfigByKey")
    Flowable<BaseResponse<String>> getValue( @Query("key") String key);


    /**
     * 获取多个配置内容
     */
    @POST("/pjx-mobile/o/user/terminal/getTerminalConfig")
    Flowable<BaseResponse<List<KeyValueEntity>>> getTerminalConfig(@Body RequestBody map);

    /**
     * 查询登录页banner
     */
    @POST("pjx-mobile/o/system/getLoginBanners")
    Flowable<BaseResponse<List<AILoginAdvertisementConfig>>> getLoginBanners(@Body RequestBody map);


}
