/*
 * Drives the course tab screen: each public method builds a request, picks a model call, shows a
 * progress dialog where needed, and passes the resulting stream to execute with a NetworkCallback
 * that forwards data or errors to the view. CourseMainModel, set as model in the init block,
 * serves most calls, while HomeModel supplies the CMS page, OrderModel the order address update
 * and LogisticsListModel the address list. getCourseCategoryList turns one CMS module into
 * category tabs, and getCourseCombo relies on zipComboData to join four model streams into one
 * CourseComboResponse. Paged loaders hand the view the request page plus one, and several calls
 * only send data and never touch the view. Callbacks read the view through a null check when the
 * reply arrives.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.DeviceIdUtil
import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.ailesson.mvp.model.CourseMainModel
import com.i61.ailesson.mvp.model.HomeModel
import com.i61.ailesson.mvp.model.LiveRoomModel
import com.i61.ailesson.mvp.model.LogisticsListModel
import com.i61.ailesson.mvp.model.MainTabModel
import com.i61.ailesson.mvp.model.OrderModel
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.QueryUserCourseData
import com.i61.aiutil.entity.net.request.ClickRecordGroupRequest
import com.i61.aiutil.entity.net.request.ClickRecordRequest
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.CommentLogRequest
import com.i61.aiutil.entity.net.request.CourseComboRequest
import com.i61.aiutil.entity.net.request.CourseRequest
import com.i61.aiutil.entity.net.request.CourseTableDetailsRequest
import com.i61.aiutil.entity.net.request.OrderAddressRequest
import com.i61.aiutil.entity.net.request.PageRequest
import com.i61.aiutil.entity.net.request.SaveUserRecommendRecordRequest
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.request.UserRecordRequest
import com.i61.aiutil.entity.net.request.UserRecordThemeGroupRequest
import com.i61.aiutil.entity.net.request.UserWorksRequest
import com.i61.aiutil.entity.net.response.AddressListResponse
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.CourseComboResponse
import com.i61.aiutil.entity.net.response.CourseListResponse
import com.i61.aiutil.entity.net.response.CourseTableDetailsResponse
import com.i61.aiutil.entity.net.response.CourseTableListResponse
import com.i61.aiutil.entity.net.response.CourseTableResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupListResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse
import com.i61.aiutil.entity.net.response.UnFillAddressInfoResponse
import com.i61.aiutil.entity.net.response.UnReadUserCommentResponse
import com.i61.aiutil.entity.net.response.UnlockCourseListResponse
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse
import com.i61.aiutil.entity.net.response.UserPurchaseStatusResponse
import com.i61.aiutil.entity.net.response.UserRecordGroupResponse
import com.i61.aiutil.entity.net.response.UserRecordResponse
import com.i61.aiutil.entity.net.response.UserWorksResponse
import com.i61.aiutil.entity.net.response.ownstatistics.UserCommentClickEventResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseRequest
import com.i61.base.network.NetworkConstants
import com.i61.base.network.response.BaseResponse
import com.i61.base.util.ProgressUtil2
import com.i61.cms.data.CmsResponse
import com.i61.cms.data.CmsTabParam
import com.i61.cms.util.CmsUtil

import io.reactivex.rxjava3.core.Flowable

/**
 * Presenter bound to a nullable view; each response callback reads view again rather than
 * capturing it, so a view that is null when the reply arrives simply receives nothing.
 */
class CourseMainPresenter(rootView: CourseMainContract.View?) :
    WrapPresenter<CourseMainContract.Model?, CourseMainContract.View?>(rootView),
    CourseMainContract.Presenter {


    /**
     * Non-null without an initializer; it is assigned in the init block, which is the only place
     * these model fields get their instances.
     */
    var homeModel: HomeModel
    var mainTabModel: MainTabModel? = null
    var logisticsListModel: LogisticsListModel? = null
    var orderModel: OrderModel? = null
    var liveRoomModel: LiveRoomModel

    /**
     * Loads the category tabs from the CMS page. When isShowDialog is true, the dialog is
     * dismissed in each of onSuccess, onNetworkFail and onBizFail, not in onComplete, which is
     * left empty here.
     */
    override fun getCourseCategoryList(isShowDialog: Boolean) {
        val cmsRequest = CmsRequest()
        cmsRequest.appId = 1
        cmsRequest.deviceId = DeviceIdUtil.getDeviceId(view?.context)
        //获取「上课」模块的cmsPageCode
        cmsRequest.pageCode = "classtab"

        // No dialog is shown when the view or its context is null, even if isShowDialog is true.
        view?.let { view ->
            view.context?.let {
                if (isShowDialog) {
                    ProgressUtil2.showProgressDialog(it)
                }
            }
        }
        // The CMS page is fetched through homeModel, not through the CourseMainModel held in
        // model.
        execute(homeModel.getCmsHome(cmsRequest), object : NetworkCallback<CmsResponse> {
            override fun onSuccess(data: CmsResponse?) {
                ProgressUtil2.dismissProgressDialog()

                // Only the first module whose moduleTemplateId equals 13 is used. If data is null
                // or no module matches, the view gets no success call and no failure UI, so its
                // tabs stay as they were.
                view?.let { view ->
                    //从模块列表中找到「上课分类」的模块
                    data?.modules?.firstOrNull { it.moduleTemplateId == 13L }?.let { module ->
                        module.trackingPageSource = "首页-上课"
                        // The module's trackingPageSource is set before conversion, so the value
                        // is present on the module when convertCmsModule2TabParam reads it.
                        val tabParam = CmsUtil.convertCmsModule2TabParam(module)
                        // The view receives both the converted category beans and the raw
                        // cmsTabConfigs they came from, in the same order.
                        val courseCategoryList = convertTabParam2CourseCategoryList(tabParam)
                        //通知view更新分类 tabs
                        view.getCourseCategoryListSuccess(
                            courseCategoryList,
                            tabParam.cmsTabConfigs
                        )
                    }
                }

                // The sequence code and strategy id are recorded even when the view is null or no
                // module matched; with null data, both calls receive null.
                StatisticManager.getInstance()
                    .addSensorsDataABTest(data?.sequenceCode)
                StatisticManager.getInstance()
                    .addSensorsDataStrategyId(data?.strategyId)
            }

            // A null message is shown as an empty string rather than skipped, so showMessage
            // always runs before onNetworkFailUI.
            override fun onNetworkFail(errorCode: Int, throwable: String?) {
                ProgressUtil2.dismissProgressDialog()
                view?.let {
                    it.showMessage(throwable ?: "")
                    it.onNetworkFailUI()
                }
            }

            override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                ProgressUtil2.dismissProgressDialog()
                view?.let {
                    it.showMessage(msg ?: "")
                    it.onNetworkFailUI()
                }
            }

            override fun onComplete() {}
        })
    }

    /**
     * Loads the combined course data. Unlike getCourseCategoryList, the dialog is closed in
     * onComplete, so a success that notifies the view and a failure path both leave closing to
     * that callback.
     */
    override fun getCourseCombo(request: CourseComboRequest, isShowDialog: Boolean) {
        view?.let { view ->
            view.context?.let {
                if (isShowDialog) {
                    ProgressUtil2.showProgressDialog(it)
                }
            }
        }

        // zipComboData can return a stream that already carries the failure code; execute then
        // receives it like any other response.
        execute(zipComboData(request), object : NetworkCallback<CourseComboResponse> {
            override fun onSuccess(data: CourseComboResponse?) {
                // data may be null, and the view's handler receives it as is, with no check here.
                view?.getCourseComboSuccess(data)

                // The statistics values come from the nested CMS module response, so any null in
                // the chain yields null.
                StatisticManager.getInstance()
                    .addSensorsDataABTest(data?.cmsCourseModuleResponse?.sequenceCode)
                StatisticManager.getInstance()
                    .addSensorsDataStrategyId(data?.cmsCourseModuleResponse?.strategyId)
            }

            // Here a null message is skipped instead of shown as an empty string, while
            // onNetworkFailUI still runs.
            override fun onNetworkFail(errorCode: Int, throwable: String?) {
                view?.let {
                    throwable?.let { msg -> it.showMessage(msg) }
                    it.onNetworkFailUI()
                }
            }

            override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                view?.let {
                    msg?.let { message -> it.showMessage(message) }
                    it.onNetworkFailUI()
                }
            }

            override fun onComplete() {
                ProgressUtil2.dismissProgressDialog()
            }
        })
    }

    // Merges the four course requests into one response; it keeps code -5 unless the zip completes
    private fun zipComboData(request: CourseComboRequest): Flowable<BaseResponse<CourseComboResponse>> {
        // response and result are created once per call and captured by the zipper, so the zipped
        // stream always emits these same two objects, overwritten on each emission.
        val response = BaseResponse<CourseComboResponse>()
        val result = CourseComboResponse()
        // Starts as a failure, so the fallback in the catch block reports a business failure with
        // an empty CourseComboResponse.
        response.code = NetworkConstants.BIZ_CODE_FAIL
        response.data = result
        val cmsRequest = CmsRequest()
        cmsRequest.pageCode = request.cmsPageCode
        // The try only covers building the streams: a null model makes a !! throw
        // NullPointerException here, which falls to the catch. Errors raised later while a source
        // runs travel down the zipped stream to execute instead.
        return try {
            val courseCategoryId = request.courseCategoryId
            // For example, courseCategoryId 5 takes the first branch, while null or -1 takes the
            // else branch; both branches request the same four sources with the same arguments.
            if (courseCategoryId != null && courseCategoryId >= 0L) {
                // Flowable.zip emits only once every one of the four sources has emitted, pairing
                // their items by position; if any source ends early or errors, no combined item is
                // produced for that position.
                Flowable.zip(
                    model?.getUnLockCourseList(request)!!,
                    model?.getCmsCourseModule(cmsRequest)!!,
                    model?.getUserTeacherList(request)!!,
                    model?.getUpcomingClassesList(request)!!
                ) { unlockCourseRsp, cmsModuleRsp, teacherRsp, upcomingClassesRsp ->
                    result.apply {
                        unlockCourseListResponse = unlockCourseRsp.data
                        cmsCourseModuleResponse = cmsModuleRsp.data
                        userTeacherListResponse = teacherRsp.data
                        upComingClassesListResponse = upcomingClassesRsp.data
                    }
                    // The code switches to success only inside the zipper, that is, only after all
                    // four responses have arrived; each inner response's own code is not checked,
                    // only its data is copied.
                    response.code = NetworkConstants.BIZ_CODE_SUCCESS
                    response.data = result
                    response
                }
            } else {
                Flowable.zip(
                    model?.getUnLockCourseList(request)!!,
                    model?.getCmsCourseModule(cmsRequest)!!,
                    model?.getUserTeacherList(request)!!,
                    model?.getUpcomingClassesList(request)!!
                ) { unlockCourseRsp, cmsModuleRsp, teacherRsp, upcomingClassesRsp ->
                    result.apply {
                        unlockCourseListResponse = unlockCourseRsp.data
                        cmsCourseModuleResponse = cmsModuleRsp.data
                        userTeacherListResponse = teacherRsp.data
                        upComingClassesListResponse = upcomingClassesRsp.data
                    }
                    response.code = NetworkConstants.BIZ_CODE_SUCCESS
                    response.data = result
                    response
                }
            }
        } catch (e: Exception) {
            // Returns a single already-completed item carrying the failure code and an empty
            // result, so the caller's callback path still runs.
            Flowable.just(response)
        }
    }

    /**
     * Fetches one course table's details, always with a progress dialog when the view has a
     * context; the dialog is closed in onComplete.
     */
    override fun getCourseTableDetails(request: CourseTableDetailsRequest) {
        view?.let { view ->
            view.context?.let {
                ProgressUtil2.showProgressDialog(it)
            }
        }
        execute(
            model?.getCourseTableDetails(request),
            object : NetworkCallback<CourseTableDetailsResponse> {
                override fun onSuccess(data: CourseTableDetailsResponse?) {
                    view?.getCourseTableDetailsSuccess(data)
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.showMessage(msg ?: "")
                        it.onNetworkFailUI()
                    }
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }
            })
    }

    /**
     * Loads the user's course table list with a default BaseRequest, showing a dialog when a view
     * context exists; a null list is passed to the view unchanged.
     */
    override fun getCourseTableList() {
        view?.let { view ->
            view.context?.let {
                ProgressUtil2.showProgressDialog(it)
            }
        }
        execute(
            model?.getCourseTableList(BaseRequest()),
            object :
                NetworkCallback<MutableList<CourseTableListResponse>?> {
                override fun onSuccess(data: MutableList<CourseTableListResponse>?) {
                    view?.getCourseTableListSuccess(data)
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.showMessage(msg ?: "")
                        it.onNetworkFailUI()
                    }
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }
            })
    }

    /**
     * Pages through unread comments; returns at once when no view is attached, so no request is
     * sent.
     */
    override fun getUnReadUserComment(request: PageRequest, isRefresh: Boolean) {
        if (view == null) return
        execute(
            model?.getUnReadUserComment(request),
            object : NetworkCallback<UnReadUserCommentResponse> {
                // The view receives request.pageNum + 1 as the next page, e.g. a request for page
                // 1 reports 2. isRefresh decides whether the list is replaced or appended.
                override fun onSuccess(data: UnReadUserCommentResponse?) {
                    view?.let {
                        if (isRefresh) {
                            //刷新数据
                            it.updateUnReadUserCommentListUI(data, request.pageNum + 1)
                        } else {
                            //加载更多
                            it.updateMoreUnReadUserCommentListUI(data, request.pageNum + 1)
                        }
                    }
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                // A business failure calls updateUserWorksListFailUI before showing the message
                // and does not call onNetworkFailUI.
                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.updateUserWorksListFailUI()
                        it.showMessage(msg ?: "")
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Fetches the comment red dot state. Both failure callbacks are empty, so errors leave the red
     * dot UI untouched.
     */
    override fun getUserCommentRedDot() {
        if (view == null) return
        execute(
            model?.getUserCommentRedDot(BaseRequest()),
            object : NetworkCallback<UserCommentRedDotResponse> {
                override fun onSuccess(data: UserCommentRedDotResponse?) {
                    view?.updateUserCommentRedDotUI(data)
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {}

                override fun onComplete() {}

                override fun onNetworkFail(errorCode: Int, throwable: String?) {}
            })
    }

    /**
     * Pages through the user's courses; visible is not read in this method. With no view attached
     * nothing is requested.
     */
    override fun getUserCourseList(request: CourseRequest, isRefresh: Boolean, visible: Boolean) {
        if (view == null) return
        execute(
            model?.getUserCourseList(request),
            object : NetworkCallback<CourseListResponse?> {
                // The next page is request.pageNum + 1; for example, pageNum 3 with isRefresh
                // false appends and reports page 4.
                override fun onSuccess(data: CourseListResponse?) {
                    view?.let {
                        if (isRefresh) {
                            //刷新数据
                            it.updateCourseDetailListUI(data, request.pageNum + 1)
                        } else {
                            //加载更多
                            it.updateMoreCourseDetailListUI(data, request.pageNum + 1)
                        }
                    }
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                // A business failure resets the list through updateCourseDetailListFailUI, while a
                // network failure goes to onNetworkFailUI instead.
                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.updateCourseDetailListFailUI()
                        it.showMessage(msg ?: "")
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Requests the weekly course table, logs the request under tag first, and does nothing at all
     * when the view is null.
     */
    @Deprecated("过期方法")
    override fun getUserCourseTable(request: CourseRequest) {
        LogUtil.info(tag, request.toString())
        // The dialog is shown with the view's context directly, without the null check on context
        // used elsewhere.
        view?.let {
            ProgressUtil2.showProgressDialog(it.context)
            execute(
                model?.getUserCourseTable(request),
                object : NetworkCallback<CourseTableResponse?> {
                    override fun onNetworkFail(errorCode: Int, throwable: String?) {
                        view?.let {
                            it.showMessage(throwable ?: "")
                            it.onNetworkFailUI()
                        }
                    }

                    override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                        view?.showMessage(msg ?: "")
                    }

                    override fun onComplete() {
                        ProgressUtil2.dismissProgressDialog()
                    }

                    override fun onSuccess(data: CourseTableResponse?) {
                        view?.let {
                            // subjectId selects the field shown: 1 or 3 takes weekCourseDataList,
                            // 2 takes stageList, and any other value, e.g. 4, sends null to the
                            // view with the update title.
                            val weekCourseList = when (request.subjectId) {
                                1 -> data?.weekCourseDataList
                                2 -> data?.stageList
                                3 -> data?.weekCourseDataList
                                else -> null
                            }
                            it.updateCourseTableUI(weekCourseList, data?.courseUpdateTile)
                        }
                    }
                })
        }
    }

    /**
     * Loads one record theme group list, showing a dialog when a context exists and closing it in
     * onComplete.
     */
    override fun getUserRecordThemeGroup(request: UserRecordThemeGroupRequest) {
        view?.let { view ->
            view.context?.let {
                ProgressUtil2.showProgressDialog(it)
            }
        }

        // Failures show the message only when it is non-null, and then always call
        // onNetworkFailUI.
        execute(
            model?.getUserRecordThemeGroup(request),
            object : NetworkCallback<MutableList<RecordThemeGroupResponse>?> {
                override fun onSuccess(data: MutableList<RecordThemeGroupResponse>?) {
                    view?.getUserRecordThemeGroupSuccess(data)
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        throwable?.let { msg -> it.showMessage(msg) }
                        it.onNetworkFailUI()
                    }
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        msg?.let { message -> it.showMessage(message) }
                        it.onNetworkFailUI()
                    }
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }
            })
    }

    /**
     * Loads all record theme groups with a default BaseRequest.
     */
    override fun getUserRecordThemeGroupList() {
        view?.let { view ->
            view.context?.let {
                ProgressUtil2.showProgressDialog(it)
            }
        }
        execute(
            model?.getUserRecordThemeGroupList(BaseRequest()),
            object : NetworkCallback<MutableList<RecordThemeGroupListResponse>?> {
                override fun onSuccess(data: MutableList<RecordThemeGroupListResponse>?) {
                    view?.getUserRecordThemeGroupListSuccess(data)
                }

                // Both failure kinds only switch the view to its failure UI; no message is shown.
                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.onNetworkFailUI()
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.onNetworkFailUI()
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }

            })
    }

    /**
     * Pages through the user's works; skipped entirely when no view is attached.
     */
    override fun getUserWorks(request: UserWorksRequest, isRefresh: Boolean) {
        if (view == null) return
        execute(
            model?.getUserWorks(request),
            object : NetworkCallback<UserWorksResponse?> {
                override fun onSuccess(data: UserWorksResponse?) {
                    view?.let {
                        if (isRefresh) {
                            //刷新数据
                            it.updateUserWorksListUI(data, request.pageNum + 1)
                        } else {
                            //加载更多
                            it.updateMoreUserWorksListUI(data, request.pageNum + 1)
                        }
                    }
                }

                // A network failure also clears the works list after showing the failure UI,
                // whereas a business failure keeps the list and calls updateUserWorksListFailUI.
                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                        it.clearUserWorksList()
                    }
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.updateUserWorksListFailUI()
                        it.showMessage(msg ?: "")
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Sends a recommend record built from bizType and purchaseConfigId. Both onSuccess and
     * onBizFail are empty, so the view never hears the outcome.
     */
    override fun saveUserRecommendRecord(bizType: Int, purchaseConfigId: Long) {
        execute(
            model?.saveUserRecommendRecord(
                SaveUserRecommendRecordRequest(
                    bizType,
                    purchaseConfigId
                )
            ),
            object : NetworkCallback<Any> {
                override fun onBizFail(errorCode: Int, msg: String, extra: Any) {}

                override fun onComplete() {}

                override fun onSuccess(data: Any?) {}
            })
    }

    /**
     * Updates an order's delivery address. view must be non-null when this is called, because
     * view!! throws before any request is sent.
     */
    override fun updateOrderAddress(addressId: Long, orderNo: String?) {
        val request = OrderAddressRequest()
        request.addressId = addressId
        request.orderNo = orderNo
        // The dialog is closed only in onComplete; a business failure passes the error code and
        // message to requestFailed.
        ProgressUtil2.showProgressDialog(view!!.context)
        execute(
            orderModel?.updateOrderAddress(request),
            object : NetworkCallback<Any> {
                override fun onSuccess(data: Any?) {
                    view?.updateOrderAddressSuccess()
                }

                override fun onBizFail(errorCode: Int, msg: String, extra: Any) {
                    view?.requestFailed(errorCode, msg)
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }
            })
    }

    /**
     * Loads the user's address list through logisticsListModel, with no dialog. Only the inner
     * dataList reaches the view, so null data yields null.
     */
    override fun addressList() {
        execute(logisticsListModel?.addressList(),
            object : NetworkCallback<AddressListResponse> {
                override fun onSuccess(data: AddressListResponse?) {
                    view?.addressListSuccess(data?.dataList)
                }

                override fun onBizFail(errorCode: Int, msg: String, extra: Any) {
                    view?.showMessage(msg)
                }

                override fun onComplete() {}

                // Both failure kinds show the message as is, without the empty-string fallback
                // used elsewhere.
                override fun onNetworkFail(errorCode: Int, throwable: String) {
                    view?.showMessage(throwable)
                }
            })
    }

    /**
     * Records the first click on a group by id; the server reply and any business failure are
     * ignored.
     */
    override fun firstClickGroup(groupId: Long) {
        execute(
            model?.firstClickGroup(ClickRecordGroupRequest(groupId)),
            object : NetworkCallback<String> {
                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {}

                override fun onComplete() {}

                override fun onSuccess(data: String?) {
                }
            })
    }

    /**
     * Records the first click on a record by id; as with groups, no view call is made for any
     * outcome.
     */
    override fun firstClickRecord(recordId: Long) {
        execute(
            model?.firstClickRecord(ClickRecordRequest(recordId)),
            object : NetworkCallback<String> {
                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {}

                override fun onComplete() {}

                override fun onSuccess(data: String?) {
                }
            })
    }

    /**
     * Asks whether an address is still missing; the view gets the data on success.
     */
    override fun getUnFillAddressInfo() {
        execute(
            model?.getUnFillAddressInfo(BaseRequest()),
            object : NetworkCallback<UnFillAddressInfoResponse> {
                override fun onSuccess(data: UnFillAddressInfoResponse?) {
                    view?.getUnFillAddressInfoSuccess(data)
                }

                // Business and network failures both go to getUnFillAddressInfoError, so the view
                // can handle them as one case.
                override fun onBizFail(errorCode: Int, msg: String, extra: Any) {
                    view?.getUnFillAddressInfoError()
                }

                override fun onComplete() {}

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.getUnFillAddressInfoError()
                }
            })
    }

    /**
     * Fetches unlocked courses on their own, outside the combined zip.
     */
    override fun getUnLockCourseList(request: CourseComboRequest) {
        execute(
            model?.getUnLockCourseList(request),
            object : NetworkCallback<UnlockCourseListResponse> {
                override fun onSuccess(data: UnlockCourseListResponse?) {
                    view?.getUnLockCourseListSuccess(data)
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                // A business failure only shows the message and does not call onNetworkFailUI,
                // unlike a network failure.
                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.showMessage(msg ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Loads a single lesson by userCourseId; failures are ignored, so the view is only called on
     * success.
     */
    override fun getUserCourseData(userCourseId: String) {
        execute(
            model?.getUserCourseData(QueryUserCourseData(userCourseId)),
            object : NetworkCallback<Lesson> {
                override fun onSuccess(data: Lesson?) {
                    view?.getUserCourseDataSuccess(data)
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {}

                override fun onComplete() {}

                override fun onNetworkFail(errorCode: Int, throwable: String?) {}
            })
    }

    /**
     * Reports whether the user has purchased anything; any failure reports false.
     */
    override fun getUserPurchaseStatus() {
        execute(
            model?.getUserPurchaseStatus(BaseRequest()),
            object : NetworkCallback<UserPurchaseStatusResponse> {
                override fun onSuccess(data: UserPurchaseStatusResponse?) {
                    // A null response body makes no view call at all, while a failure reports
                    // false.
                    data?.let {
                        val hasPurchased = it.hasPurchased
                        view?.isUserHasPurchased(hasPurchased)
                    }
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.isUserHasPurchased(false)
                }

                override fun onComplete() {}

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.isUserHasPurchased(false)
                }
            })
    }

    override fun getUserTotalCourseSchedule(request: CourseComboRequest) {
    }

    /**
     * Pages through user records using request.page; the view gets page + 1, e.g. page 0 reports
     * 1.
     */
    override fun getUserRecord(request: UserRecordRequest, isRefresh: Boolean) {
        execute(
            model?.getUserRecord(request),
            object : NetworkCallback<UserRecordResponse?> {
                override fun onSuccess(data: UserRecordResponse?) {
                    view?.let {
                        if (isRefresh) {
                            // isRefresh true replaces the list through getUserRecordSuccess; false
                            // appends through getUserRecordMoreSuccess.
                            it.getUserRecordSuccess(data, request.page + 1)
                        } else {
                            it.getUserRecordMoreSuccess(data, request.page + 1)
                        }
                    }
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.updateUserWorksListFailUI()
                        it.showMessage(msg ?: "")
                    }
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Loads the record groups with a default BaseRequest.
     */
    override fun getUserRecordGroup() {
        execute(
            model?.getUserRecordGroup(BaseRequest()),
            object : NetworkCallback<MutableList<UserRecordGroupResponse>?> {
                override fun onSuccess(data: MutableList<UserRecordGroupResponse>?) {
                    // toMutableList hands the view a new list rather than the callback's own
                    // instance; a null body stays null.
                    view?.getUserRecordGroupSuccess(data?.toMutableList())
                }

                override fun onBizFail(errorCode: Int, msg: String?, extra: Any?) {
                    view?.let {
                        it.updateCourseDetailListFailUI()
                        it.showMessage(msg ?: "")
                    }
                }

                override fun onNetworkFail(errorCode: Int, throwable: String?) {
                    view?.let {
                        it.showMessage(throwable ?: "")
                        it.onNetworkFailUI()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Runs after the property initializers above, so these assignments replace the null starting
     * values of the optional models and give homeModel and liveRoomModel their only values.
     */
    init {
        model = CourseMainModel()
        mainTabModel = MainTabModel()
        logisticsListModel = LogisticsListModel()
        orderModel = OrderModel()
        homeModel = HomeModel()
        liveRoomModel = LiveRoomModel()
    }

    /**
     * Maps each tab config to a category bean in the same order; an empty cmsTabConfigs gives an
     * empty list.
     */
    private fun convertTabParam2CourseCategoryList(cmsTabParam: CmsTabParam): MutableList<CourseCategoryListResponse> {
        val tabConfigList = cmsTabParam.cmsTabConfigs
        val courseCategoryList = mutableListOf<CourseCategoryListResponse>()
        // imageNotLightUp becomes iconWhite and imageLightUp becomes iconYellow, while the id,
        // title and cmsPageCode are copied across.
        tabConfigList.forEach {
            val bean = CourseCategoryListResponse()
            bean.courseCategoryId = it.courseCategoryId
            bean.iconWhite = it.imageNotLightUp
            bean.iconYellow = it.imageLightUp
            bean.name = it.title
            bean.cmsPageCode = it.cmsPageCode

            courseCategoryList.add(bean)
        }

        return courseCategoryList
    }


    /**
     * Saves a comment log entry; the response and business failures are ignored.
     */
    override fun saveUserCommentLog(request: CommentLogRequest) {
        execute(
            model?.saveUserCommentLog(request),
            object : NetworkCallback<UserCommentClickEventResponse> {
                override fun onBizFail(errorCode: Int, msg: String, extra: Any) {}

                override fun onComplete() {}

                override fun onSuccess(data: UserCommentClickEventResponse?) {
                }
            })
    }

    /**
     * Sends a lesson status update; no callback touches the view, so callers get no success or
     * failure signal.
     */
    override fun updateLessonStatus(request: UpdateLessonStatusRequest) {
        execute(
            model?.updateLessonStatus(request),
            object : NetworkCallback<UpdateLessonStatusResponse> {
                override fun onBizFail(errorCode: Int, msg: String, extra: Any) {}

                override fun onComplete() {}

                override fun onSuccess(data: UpdateLessonStatusResponse?) {
                }
            })
    }
}
