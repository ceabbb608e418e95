/*
 * Presenter for a screen that shows a square of works, with tabs, work details, sharing, likes and
 * a CMS expand module. Most methods return early when no view is attached, take an RxJava request
 * from the model and pass it to the inherited execute. Each call gets a NetworkCallback that sends
 * success, business failure, network failure and completion back to the view. The share, detail
 * and tab calls show a progress dialog first and dismiss it in onComplete. The list call tells the
 * view which page to load next, and the expand-module call zips two model requests into one
 * combined response.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.StatisticManager
import com.i61.ailesson.R
import com.i61.ailesson.mvp.contract.WorkSquareContract
import com.i61.ailesson.mvp.model.WorkSquareModel
import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.WorkDetailRequest
import com.i61.aiutil.entity.net.request.WorkShowLikeRequest
import com.i61.aiutil.entity.net.request.WorkShowSquareRequest
import com.i61.aiutil.entity.net.response.ExpandModuleCombineResponse
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseRequest
import com.i61.base.network.response.BaseResponse
import com.i61.base.util.ProgressUtil2
import com.i61.cms.data.CmsResponse
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

class WorkSquarePresenter(rootView: WorkSquareContract.View?) :
    com.i61.ailesson.mvp.presenter.WrapPresenter<WorkSquareContract.Model, WorkSquareContract.View>(rootView),
    WorkSquareContract.Presenter {

    /**
     * Typed alias over the inherited model property, so the model set in init is the same object
     * the base presenter holds and every request below reads.
     */
    private var mModel: WorkSquareContract.Model? get() = model; set(value) { model = value }

    init {
        // The model is created here rather than passed in, so every presenter instance builds its
        // own WorkSquareModel.
        mModel = WorkSquareModel()
    }

    // Combines the CMS expand module and the square tab switch into one response
    private fun zipCombineData(pageCode: String?): Flowable<BaseResponse<ExpandModuleCombineResponse>> {
        val cmsRequest = CmsRequest()
        cmsRequest.pageCode = pageCode
        val cmsVoidFlowable =
            mModel?.getCmsExpandModule(cmsRequest)!!

        // Flowable.zip pairs one item from each source, so the combined response is emitted only
        // after both the CMS request and the tab-switch request emit, and an error from either
        // source ends the zip with that error.
        return Flowable.zip(
            cmsVoidFlowable,
            mModel?.getSquareTabSwitch(BaseRequest())!!,
            BiFunction { baseResponse: BaseResponse<*>?, tabs: BaseResponse<*> ->
                val expandModuleCombineResponseBaseResponse = BaseResponse<ExpandModuleCombineResponse>()
                // The untyped data fields are cast to the CMS response and the tab list; because
                // both casts are nullable, a null data field becomes a null part of the combined
                // object instead of throwing.
                expandModuleCombineResponseBaseResponse.data =  ExpandModuleCombineResponse(baseResponse?.data as CmsResponse?, tabs.data as MutableList<WorkSquareTabData>?)
                expandModuleCombineResponseBaseResponse
            })
    }
    override fun getShareContent(id: Long, locationOrder: Long) {
        if (view == null) {
            return
        }
        // The dialog shown here is dismissed in onComplete below.
        ProgressUtil2.showProgressDialogWithData(view?.context)
        execute(
            mModel?.getShareContent(id, locationOrder),
            object : NetworkCallback<WorkDetailResponse?> {
                override fun onSuccess(data: WorkDetailResponse?) {
                    // A response with no body reaches neither getShareContentSuccess nor
                    // getShareContentFailed.
                    if (data != null) {
                        view?.getShareContentSuccess(data)
                    }
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.apply {
                        getShareContentFailed()
                        // Falls back to the localized network-error string when the server sends
                        // no message.
                        showMessage(message ?: context.getString(R.string.net_error))
                    }
                }

                // A network failure only shows the message and does not call
                // getShareContentFailed, unlike a business failure.
                override fun onNetworkFail(code: Int, message: String?) {
                    view?.apply {
                        showMessage(message ?: context.getString(R.string.net_error))
                    }
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }

            }
        )
    }

    override fun getSquareTabSwitch() {
        // The view is captured once so the success callback uses the same instance that was
        // checked; the failure callbacks read view again.
        val squareView = view
        if (squareView != null) {
            ProgressUtil2.showProgressDialog(squareView.context)
            execute(
                mModel?.getSquareTabSwitch(BaseRequest()),
                object : NetworkCallback<MutableList<WorkSquareTabData>?> {
                    override fun onSuccess(data: MutableList<WorkSquareTabData>?) {
                        data?.let { squareView.getWorkSquareTabSwitchSuccess(it) }
                    }

                    override fun onBizFail(code: Int, message: String?, extra: Any?) {
                        view?.apply {
                            getWorkSquareTabSwitchFailed()
                            showMessage(message ?: context.getString(R.string.net_error))
                        }
                    }

                    override fun onNetworkFail(code: Int, message: String?) {
                        view?.apply {
                            showMessage(message ?: context.getString(R.string.net_error))
                            // Only the network-failure path calls onNetworkFailUI here; a business
                            // failure calls getWorkSquareTabSwitchFailed instead.
                            onNetworkFailUI()
                        }
                    }

                    override fun onComplete() {
                        ProgressUtil2.dismissProgressDialog()
                    }
                },
            )
        }
    }

    override fun getWorkShowDetail(id: Long) {
        if (view == null) {
            return
        }
        ProgressUtil2.showProgressDialog(view?.context)
        execute(
            mModel?.getWorkShowDetail(WorkDetailRequest(id)),
            object : NetworkCallback<WorkDetailResponse?> {
                override fun onSuccess(data: WorkDetailResponse?) {
                    if (data != null) {
                        view?.getWorkShowDetailSuccess(data)
                    }
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    // For the detail call, business and network failures are handled identically.
                    view?.apply {
                        showMessage(message ?: context.getString(R.string.net_error))
                        onNetworkFailUI()
                    }
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    view?.apply {
                        showMessage(message ?: context.getString(R.string.net_error))
                        onNetworkFailUI()
                    }
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }
            })
    }

    override fun getWorkShowSquare(request: WorkShowSquareRequest, refresh: Boolean) {
        if (view == null) {
            return
        }
        execute(
            mModel?.getWorkShowSquare(request),
            object : NetworkCallback<List<WorkShowSquareData?>?> {
                override fun onSuccess(data: List<WorkShowSquareData?>?) {
                    view?.let {
                        // refresh picks between replacing the list, which also passes the sort
                        // type, and appending to it. Both branches report request.pageNum + 1 as
                        // the next page, so loading page 3 passes 4 to the view.
                        if (refresh) {
                            it.updateWorksShowListUI(data as MutableList<WorkShowSquareData>?, request.pageNum + 1, request.sortType)
                        } else {
                            it.updateMoreWorksShowListUI(data as MutableList<WorkShowSquareData>?, request.pageNum + 1)
                        }
                    }
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.apply {
                        updateWorksShowListFailUI()
                        showMessage(message ?:context.getString(R.string.net_error))
                    }
                }


                override fun onNetworkFail(code: Int, message: String?) {
                    view?.apply {
                        showMessage(message ?:context.getString(R.string.net_error))
                        onNetworkFailUI()
                    }

                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                    // updateWorkShowFinished is a separate view call made in onComplete, apart
                    // from the success and failure callbacks.
                    view?.let {
                        it.updateWorkShowFinished()
                    }
                }
            })
    }

    override fun workShowLike(workId: String) {
        if (view == null) {
            return
        }
        // The like is sent without a progress dialog and success is ignored. Only a failure
        // reaches the view, through workShowLikeFailed with the same workId, which identifies the
        // affected item.
        execute(mModel?.workShowLike(WorkShowLikeRequest(workId)),
            object : NetworkCallback<Any?> {
                override fun onSuccess(data: Any?) {
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.apply {
                        workShowLikeFailed(workId)
                        // The generic network-error string is shown even when the server supplies
                        // a message.
                        showMessage(context.getString(R.string.net_error))
                    }
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    view?.apply {
                        workShowLikeFailed(workId)
                        showMessage(context.getString(R.string.net_error))
                    }
                }

                override fun onComplete() {
                }

            })
    }

    override fun workShowUnLike(workId: String) {
        if (view == null) {
            return
        }
        // Follows workShowLike, using the unlike request and workShowUnlikeFailed.
        execute(mModel?.workShowUnLike(WorkShowLikeRequest(workId)),
            object : NetworkCallback<Any?> {
                override fun onSuccess(data: Any?) {
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.apply {
                        workShowUnlikeFailed(workId)
                        showMessage(context.getString(R.string.net_error))
                    }
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    view?.apply {
                        workShowUnlikeFailed(workId)
                        showMessage(context.getString(R.string.net_error))
                    }
                }

                override fun onComplete() {
                }

            })
    }


    /**
     * There is no early view check here; the request is always sent, and each callback checks view
     * on its own.
     */
    override fun getExpandModuleData(pageCode: String) {
        execute(
            zipCombineData(pageCode),
            object : NetworkCallback<ExpandModuleCombineResponse> {
                override fun onSuccess(data: ExpandModuleCombineResponse?) {
                    view?.apply { getExpandModuleDataSucceed(data) }
                    // Pass the CMS sequence code and strategy id on to the sensor statistics
                    val sequenceCode = data?.cmsResponse?.sequenceCode
                    // The statistics calls run even when no view is attached, and they receive
                    // null when the response or its CMS part is null.
                    StatisticManager.getInstance().addSensorsDataABTest(sequenceCode)
                    val strategyId = data?.cmsResponse?.strategyId
                    StatisticManager.getInstance().addSensorsDataStrategyId(strategyId)

                }

                override fun onNetworkFail(code: Int, message: String?) {
                    view?.apply { getExpandModuleDataNetFailed(code, message) }
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.apply { getExpandModuleDataBizFailed(code, message, extra) }
                }

                override fun onComplete() {
                    // Completion is reported to the view through its own method, separate from the
                    // success and failure callbacks.
                    view?.apply { getExpandModuleDataFinished() }
                }
            })
    }
}
