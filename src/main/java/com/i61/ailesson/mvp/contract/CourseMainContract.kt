/*
 * Defines the Model, View and Presenter roles of an MVP screen about the user's courses, course
 * tables, series courses, advisor comments, recorded lessons and CMS module data. The Model
 * exposes each backend call as an RxJava Flowable that emits a BaseResponse around the typed
 * payload. The Presenter takes screen-level inputs such as ids, paging requests and refresh flags.
 * The View receives results as callbacks. Control therefore runs from a Presenter method, through
 * Model calls, to a matching View callback. Where the View has both a first-page and a more-page
 * callback, the Presenter method carries a refresh flag and the callbacks carry the next page
 * number.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.bean.CourseTable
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
import com.i61.aiutil.entity.net.response.AddressResponse
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.CourseComboResponse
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
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse
import com.i61.cms.data.CmsTabConfig

import io.reactivex.rxjava3.core.Flowable

/**
 * Only groups Model, View and Presenter so implementations refer to them as
 * CourseMainContract.Model and so on. It declares no members of its own.
 */
interface CourseMainContract {

    /**
     * Every method returns a Flowable of BaseResponse, so a caller must subscribe to get a result
     * and unwrap the response itself. Only updateLessonStatus declares a nullable Flowable, so its
     * caller must handle a null return before subscribing. Some calls take the plain BaseRequest
     * and others a dedicated request class. Unlocked courses, upcoming classes, teachers, default
     * meals and recommended meals all share CourseComboRequest. List-valued endpoints put a List
     * directly inside BaseResponse, while paged data comes in a response object. firstClickRecord
     * and firstClickGroup yield only a String payload, and saveUserRecommendRecord yields Any.
     */
    interface Model : IModel {
        /** 获取用户课程 */
        fun getUserCourseList(request: CourseRequest): Flowable<BaseResponse<CourseListResponse>>

        /**
         * Takes only the base request with no extra fields. At the other ends are the Presenter's
         * argument-free getUserPurchaseStatus and the View's isUserHasPurchased. That View
         * callback accepts a single Boolean, so whatever this response carries must be reduced to
         * one flag before it reaches the screen.
         */
        fun getUserPurchaseStatus(request: BaseRequest): Flowable<BaseResponse<UserPurchaseStatusResponse>>

        /**获取首页历史课程*/
        fun getCourseTableList(request: BaseRequest): Flowable<BaseResponse<List<CourseTableListResponse>>>

        /**获取课程表明细*/
        fun getCourseTableDetails(request: CourseTableDetailsRequest): Flowable<BaseResponse<CourseTableDetailsResponse>>

        /**获取已购买课程列表*/
        fun getUnLockCourseList(request: CourseComboRequest): Flowable<BaseResponse<UnlockCourseListResponse>>

        /**获取未上课程列表*/
        fun getUpcomingClassesList(request: CourseComboRequest): Flowable<BaseResponse<UpComingClassesListResponse>>

        /**获取教师主页内容*/
        fun getUserTeacherList(request: CourseComboRequest): Flowable<BaseResponse<UserTeacherListResponse>>

        /**获取更多系列课*/
        fun getDefaultPageCourseMeal(request: CourseComboRequest): Flowable<BaseResponse<List<DefaultPageCourseMealResponse>>>

        /**获取优质系列课「课包打包数据」*/
        fun getRecommendedCourseMeal(request: CourseComboRequest): Flowable<BaseResponse<List<RecommendedCourseMealResponse>>>

        /**获取课程分类列表*/
        fun getCourseCategoryList(request: BaseRequest): Flowable<BaseResponse<List<CourseCategoryListResponse>>>

        /**获取用户某一个课包详情*/
        fun getUserCourseData(request: QueryUserCourseData): Flowable<BaseResponse<Lesson>>

        /**获取用户课程表*/
        fun getUserCourseTable(request: CourseRequest): Flowable<BaseResponse<CourseTableResponse>>

        /**更新课程状态接口*/
        fun updateLessonStatus(request: UpdateLessonStatusRequest): Flowable<BaseResponse<UpdateLessonStatusResponse>>?

        /**  获取未完善订单的地址的信息 */
        fun getUnFillAddressInfo(request: BaseRequest): Flowable<BaseResponse<UnFillAddressInfoResponse>>

        /**  用户的虚拟课程推荐，当用户获得课程推荐权益的时候调用一次，记录用户在app推荐过 */
        fun saveUserRecommendRecord(request: BaseRequest): Flowable<BaseResponse<Any>>

        /**　ap评论军团（顾问老师）用户未读点评*/
        fun getUnReadUserComment(request: PageRequest): Flowable<BaseResponse<UnReadUserCommentResponse>>

        /**　app评论军团（顾问老师）用户作品*/
        fun getUserWorks(request: UserWorksRequest): Flowable<BaseResponse<UserWorksResponse>>

        /**　app评论军团（顾问老师）用户是否显示红点*/
        fun getUserCommentRedDot(request: BaseRequest): Flowable<BaseResponse<UserCommentRedDotResponse>>

        /**　app评论军团（顾问老师）点击上报日志*/
        fun saveUserCommentLog(request: CommentLogRequest): Flowable<BaseResponse<UserCommentClickEventResponse>>

        /**首页cms数据*/
        fun getCmsCourseModule(request: CmsRequest): Flowable<BaseResponse<CmsResponse>>

        /**获取录课列表主题组数据*/
        fun getUserRecordThemeGroupList(request: BaseRequest): Flowable<BaseResponse<List<RecordThemeGroupListResponse>>>

        /**获取录课主题组数据*/
        fun getUserRecordThemeGroup(request: UserRecordThemeGroupRequest): Flowable<BaseResponse<List<RecordThemeGroupResponse>>>

        /**获取录课組数据*/
        fun getUserRecordGroup(request: BaseRequest): Flowable<BaseResponse<List<UserRecordGroupResponse>>>

        /**获取录课数据*/
        fun getUserRecord(request: UserRecordRequest): Flowable<BaseResponse<UserRecordResponse>>

        /**点击录课*/
        fun firstClickRecord(request: ClickRecordRequest): Flowable<BaseResponse<String>>

        /**点击录课分组*/
        fun firstClickGroup(request: ClickRecordGroupRequest): Flowable<BaseResponse<String>>
    }


    /**
     * Every callback has an empty default body, so a screen overrides only what it displays, and
     * the Presenter can call any of them without knowing which ones are implemented. Paged lists
     * come in pairs, such as updateCourseDetailListUI and updateMoreCourseDetailListUI, and both
     * members of a pair receive nextPage. Most payloads are nullable, so overrides must cope with
     * a null response. getCourseCategoryListSuccess differs because its cmsTabConfigs list is
     * non-null, so a caller must pass an empty list rather than null when there are no tab
     * configs.
     */
    interface View : BaseView {

        /**
         * The default returns an empty string, so a View that does not override it reports no tab
         * name. It is the only View member that returns a value; every other callback returns
         * Unit.
         */
        fun getTabName(): String = ""

        /** 跳转到报名*/
        fun goToRegister() {}

        /** 跳转到详情页*/
        fun goToCourseDetails(data: Long?) {}

        /** 更新用户课程列表数据*/
        fun updateCourseDetailListUI(courseList: CourseListResponse?, nextPage: Int) {}

        /** 更多用户课程列表数据*/
        fun updateMoreCourseDetailListUI(
            courseList: CourseListResponse?,
            nextPage: Int
        ) {
        }

        /** 用户课程列表数据更新失败*/
        fun updateCourseDetailListFailUI() {}

        /** 用户是否已购买*/
        fun isUserHasPurchased(hasPurchased: Boolean) {}

        /** 更新用户课程表数据*/
        fun updateCourseTableUI(courseTables: List<CourseTable>?, courseUpdateTile: String?) {}

        /** 获取历史课程列表*/
        fun getCourseTableListSuccess(response: List<CourseTableListResponse>?) {}

        /** 获取课程表明细*/
        fun getCourseTableDetailsSuccess(response: CourseTableDetailsResponse?) {}

        /** 获取已购买课程列表*/
        fun getUnLockCourseListSuccess(response: UnlockCourseListResponse?) {}

        /** 获取更多系列课*/
        fun getCourseComboSuccess(response: CourseComboResponse?) {}

        /** 获取更多系列课失败*/
        fun getCourseComboFail() {}

        /** 更新选中课包课程数据*/
        fun getUserCourseDataSuccess(data: Lesson?) {}

        /** 更新首页课程分类*/
        fun getCourseCategoryListSuccess(
            data: List<CourseCategoryListResponse>?,
            cmsTabConfigs: List<CmsTabConfig>
        ) {
        }

        /**  获取用户的地址列表 */
        fun addressListSuccess(dataList: List<AddressResponse>?) { }

        /**  获取未完善订单的地址的信息 */
        fun getUnFillAddressInfoSuccess(responseData: UnFillAddressInfoResponse?) {}

        /**  获取未完善订单的地址的信息失败*/
        fun getUnFillAddressInfoError() { }

        /**  更新订单地址成功 */
        fun updateOrderAddressSuccess() {}

        /**　ap评论军团（顾问老师）用户未读点评*/
        fun updateUnReadUserCommentListUI(responseData: UnReadUserCommentResponse?, nextPage: Int) {}

        /**　ap评论军团（顾问老师）更多用户未读点评*/
        fun updateMoreUnReadUserCommentListUI(responseData: UnReadUserCommentResponse?, nextPage: Int) {}

        /**　app评论军团（顾问老师）用户作品*/
        fun updateUserWorksListUI(responseData: UserWorksResponse?, nextPage: Int) {}

        /**　app评论军团（顾问老师）更多用户作品*/
        fun updateMoreUserWorksListUI(responseData: UserWorksResponse?, nextPage: Int) {}

        /**　更新app评论军团（顾问老师）用户作品失败*/
        fun updateUserWorksListFailUI() { }
        /**　app评论军团（顾问老师）清空用户作品列表数据*/
        fun clearUserWorksList() {}
        /**　app评论军团（顾问老师）用户未读点评状态*/
        fun updateUserCommentRedDotUI(responseData: UserCommentRedDotResponse?) {}

        /**获取录课列表主题组数据**/
        fun getUserRecordThemeGroupListSuccess(response: List<RecordThemeGroupListResponse>?) {}

        /**获取录课主题组数据**/
        fun getUserRecordThemeGroupSuccess(response: List<RecordThemeGroupResponse>?) {}
        /**获取录课組数据**/
        fun getUserRecordGroupSuccess(responseData: List<UserRecordGroupResponse>?) {}

        /**获取录课数据**/

        fun getUserRecordSuccess(responseData: UserRecordResponse?,nextPage: Int) {}


        /**获取更多录课数据**/

        fun getUserRecordMoreSuccess(responseData: UserRecordResponse?, nextPage: Int) {}
        /**点击录课**/
        fun firstClickRecordSuccess() {}
        /**点击录课分组**/
        fun firstClickGroupSuccess() {}
    }

    /**
     * Every method returns Unit and has no body, so an implementation must supply all of them, and
     * results can only reach the screen through View callbacks. getCourseCombo and
     * getCourseCategoryList default isShowDialog to false. Kotlin does not let overriding
     * functions redeclare default values, so these defaults apply when callers use the interface
     * type. getUserCourseList, getUnReadUserComment, getUserWorks and getUserRecord take a refresh
     * flag; these match the View's paired first-page and more-page callbacks. Several methods take
     * raw ids, such as userCourseId, recordId, groupId, bizType and purchaseConfigId. The Model
     * needs request objects, so an implementation must build them from these ids.
     */
    interface Presenter : IPresenter {
        /** 更新订单地址*/
        fun updateOrderAddress(addressId :Long ,orderNo:String?)

        /** 获取用户的地址列表*/
        fun addressList()

        /**
         * 获取用户的系列课详情列表
         */
        fun getUserCourseList(request: CourseRequest, refresh: Boolean, visible: Boolean)

        /**
         * 获取用户历史课程数据
         */
        fun getUserCourseTable(request: CourseRequest)

        /** 获取用户的数据是否为首次购买体验课*/
        fun getUserPurchaseStatus()

        /** 获取历史课程列表*/
        fun getCourseTableList()

        /** 获取课程表明细 */
        fun getCourseTableDetails(request: CourseTableDetailsRequest)

        /** 获取用户系列课程表数据-按系列课进行筛选*/
        fun getUserTotalCourseSchedule(request: CourseComboRequest)

        /** 获取已购买课程列表*/
        fun getUnLockCourseList(request: CourseComboRequest)

        /** 根据课包id查询用户某一个课包详情 */
        fun getUserCourseData(userCourseId: String)

        /** 更新课程状态*/
        fun updateLessonStatus(request: UpdateLessonStatusRequest)

        /** 获取更多系列课*/
        fun getCourseCombo(request: CourseComboRequest, isShowDialog: Boolean = false)

        /** 获取从新分类*/
        fun getCourseCategoryList(isShowDialog: Boolean = false)

        /** 获取未完善订单的地址的信息 */
        fun getUnFillAddressInfo()

        /**  用户的虚拟课程推荐，当用户获得课程推荐权益的时候调用一次，记录用户在app推荐过 */
        fun saveUserRecommendRecord(bizType: Int,purchaseConfigId: Long)

        /**　ap评论军团（顾问老师）用户未读点评*/
        fun getUnReadUserComment(request: PageRequest, refresh: Boolean)

        /**　app评论军团（顾问老师）用户作品*/
        fun getUserWorks(request: UserWorksRequest, refresh: Boolean)

        /**　app评论军团（顾问老师）点击上报日志*/
        fun saveUserCommentLog(request: CommentLogRequest)

        /**　app评论军团（顾问老师）用户未读点评*/
        fun getUserCommentRedDot()

        /**获取录课列表主题组数据**/
        fun getUserRecordThemeGroupList()
        /**获取录课主题组数据**/
        fun getUserRecordThemeGroup(request: UserRecordThemeGroupRequest)
        /**获取录课组数据**/
        fun getUserRecordGroup()
        /**获取录课数据**/
        fun getUserRecord(request: UserRecordRequest,refresh: Boolean)
        /**点击录课**/
        fun firstClickRecord(recordId: Long)
         /**点击录课分组**/
        fun firstClickGroup(groupId: Long)
    }
}
