/*
 * Loads the detail of one of the user's works. getMyWorkDetail serializes the MyWorkDetailRequest
 * with toJsonRequestBody and returns the WorksService Flowable unchanged, leaving subscription and
 * errors to the presenter.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.WorksService
import com.i61.ailesson.mvp.contract.MyWorkDetailContract
import com.i61.aiutil.entity.net.request.MyWorkDetailRequest
import com.i61.aiutil.entity.net.response.MyWorkDetailResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

class MyWorkDetailModel : BaseModel<MyWorkDetailContract.Presenter>(), MyWorkDetailContract.Model {

    override fun onDestroy() {}

    override fun getMyWorkDetail(request: MyWorkDetailRequest): Flowable<BaseResponse<MyWorkDetailResponse>> {
        return createApi(WorksService::class.java).getMyWorkDetail(toJsonRequestBody(request))
    }


}
