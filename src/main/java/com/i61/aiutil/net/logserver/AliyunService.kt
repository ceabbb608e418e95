/*
 * Retrofit declaration that fetches the log service's STS token for an app code.
 */
package com.i61.aiutil.net.logserver

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AliyunService {
    @GET("pjx-mobile/o/aliyun/log/stsToken")
    fun getStsToken(@Query("appCode") appCode: String): Call<StsTokenResponse?>
}
