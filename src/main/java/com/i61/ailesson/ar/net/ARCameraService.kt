package com.i61.ailesson.ar.net

import com.i61.ailesson.ar.entity.net.response.ArCharactersResponse
import com.i61.ailesson.ar.entity.net.response.UserARCameraRedDotMsgResponse
import com.i61.ailesson.ar.entity.net.response.UserArCameraRecommendMsgResponse
import com.i61.ailesson.ar.entity.net.response.UserAwards
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *<pre>
 * AR相机服务
 *</pre>
 */
interface ARCameraService {

    /**
     * 获取AR卡片列表
     */
    @POST("pjx-mobile/o/arcamera/listCharactersWithVersion")
    fun getArCharacters(@Body body : RequestBody): Flowable<BaseResponse<ArCharactersResponse>>?

    /**
     * 识别AR成功后上报
     */
    @POST("/pjx-task-reward/o/finish/task/distinguishAR")
    fun distinguishAR(@Body body : RequestBody): Flowable<BaseResponse<UserAwards>>?

    @POST("/pjx-mobile/o/arcamera/getUserArCameraRedDotMsg")
    fun getUserArCameraRedDotMsg(@Body body: RequestBody): Flowable<BaseResponse<UserARCameraRedDotMsgResponse?>>?


    /**
     * 修改所有未读红点
     */
    @GET(value = "/pjx-mobile/o/arcamera/updateAllUnReadRedDot")
    fun updateAllUnReadRedDot(): Flowable<BaseResponse<Any>>?

    @GET("pjx-mobile/o/arcamera/getRecommendMsg")
    fun getRecommendMsg(@Query("enName") characterName: String): Flowable<BaseResponse<UserArCameraRecommendMsgResponse>>?
}
