/*
 * Declares the contract for a single order's screen. The Presenter loads the express list for an
 * order number, loads the user's addresses and changes the order's delivery address. Each request
 * has one success callback on the View and one Flowable-returning call on the Model, and no
 * failure callbacks are declared.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.net.request.ExpressListRequest;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface OrderContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {

        /**
         * 获取快递列表
         */
        void getExpressList(String orderNo);

        /**
         * 获取地址列表
         */
        void getAddressList();

        /**
         * 修改地址
         */
        void updateOrderAddress(long fieldVid, String addressVid);
    }

    //View层接口
    public interface View extends BaseView {
        void getExpressListSuccess(ExpressListResponse expressListResponse);

        /**
         * The View gets the unwrapped list, while the Model's getAddressList returns an
         * AddressListResponse.
         */
        void getAddressListSuccess(List<AddressResponse> addressData);

        /**
         * This has no arguments, which matches the BaseResponse<Object> payload of the Model's
         * updateOrderAddress.
         */
        void updateOrderAddressSuccess();

    }

    // Model层接口
    public interface Model extends IModel {
        Flowable<BaseResponse<ExpressListResponse>> getExpressList(ExpressListRequest request);

        Flowable<BaseResponse<AddressListResponse>> getAddressList();

        /**
         * Takes one OrderAddressRequest in place of the separate fieldVid and addressVid that the
         * Presenter receives.
         */
        Flowable<BaseResponse<Object>> updateOrderAddress(OrderAddressRequest request);
    }
}
