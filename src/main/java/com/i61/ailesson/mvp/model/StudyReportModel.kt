/*
 * Model for the study report screen. It fetches one course's report by userCourseId and updates a
 * lesson's status, each through a StudyReportService obtained from createApi at call time.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.StudyReportService
import com.i61.ailesson.mvp.contract.StudyReportContract
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.response.StudyReportResponse
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

class StudyReportModel : BaseModel<StudyReportContract.Presenter>(), StudyReportContract.Model {

    /**
     * The id goes straight to the service with no body. The return type is nullable, so callers
     * must handle null.
     */
    override fun getStudyReport(userCourseId: Long): Flowable<BaseResponse<StudyReportResponse>>? {
        return createApi(StudyReportService::class.java).getStudyReport(userCourseId)
    }
    override fun onDestroy() {}
    override fun updateLessonStatus(request: UpdateLessonStatusRequest): Flowable<BaseResponse<UpdateLessonStatusResponse>>? {
        return createApi(StudyReportService::class.java).updateLessonStatus(BaseModel.toJsonRequestBody(request))
    }


}
