/*
 * Defines the contract for a works square: paged work lists, tab switches, work detail, share
 * content, like and unlike, and a CMS expand module. Each Presenter method pairs with one Model
 * call. Results return through View callbacks that all have empty default bodies, so a screen
 * overrides only those it needs. Apart from the list call, the Presenter methods take plain ids or
 * a page code, so the Presenter builds each Model request itself.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.WorkDetailRequest
import com.i61.aiutil.entity.net.request.WorkShowLikeRequest
import com.i61.aiutil.entity.net.request.WorkShowSquareRequest
import com.i61.aiutil.entity.net.response.ExpandModuleCombineResponse
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

interface WorkSquareContract {

    interface Model : IModel {
        fun getWorkShowSquare(request: WorkShowSquareRequest): Flowable<BaseResponse<List<WorkShowSquareData>>>
        fun getSquareTabSwitch(request: BaseRequest): Flowable<BaseResponse<List<WorkSquareTabData>>>
        fun getWorkShowDetail(request: WorkDetailRequest): Flowable<BaseResponse<WorkDetailResponse>>
        /**
         * Share content returns the same WorkDetailResponse type as the detail call but also takes
         * a locationOrder.
         */
        fun getShareContent(id: Long,locationOrder:Long): Flowable<BaseResponse<WorkDetailResponse>>
        /**
         * Like and unlike take the same WorkShowLikeRequest and yield an untyped Any body. The
         * Presenter receives a String workId here, while detail and share use Long ids.
         */
        fun workShowLike(request: WorkShowLikeRequest): Flowable<BaseResponse<Any>>
        fun workShowUnLike(request: WorkShowLikeRequest): Flowable<BaseResponse<Any>>

        /**
         * This returns a CmsResponse, but the View's success callback takes an
         * ExpandModuleCombineResponse, so a conversion sits between the Model and the View.
         */
        fun getCmsExpandModule(request : CmsRequest) : Flowable<BaseResponse<CmsResponse>>

    }

    interface View : BaseView {
        /**
         * Only the first-page update reports sortType, while the load-more update gives just the
         * list and the next page.
         */
        fun updateWorksShowListUI(data: MutableList<WorkShowSquareData>?, nextPage: Int, sortType: Int){}
        fun updateWorkShowFinished(){}
        fun updateMoreWorksShowListUI(data: MutableList<WorkShowSquareData>?, nextPage: Int){}
        fun updateWorksShowListFailUI(){}
        fun getWorkSquareTabSwitchSuccess(data: MutableList<WorkSquareTabData>?){}
        fun getWorkSquareTabSwitchFailed(){}
        fun getWorkShowDetailSuccess(data: WorkDetailResponse?){}
        fun getShareContentSuccess(data: WorkDetailResponse?){}
        fun getShareContentFailed(){}
        fun getWorkShowDetailFailed(){}
        /**
         * Like and unlike failures pass back the workId, which lets the View identify the item
         * whose request failed.
         */
        fun workShowLikeFailed(workId: String){}
        fun workShowUnlikeFailed(workId: String){}

        fun getExpandModuleDataSucceed(data : ExpandModuleCombineResponse?) {}
        /**
         * Expand module results are split into four callbacks. Success takes the data. A business
         * failure takes a code, a message and an extra payload. A network failure takes only a
         * code and a message. The finished signal carries no data.
         */
        fun getExpandModuleDataBizFailed(code : Int, message : String?, extra : Any?) {}
        fun getExpandModuleDataNetFailed(code : Int, message : String?) {}
        fun getExpandModuleDataFinished() {}

    }

    interface Presenter : IPresenter {
        /**
         * The refresh flag travels alongside the request, and the View has separate first-page and
         * load-more updates for the two cases.
         */
        fun getWorkShowSquare(request: WorkShowSquareRequest, refresh: Boolean)
        fun getSquareTabSwitch()
        fun getWorkShowDetail(id: Long)
        fun getShareContent(id: Long,locationOrder:Long)
        fun workShowLike(workId: String)
        fun workShowUnLike(workId: String)

        /**
         * The Presenter takes only a page code, while the Model needs a CmsRequest.
         */
        fun getExpandModuleData(pageCode : String)

    }
}
