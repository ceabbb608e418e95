/*
 * Groups the model, view and presenter interfaces for a logistics list screen that also changes
 * delivery addresses. The model returns Flowable-wrapped BaseResponse results for paged logistics,
 * the address list and address changes. The presenter exposes matching request methods, and the
 * view declares result callbacks.
 */
package com.i61.aicourse.contract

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

/**
 *
 * @ClassName:      LogisticsListContract
 * @PackageName:    com.i61.aicourse.contract
 * @Description:   物流列表
 */
interface LogisticsListContract {
    interface Model : IModel {
        fun logisticsList(request: PageRequest): Flowable<BaseResponse<ExpressListResponse>>

        fun addressList(): Flowable<BaseResponse<AddressListResponse>>

        fun changeAddressType(request: ChangeAddressRequest?): Flowable<BaseResponse<Any>>
    }

    interface View : BaseView {
        /**
         * Default empty bodies make these callbacks optional for implementers; addressListSuccess
         * is the only one that must be overridden.
         */
        fun logisticsListSuccess(data: ExpressListResponse?, nextPage: Int) {}
        fun logisticsListMoreSuccess(data: ExpressListResponse?, nextPage: Int) {}
        fun addressListSuccess(list: List<AddressResponse>?)
        fun updateOrderAddressSuccess() {}
    }

    interface Presenter : IPresenter {
        /**
         * refresh is passed alongside the page request, while the view has separate first-load and
         * load-more callbacks.
         */
        fun logisticsList(request: PageRequest, refresh: Boolean)
        fun addressList()
        /**
         * Takes an address id and a flag, whereas the model call takes a nullable
         * ChangeAddressRequest.
         */
        fun changeAddressType(addressId: Long, defaultAddress: Int)
    }
}
