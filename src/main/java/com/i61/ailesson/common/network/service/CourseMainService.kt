/*
 * Declares the Retrofit endpoints behind the course pages: unlocked and upcoming lessons, course
 * tables, records and theme groups, comments, coupons, address reminders and purchase status.
 * Callers build a RequestBody for each POST and subscribe to the returned Flowable. Nothing is
 * sent before subscription, and each new subscription sends the request again. The type argument
 * of BaseResponse tells the converter what to parse each reply's data into.
 */
package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.net.response.CouponRemindResponse
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.CourseListResponse
import com.i61.aiutil.entity.net.response.CourseTableDetailsResponse
import com.i61.aiutil.entity.net.response.CourseTableListResponse
import com.i61.aiutil.entity.net.response.CourseTableResponse
import com.i61.aiutil.entity.net.response.DefaultPageCourseMealResponse
import com.i61.aiutil.entity.net.response.GlobalNewTagResponse
import com.i61.aiutil.entity.net.response.RecommendedCourseMealResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupListResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse
import com.i61.aiutil.entity.net.response.UnFillAddressInfoResponse
import com.i61.aiutil.entity.net.response.UnReadUserCommentResponse
import com.i61.aiutil.entity.net.response.UnlockCourseListResponse
import com.i61.aiutil.entity.net.response.UpComingClassesListResponse
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse
import com.i61.aiutil.entity.net.response.UserPurchaseStatusResponse
import com.i61.aiutil.entity.net.response.UserRecordGroupResponse
import com.i61.aiutil.entity.net.response.UserRecordResponse
import com.i61.aiutil.entity.net.response.UserTeacherListResponse
import com.i61.aiutil.entity.net.response.ownstatistics.UserCommentClickEventResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method is abstract and Retrofit builds the implementation at runtime, so adding an
 * endpoint needs only an HTTP annotation, a path and a signature here.
 */
interface CourseMainService {
    @POST("pjx-mobile/o/user/lessonV2/getUnLockCourseList")
    fun getUnLockCourseList(@Body body: RequestBody?): Flowable<BaseResponse<UnlockCourseListResponse>>

    /**
     * This path has no leading slash, so it resolves under the base URL's own path segment rather
     * than from the host root.
     */
    @POST("pjx-mobile/o/user/lesson/getUserCourseListV4")
    fun getUserCourseList(@Body body: RequestBody?): Flowable<BaseResponse<CourseListResponse>>

    @POST("pjx-mobile/o/user/lessonV2/getUpcomingClassesList")
    fun getUpcomingClassesList(@Body body: RequestBody?): Flowable<BaseResponse<UpComingClassesListResponse>>

    /**
     * The data is parsed as a list rather than a single object, and the Flowable emits that whole
     * list once and then completes.
     */
    @POST("pjx-mobile/o/user/lessonV2/getCourseTableList")
    fun getCourseTableList(@Body body: RequestBody?): Flowable<BaseResponse<List<CourseTableListResponse>>>

    @POST("pjx-mobile/o/user/lessonV2/getDefaultPageCourseMeal")
    fun getDefaultPageCourseMeal(@Body body: RequestBody?): Flowable<BaseResponse<List<DefaultPageCourseMealResponse>>>

    @POST("pjx-mobile/o/user/lessonV2/getRecommendedCourseMeal")
    fun getRecommendedCourseMeal(@Body body: RequestBody?): Flowable<BaseResponse<List<RecommendedCourseMealResponse>>>

    @POST("pjx-mobile/o/user/lessonV2/getGlobalNewTag")
    fun getGlobalNewTag(@Body body: RequestBody?): Flowable<BaseResponse<GlobalNewTagResponse>>

    @POST("pjx-mobile/o/user/lessonV2/getCourseTableDetails")
    fun getCourseTableDetails(@Body body: RequestBody?): Flowable<BaseResponse<CourseTableDetailsResponse>>

    /**
     * With Any as the data type the payload is parsed into an untyped value, so only the
     * BaseResponse envelope has typed fields.
     */
    @POST("pjx-mobile/o/user/lessonV2/saveUserRecommendRecord")
    fun saveUserRecommendRecord(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * These three course-table calls share CourseTableResponse and differ only in endpoint; their
     * leading slash resolves them from the host root, not under the base URL path.
     */
    @POST("/pjx-mobile/o/user/lesson/getUserCourseTable")
    fun getUserOfficialCourseTable(@Body body: RequestBody?): Flowable<BaseResponse<CourseTableResponse>>

    @POST("/pjx-mobile/o/user/lesson/getUserExperienceCourseTable")
    fun getUserExperienceCourseTable(@Body body: RequestBody?): Flowable<BaseResponse<CourseTableResponse>>

    @POST("/pjx-mobile/o/user/lesson/getUserAuditionCourseTable")
    fun getUserAuditionCourseTable(@Body body: RequestBody?): Flowable<BaseResponse<CourseTableResponse>>

    @POST("/pjx-mobile/o/user/userComment/getUnReadUserComment")
    fun getUnReadUserComment(@Body body: RequestBody?): Flowable<BaseResponse<UnReadUserCommentResponse>>

    @POST("pjx-mobile/o/user/lesson/getUserRecord")
    fun getUserRecord(@Body body: RequestBody?): Flowable<BaseResponse<UserRecordResponse>>

    @POST("pjx-mobile/o/user/lesson/getUserRecordGroup")
    fun getUserRecordGroup(@Body body: RequestBody?): Flowable<BaseResponse<List<UserRecordGroupResponse>>>

    @POST("/pjx-mobile/o/user/userComment/getUserCommentRedDot")
    fun getUserCommentRedDot(@Body body: RequestBody?): Flowable<BaseResponse<UserCommentRedDotResponse>>

    @POST("pjx-mobile/o/user/address/getUnFillAddressInfoV2")
    fun getUnFillAddressInfo(@Body body: RequestBody?): Flowable<BaseResponse<UnFillAddressInfoResponse>>

    /**
     * Targets the pjx-pay prefix instead of pjx-mobile, still on the base URL's host because the
     * path starts with a slash.
     */
    @POST("/pjx-pay/o/coupon/getRedPoint")
    fun getCouponRemind(@Body body: RequestBody?): Flowable<BaseResponse<CouponRemindResponse>>

    /**
     * Takes no arguments, so this GET carries neither a query string nor a body from this method.
     */
    @GET("/pjx-mobile/o/user/lessonV2/getUserPurchaseStatus")
    fun getUserPurchaseStatus(): Flowable<BaseResponse<UserPurchaseStatusResponse>>

    /**
     * This call and firstClickRecord share one shape: a nullable body in, with the data field
     * parsed as a String.
     */
    @POST("pjx-mobile/o/user/lesson/firstClickGroup")
    fun firstClickGroup(@Body body: RequestBody?): Flowable<BaseResponse<String>>

    @POST("pjx-mobile/o/user/lesson/firstClickRecord")
    fun firstClickRecord(@Body body: RequestBody?): Flowable<BaseResponse<String>>

    @POST("pjx-mobile/o/user/lessonV2/getUserRecordThemeGroup")
    fun getUserRecordThemeGroup(@Body body: RequestBody?): Flowable<BaseResponse<List<RecordThemeGroupResponse>>>

    @POST("pjx-mobile/o/user/lessonV2/getUserRecordThemeGroupList")
    fun getUserRecordThemeGroupList(@Body body: RequestBody?): Flowable<BaseResponse<List<RecordThemeGroupListResponse>>>

    @POST("pjx-mobile/o/user/lessonV2/getUserTeacherList")
    fun getUserTeacherList(@Body body: RequestBody?): Flowable<BaseResponse<UserTeacherListResponse>>

    /**
     * Posts to the pjx-statistics prefix and expects a typed reply in
     * UserCommentClickEventResponse, not an untyped one.
     */
    @POST("/pjx-statistics/eventCollect/userCommentClickEventCollect")
    fun saveUserCommentLog(@Body body: RequestBody?): Flowable<BaseResponse<UserCommentClickEventResponse>>

    @POST("pjx-mobile/o/user/lessonV2/getCourseCategoryList")
    fun getCourseCategoryList(@Body body: RequestBody?): Flowable<BaseResponse<List<CourseCategoryListResponse>>>

    /**
     * traceId is added to the query string URL-encoded, so a value of a b is sent as
     * ?traceId=a%20b; the non-null type keeps Kotlin callers from passing null.
     */
    @GET("/pjx-mobile/o/user/lesson/getJumpState")
    fun getJumpState(@Query("traceId") traceId: String): Flowable<BaseResponse<Boolean>>

    /**
     * The data is parsed straight into the Lesson bean rather than into a dedicated response
     * class.
     */
    @POST("pjx-mobile/o/user/lesson/getUserCourseData")
    fun getUserCourseData(@Body body: RequestBody?): Flowable<BaseResponse<Lesson>>
}
