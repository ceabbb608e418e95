/*
 * Model for the work show square. It loads the square's tabs, the works shown in it, one work's
 * detail and share content, toggles likes, and fetches a CMS module for the same screen. Works
 * calls go to WorksService and the CMS call to CmsService, each obtained from createApi on every
 * call. Every method returns the service's Flowable as is, leaving subscription and error handling
 * to the presenter.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.CmsService
import com.i61.ailesson.common.network.service.WorksService
import com.i61.ailesson.mvp.contract.WorkSquareContract
import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.WorkDetailRequest
import com.i61.aiutil.entity.net.request.WorkShowLikeRequest
import com.i61.aiutil.entity.net.request.WorkShowSquareRequest
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

class WorkSquareModel:BaseModel<WorkSquareContract.Presenter>(), WorkSquareContract.Model {
    override fun getWorkShowSquare(request: WorkShowSquareRequest): Flowable<BaseResponse<List<WorkShowSquareData>>> {
        return createApi(WorksService::class.java).getWorkShowSquare(toJsonRequestBody(request))
    }

    /**
     * The caller supplies the BaseRequest here, unlike other models that build an empty one
     * themselves.
     */
    override fun getSquareTabSwitch(request: BaseRequest): Flowable<BaseResponse<List<WorkSquareTabData>>> {
        return createApi(WorksService::class.java).getSquareTabSwitch(toJsonRequestBody(request))
    }
    override fun getWorkShowDetail(request: WorkDetailRequest): Flowable<BaseResponse<WorkDetailResponse>> {
        return createApi(WorksService::class.java).getWorkShowDetail(toJsonRequestBody(request))
    }

    /**
     * Like and unlike share the WorkShowLikeRequest type and differ only in the endpoint called.
     */
    override fun workShowLike(request: WorkShowLikeRequest): Flowable<BaseResponse<Any>> {
        return createApi(WorksService::class.java).workShowLike(toJsonRequestBody(request))
    }
    override fun workShowUnLike(request: WorkShowLikeRequest): Flowable<BaseResponse<Any>> {
        return createApi(WorksService::class.java).workShowUnlike(toJsonRequestBody(request))
    }
    override fun getCmsExpandModule(request: CmsRequest): Flowable<BaseResponse<CmsResponse>> {
        return createApi(CmsService::class.java).cmsRequestHome(toJsonRequestBody(request))
    }
    /**
     * The only call here without a request body: id and locationOrder go straight to the service.
     */
    override fun getShareContent(
        id: Long,
        locationOrder: Long,
    ): Flowable<BaseResponse<WorkDetailResponse>> {
        return createApi(WorksService::class.java).getShareContent(id, locationOrder)
    }
    override fun onDestroy() {
    }

}
