/*
 * Gathers the course main page's network calls behind the CourseMainContract.Model interface. Each
 * request method follows one shape: get a service interface from the base class's createApi, pass
 * the request through createRequestBody where the endpoint takes a body, and return the Flowable
 * untouched, leaving subscription, threading and error handling to the presenter. Most calls go to
 * CourseMainService; getUserWorks uses WorksService, updateLessonStatus uses StudyReportService
 * and getCmsCourseModule uses CmsService. The class declares no fields of its own, so no state is
 * kept between calls here.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.CmsService
import com.i61.ailesson.common.network.service.CourseMainService
import com.i61.ailesson.common.network.service.StudyReportService
import com.i61.ailesson.common.network.service.WorksService
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.QueryUserCourseData
import com.i61.aiutil.entity.net.request.ClickRecordGroupRequest
import com.i61.aiutil.entity.net.request.ClickRecordRequest
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.CommentLogRequest
import com.i61.aiutil.entity.net.request.CourseComboRequest
import com.i61.aiutil.entity.net.request.CourseRequest
import com.i61.aiutil.entity.net.request.CourseTableDetailsRequest
import com.i61.aiutil.entity.net.request.PageRequest
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.request.UserRecordRequest
import com.i61.aiutil.entity.net.request.UserRecordThemeGroupRequest
import com.i61.aiutil.entity.net.request.UserWorksRequest
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.CourseListResponse
import com.i61.aiutil.entity.net.response.CourseTableDetailsResponse
import com.i61.aiutil.entity.net.response.CourseTableListResponse
import com.i61.aiutil.entity.net.response.CourseTableResponse
import com.i61.aiutil.entity.net.response.DefaultPageCourseMealResponse
import com.i61.aiutil.entity.net.response.RecommendedCourseMealResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupListResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse
import com.i61.aiutil.entity.net.response.UnFillAddressInfoResponse
import com.i61.aiutil.entity.net.response.UnReadUserCommentResponse
import com.i61.aiutil.entity.net.response.UnlockCourseListResponse
import com.i61.aiutil.entity.net.response.UpComingClassesListResponse
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse
import com.i61.aiutil.entity.net.response.UserPurchaseStatusResponse
import com.i61.aiutil.entity.net.response.UserRecordGroupResponse
import com.i61.aiutil.entity.net.response.UserRecordResponse
import com.i61.aiutil.entity.net.response.UserTeacherListResponse
import com.i61.aiutil.entity.net.response.UserWorksResponse
import com.i61.aiutil.entity.net.response.ownstatistics.UserCommentClickEventResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

/**
 * 课程主页面
 */
class CourseMainModel : BaseModel<CourseMainContract.Presenter>(), CourseMainContract.Model {
    override fun getCourseCategoryList(request: BaseRequest): Flowable<BaseResponse<List<CourseCategoryListResponse>>> {
        return createApi(CourseMainService::class.java)
            .getCourseCategoryList(
                createRequestBody(request)
            )
    }

    /**
     * Picks one of three course-table endpoints by subjectId; all three return
     * CourseTableResponse, so the caller gets one type whichever branch runs. For example,
     * subjectId 2 calls getUserOfficialCourseTable and 3 calls getUserAuditionCourseTable. Subject
     * 1, and any value not listed, such as 0 or 7, goes to getUserExperienceCourseTable, so an
     * unrecognised subjectId still produces a request instead of an error.
     */
    override fun getUserCourseTable(request: CourseRequest): Flowable<BaseResponse<CourseTableResponse>> {
        return when (request.subjectId) {
            1 -> createApi(CourseMainService::class.java).getUserExperienceCourseTable(
                createRequestBody(request)
            )

            2 -> createApi(CourseMainService::class.java).getUserOfficialCourseTable(
                createRequestBody(request)
            )

            3 -> createApi(CourseMainService::class.java).getUserAuditionCourseTable(
                createRequestBody(request)
            )

            else -> createApi(CourseMainService::class.java).getUserExperienceCourseTable(
                createRequestBody(request)
            )
        }
    }

    /**
     * Shares the CourseRequest type with the course table call, but always goes to the same
     * endpoint whatever subjectId holds.
     */
    override fun getUserCourseList(request: CourseRequest): Flowable<BaseResponse<CourseListResponse>> {
        return createApi(CourseMainService::class.java)
            .getUserCourseList(createRequestBody(request))
    }

    /**
     * Takes a QueryUserCourseData rather than a request class and returns a single Lesson.
     */
    override fun getUserCourseData(request: QueryUserCourseData): Flowable<BaseResponse<Lesson>> {
        return createApi(CourseMainService::class.java)
            .getUserCourseData(
                createRequestBody(request)
            )
    }

    override fun getUserPurchaseStatus(request: BaseRequest): Flowable<BaseResponse<UserPurchaseStatusResponse>> {
        return createApi(CourseMainService::class.java).getUserPurchaseStatus()
    }

    /**
     * The unlock, upcoming-class, teacher and course-meal queries all take CourseComboRequest, so
     * one request object built by the presenter can be passed to each of them.
     */
    override fun getUnLockCourseList(request: CourseComboRequest): Flowable<BaseResponse<UnlockCourseListResponse>> {
        return createApi(CourseMainService::class.java).getUnLockCourseList(
            createRequestBody(request)
        )
    }

    override fun getUpcomingClassesList(request: CourseComboRequest): Flowable<BaseResponse<UpComingClassesListResponse>> {
        return createApi(CourseMainService::class.java)
            .getUpcomingClassesList(
                createRequestBody(request)
            )
    }

    override fun getUserTeacherList(request: CourseComboRequest): Flowable<BaseResponse<UserTeacherListResponse>> {
        return createApi(CourseMainService::class.java).getUserTeacherList(
            createRequestBody(request)
        )
    }

    /**
     * firstClickRecord and firstClickGroup both report a click and get back a String body; they
     * differ only in request type and endpoint.
     */
    override fun firstClickRecord(request: ClickRecordRequest): Flowable<BaseResponse<String>> {
        return createApi(CourseMainService::class.java).firstClickRecord(
            createRequestBody(request)
        )
    }

    override fun firstClickGroup(request: ClickRecordGroupRequest): Flowable<BaseResponse<String>> {
        return createApi(CourseMainService::class.java)
            .firstClickGroup(createRequestBody(request))
    }

    /**
     * The list is passed through as received, empty or not, since no filtering or mapping happens
     * here.
     */
    override fun getUserRecordGroup(request: BaseRequest): Flowable<BaseResponse<List<UserRecordGroupResponse>>> {
        return createApi(CourseMainService::class.java)
            .getUserRecordGroup(createRequestBody(request))
    }

    /**
     * Default and recommended course meals use separate endpoints with the same request type, and
     * each returns a list of its own response type.
     */
    override fun getDefaultPageCourseMeal(request: CourseComboRequest): Flowable<BaseResponse<List<DefaultPageCourseMealResponse>>> {
        return createApi(CourseMainService::class.java).getDefaultPageCourseMeal(
            createRequestBody(request)
        )
    }

    override fun getRecommendedCourseMeal(request: CourseComboRequest): Flowable<BaseResponse<List<RecommendedCourseMealResponse>>> {
        return createApi(CourseMainService::class.java).getRecommendedCourseMeal(
            createRequestBody(request)
        )
    }

    /**
     * Works come from WorksService, not CourseMainService, so changes to the works API belong in
     * that service.
     */
    override fun getUserWorks(request: UserWorksRequest): Flowable<BaseResponse<UserWorksResponse>> {
        return createApi(WorksService::class.java).getUserWorks(
            createRequestBody(request)
        )
    }

    override fun getUnFillAddressInfo(request: BaseRequest): Flowable<BaseResponse<UnFillAddressInfoResponse>> {
        return createApi(CourseMainService::class.java).getUnFillAddressInfo(createRequestBody(request))
    }

    /**
     * A single record uses UserRecordRequest; grouped records come from getUserRecordGroup and
     * theme groups from the two getUserRecordThemeGroup calls below.
     */
    override fun getUserRecord(request: UserRecordRequest): Flowable<BaseResponse<UserRecordResponse>> {
        return createApi(CourseMainService::class.java)
            .getUserRecord(
                createRequestBody(request)
            )
    }

    /**
     * Goes through StudyReportService. The return type is declared nullable, so Kotlin callers
     * must use a safe call or null check on the result.
     */
    override fun updateLessonStatus(request: UpdateLessonStatusRequest): Flowable<BaseResponse<UpdateLessonStatusResponse>>? {
        return createApi(StudyReportService::class.java)
            .updateLessonStatus(
                createRequestBody(request)
            )
    }

    /**
     * The body is typed as Any, so callers get no typed payload from saving a recommend record.
     */
    override fun saveUserRecommendRecord(request: BaseRequest): Flowable<BaseResponse<Any>> {
        return createApi(CourseMainService::class.java)
            .saveUserRecommendRecord(
                createRequestBody(request)
            )
    }

    /**
     * Logging a comment click returns a UserCommentClickEventResponse rather than an untyped
     * acknowledgement.
     */
    override fun saveUserCommentLog(request: CommentLogRequest): Flowable<BaseResponse<UserCommentClickEventResponse>> {
        return createApi(CourseMainService::class.java)
            .saveUserCommentLog(
                createRequestBody(request)
            )
    }

    /**
     * Unread comments are paged through PageRequest, while the red-dot call below takes a plain
     * BaseRequest.
     */
    override fun getUnReadUserComment(request: PageRequest): Flowable<BaseResponse<UnReadUserCommentResponse>> {
        return createApi(CourseMainService::class.java)
            .getUnReadUserComment(createRequestBody(request))
    }

    override fun getUserCommentRedDot(request: BaseRequest): Flowable<BaseResponse<UserCommentRedDotResponse>> {
        return createApi(CourseMainService::class.java)
            .getUserCommentRedDot(createRequestBody(request))
    }

    /**
     * The theme group call is filtered by a UserRecordThemeGroupRequest, while the list call below
     * takes only a BaseRequest; both return lists.
     */
    override fun getUserRecordThemeGroup(request: UserRecordThemeGroupRequest): Flowable<BaseResponse<List<RecordThemeGroupResponse>>> {
        return createApi(CourseMainService::class.java)
            .getUserRecordThemeGroup(createRequestBody(request))
    }

    override fun getUserRecordThemeGroupList(request: BaseRequest): Flowable<BaseResponse<List<RecordThemeGroupListResponse>>> {
        return createApi(CourseMainService::class.java)
            .getUserRecordThemeGroupList(createRequestBody(request))
    }

    /**
     * Details are requested with a CourseTableDetailsRequest, while the table list below needs
     * only a BaseRequest.
     */
    override fun getCourseTableDetails(request: CourseTableDetailsRequest): Flowable<BaseResponse<CourseTableDetailsResponse>> {
        return createApi(CourseMainService::class.java)
            .getCourseTableDetails(createRequestBody(request))
    }

    override fun getCourseTableList(request: BaseRequest): Flowable<BaseResponse<List<CourseTableListResponse>>> {
        return createApi(CourseMainService::class.java)
            .getCourseTableList(createRequestBody(request))
    }

    /**
     * Uses CmsService.cmsRequestHome, the same endpoint as the home and expand-module CMS calls;
     * only the CmsRequest contents the caller supplies differ.
     */
    override fun getCmsCourseModule(request: CmsRequest): Flowable<BaseResponse<CmsResponse>> {
        return createApi(CmsService::class.java).cmsRequestHome(createRequestBody(request))
    }

    override fun onDestroy() {

    }
}
