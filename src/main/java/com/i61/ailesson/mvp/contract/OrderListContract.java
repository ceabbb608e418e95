/*
 * Declares the contract for the order list screen. The Presenter loads the orders, loads the
 * user's addresses and changes an order's address. The View has one success callback for each
 * request, and the Model returns a Flowable of BaseResponse for each server call.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.beans.OrderData;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.OrderListResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface OrderListContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {

        /**
         * 订单列表
         */
        void getOrderList();

        /**
         * 获取地址列表
         */
        void getAddressList();

        /**
         * 修改地址
         */
        void updateOrderAddress(long orderId, String addressVid);
    }

    //View层接口
    public interface View extends BaseView {

        /**
         * The orders arrive as OrderData items, while the Model's getOrderList yields an
         * OrderListResponse wrapper.
         */
        void getOrderListSuccess(List<OrderData> orderList);
        void getAddressListSuccess(List<AddressResponse> addressData);
        void updateOrderAddressSuccess();
    }

    // Model层接口
    public interface Model extends IModel {
        Flowable<BaseResponse<OrderListResponse>> getOrderList();
        Flowable<BaseResponse<AddressListResponse>> getAddressList();
        /**
         * This uses the same OrderAddressRequest as OrderContract, but here the Presenter
         * identifies the order by orderId.
         */
        Flowable<BaseResponse<Object>> updateOrderAddress(OrderAddressRequest request);
    }
}
