/*
 * Holds one Retrofit for the pay center, built on the first providePayApi call. It uses a
 * 30-second connect, read and write timeout, Gson bodies and RxJava 3 return types. The base URL
 * is PAY_BASE_URL passed through AppConfig.url, and every created service shares this one client.
 */
package com.i61.payment.http

import com.i61.payment.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit of the pay center (PAY_BASE_URL), built on first use.
 */
object RetrofitHelper {
    private const val TIMEOUT_SECONDS = 30L

    /**
     * by lazy is synchronized by default, so concurrent first calls build only one instance.
     */
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(com.braririo.util.AppConfig.url(BuildConfig.PAY_BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    fun <T> providePayApi(service: Class<T>): T = retrofit.create(service)
}
