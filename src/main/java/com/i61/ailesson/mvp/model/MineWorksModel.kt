/*
 * Model for the user's own works screen. It fetches the course category tabs, the work list
 * through getUserWorkV3, and the data for sharing one or several homework items. Every method asks
 * createApi for WorksService at call time, builds a body with toJsonRequestBody, and returns the
 * Flowable as is.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.WorksService
import com.i61.ailesson.mvp.contract.MineWorksContract
import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.WorksTabDataResponse
import com.i61.aiutil.entity.net.request.HomeworkShareRequest
import com.i61.aiutil.entity.net.request.MultiHomeworkShareRequest
import com.i61.aiutil.entity.net.request.UserWorkV2Request
import com.i61.aiutil.entity.net.response.MineWorksResp
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

class MineWorksModel : BaseModel<MineWorksContract.Presenter>() , MineWorksContract.Model{

    /**
     * The category list needs no parameters of its own, so an empty BaseRequest is serialized as
     * the body.
     */
    override fun courseCategoryList(): Flowable<BaseResponse<List<WorksTabDataResponse>>> {
        return createApi(WorksService::class.java).courseCategoryList(toJsonRequestBody(
            BaseRequest()))
    }

    /**
     * Both ids are packed into one MultiHomeworkShareRequest, courseId first and then
     * userCourseId.
     */
    override fun getMultiHomeworkShare(
        courseId: Long,
        userCourseId: Long,
    ): Flowable<BaseResponse<MultiHomeworkShareDataResponse>> {
        return createApi(WorksService::class.java).getMultiHomeworkShare(toJsonRequestBody(MultiHomeworkShareRequest(courseId,userCourseId)))
    }

    override fun onDestroy() {
    }

    /**
     * customUri may be null and is passed into HomeworkShareRequest as it is.
     */
    override fun getHomeworkShare(id: Long, customUri: String?): Flowable<BaseResponse<HomeworkShareDataResponse>> {
        return createApi(WorksService::class.java).getHomeworkShare(toJsonRequestBody(HomeworkShareRequest(id,customUri)))
    }

    override fun getUserWorkV3(request: UserWorkV2Request): Flowable<BaseResponse<MineWorksResp>> {
        return createApi(WorksService::class.java).getUserWorkV3(toJsonRequestBody(request))
    }

}
