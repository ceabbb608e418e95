/*
 * Serves as the AR camera model: each contract method gets ARCameraService through createApi and
 * returns the service's Flowable as is, so subscribing, threading and error handling are left to
 * the caller. distinguishAR and getUserArCameraRedDotMsg send bodies built by createRequestBody.
 * getRecommendMsg uses a GET query, and updateAllUnreadRedDot takes no arguments.
 */
package com.i61.ailesson.ar.mvp

import com.i61.ailesson.ar.entity.net.request.UserARCameraRedDotMsgRequest
import com.i61.ailesson.ar.entity.net.request.UserArCameraRecommendMsgRequest
import com.i61.ailesson.ar.entity.net.response.UserARCameraRedDotMsgResponse
import com.i61.ailesson.ar.entity.net.response.UserArCameraRecommendMsgResponse
import com.i61.ailesson.ar.entity.net.response.UserAwards
import com.i61.ailesson.ar.net.ARCameraService
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable

/**
 *<pre>
 * 首页ar扫画
 *</pre>
 */
class ARCameraModel: BaseModel<ARCameraContract.Presenter>(), ARCameraContract.Model {

    override fun onDestroy() {
    }

    /**
     * A null enName is replaced with an empty string, so the request object is always built with a
     * non-null name before createRequestBody wraps it.
     */
    override fun distinguishAR(enName: String?): Flowable<BaseResponse<UserAwards>>? {
        return createApi(ARCameraService::class.java).distinguishAR(createRequestBody(
            UserArCameraRecommendMsgRequest(enName?:"")))
    }

    override fun updateAllUnreadRedDot(): Flowable<BaseResponse<Any>>? {
        return createApi(ARCameraService::class.java).updateAllUnReadRedDot()
    }

    /**
     * The character name is sent as the enName query parameter of a GET, not in a request body.
     */
    override fun getRecommendMsg(characterName: String): Flowable<BaseResponse<UserArCameraRecommendMsgResponse>>? {
        return createApi(ARCameraService::class.java).getRecommendMsg(characterName)
    }

    /**
     * The caller's request object is passed to createRequestBody unchanged.
     */
    override fun getUserArCameraRedDotMsg(request: UserARCameraRedDotMsgRequest): Flowable<BaseResponse<UserARCameraRedDotMsgResponse?>>? {
        return createApi(ARCameraService::class.java).getUserArCameraRedDotMsg(createRequestBody(request))
    }
}
