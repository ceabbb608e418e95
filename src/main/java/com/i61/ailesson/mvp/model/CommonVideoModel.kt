/*
 * Wraps three video-related server calls for the video presenter contract. Each method gets
 * CommonVideoService from the base class's createApi, passes its request object through
 * createRequestBody, and returns the resulting Flowable without subscribing, so subscribing and
 * threading are left to the caller. The class declares no fields, so nothing is carried from one
 * call to the next.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.CommonVideoService
import com.i61.ailesson.mvp.contract.CommonVideoContract
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest
import com.i61.aiutil.entity.net.request.HasWatchedRequest
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

class CommonVideoModel : BaseModel<CommonVideoContract.Presenter>(), CommonVideoContract.Model {
    override fun updateUserRecordPosition(request: UpdateRecordPositionRequest): Flowable<BaseResponse<Any>> {
        return createApi(CommonVideoService::class.java)
            .updateUserRecordPosition(
                createRequestBody(request)
            )
    }

    override fun accumulateStudyTime(request: AccumulateStudyTimeRequest): Flowable<BaseResponse<Any>> {
        return createApi(CommonVideoService::class.java)
            .accumulateStudyTime(
                createRequestBody(request)
            )
    }

    /**
     * Unlike the other two calls, this response's body is typed as String rather than Any.
     */
    override fun hasWatched(request: HasWatchedRequest): Flowable<BaseResponse<String>> {
        return createApi(CommonVideoService::class.java)
            .hasWatched(
                createRequestBody(request)
            )
    }

    override fun onDestroy() {

    }

}
