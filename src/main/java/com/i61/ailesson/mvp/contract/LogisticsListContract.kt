/*
 * Defines the contract for a logistics list that also manages delivery addresses. The Presenter
 * pages logistics with a PageRequest and a refresh flag. The View offers separate first-page and
 * load-more callbacks, and each of them carries the next page number.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.ChangeAddressRequest
import com.i61.aiutil.entity.net.request.PageRequest
import com.i61.aiutil.entity.net.response.AddressListResponse
import com.i61.aiutil.entity.net.response.AddressResponse
import com.i61.aiutil.entity.net.response.ExpressListResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface LogisticsListContract {

    interface Model : IModel {
        fun logisticsList(request: PageRequest): Flowable<BaseResponse<ExpressListResponse>>

        fun addressList(): Flowable<BaseResponse<AddressListResponse>>

        fun changeAddressType(request: ChangeAddressRequest?): Flowable<BaseResponse<Any>>

    }

    interface View : BaseView {
        //更新物流信息
        fun logisticsListSuccess(data: ExpressListResponse?, nextPage: Int) {}

        /**
         * This is the load-more counterpart of logisticsListSuccess and has the same empty default
         * body, so views that do not page need not override it.
         */
        fun logisticsListMoreSuccess(data: ExpressListResponse?, nextPage: Int) {}

        /**
         * This is the only View method here without a default body, so every implementation must
         * handle the address list, which may be null.
         */
        fun addressListSuccess(list: List<AddressResponse>?)

        fun updateOrderAddressSuccess(){}
    }

    interface Presenter : IPresenter {
        fun logisticsList(request: PageRequest, refresh: Boolean)
        fun addressList()
        /**
         * The Presenter takes a raw addressId and a defaultAddress Int, while the Model takes a
         * nullable ChangeAddressRequest, so the Presenter has to build that request from the two
         * values.
         */
        fun changeAddressType(addressId: Long, defaultAddress: Int)

    }
}
