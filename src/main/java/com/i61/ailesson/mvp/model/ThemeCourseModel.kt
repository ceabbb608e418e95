/*
 * Model for the theme course screen. It loads the unlocked theme course list through
 * ThemeCourseService and updates lesson status through StudyReportService, the same call
 * StudyReportModel makes.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.entity.ThemeCourseRequest
import com.i61.ailesson.common.network.entity.ThemeCourseResponse
import com.i61.ailesson.common.network.service.StudyReportService
import com.i61.ailesson.common.network.service.ThemeCourseService
import com.i61.ailesson.mvp.contract.ThemeCourseContract
import com.i61.ailesson.mvp.presenter.ThemeCoursePresenter
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

class ThemeCourseModel : BaseModel<ThemeCoursePresenter>(), ThemeCourseContract.Model {

    /**
     * Built once at construction and reused for every list request, unlike the StudyReportService,
     * which is obtained on each call.
     */
    private val mService: ThemeCourseService = createApi(ThemeCourseService::class.java)


    override fun getUnLockThemeCourseList(request: ThemeCourseRequest): Flowable<BaseResponse<ThemeCourseResponse>> {
        return mService.getUnLockThemeCourseList(toJsonRequestBody(request))
    }
    override fun onDestroy() {

    }
    /**
     * The return type is nullable, so callers have to check for null before subscribing.
     */
    override fun updateLessonStatus(request: UpdateLessonStatusRequest): Flowable<BaseResponse<UpdateLessonStatusResponse>>? {
        return createApi(StudyReportService::class.java).updateLessonStatus(BaseModel.toJsonRequestBody(request))
    }

}
