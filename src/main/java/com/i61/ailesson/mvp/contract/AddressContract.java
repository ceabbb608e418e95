/*
 * Declares the MVP contract for the address feature. It has a Presenter whose void methods start
 * the list, save, delete, risk-check, order-update and QR-code requests, and a View with one
 * success callback for each request. It also has a Model that returns each server call as a
 * Flowable of BaseResponse. The Presenter methods return nothing, so their results can only reach
 * the screen through the View callbacks, and no failure callbacks are declared here.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.net.request.AddressRequest;
import com.i61.aiutil.entity.net.request.CheckRiskAddressRequest;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.aiutil.entity.net.response.QRCodeResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

/**
 * 描述: 地址相关协议
 */
public interface AddressContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {
        /**
         * 地址列表
         */
        void getAddressList();

        /**
         * 编辑、添加地址
         */
        void modifyUserAddress(AddressRequest request);

        /**
         * 删除地址
         */
        void deleteUserAddress(AddressRequest request);

        /**
         * 风控校验地址
         */
        void checkRiskAddress(CheckRiskAddressRequest request);

        /**
         * 订单更新地址
         */
        void updateOrderAddress(AddressRequest request);

        /**
         * 获取二维码
         */
        void getQRCode(String fieldPath,int businessVid);
    }

    //View层接口
    public interface View extends BaseView {
        /**
         * The View receives a plain list of addresses, while the Model's getAddressList yields an
         * AddressListResponse wrapper instead.
         */
        void getAddressListSuccess(List<AddressResponse> list);

        void saveAddressSuccess(AddressEditResponse response);

        /**
         * This callback carries no data, which matches the BaseResponse<Object> payload of
         * deleteUserAddress in the Model; updateOrderAddressSuccess is the same.
         */
        void deleteAddressSuccess();

        void checkRiskAddressSuccess(CheckRiskAddressResponse response);

        void updateOrderAddressSuccess();

        void getQRCodeSuccess(QRCodeResponse response);
    }

    // Model层接口
    public interface Model extends IModel {
        Flowable<BaseResponse<AddressListResponse>> getAddressList();

        /**
         * The same AddressRequest type serves both editing and adding, and the saved address comes
         * back as an AddressEditResponse.
         */
        Flowable<BaseResponse<AddressEditResponse>> modifyUserAddress(AddressRequest request);

        Flowable<BaseResponse<Object>> deleteUserAddress(AddressRequest request);

        Flowable<BaseResponse<CheckRiskAddressResponse>> checkRiskAddress(CheckRiskAddressRequest request);

        Flowable<BaseResponse<Object>> updateOrderAddress(AddressRequest request);

        /**
         * Takes an OrderAddressRequest, whereas the Presenter's getQRCode takes a field path
         * string and a businessVid int.
         */
        Flowable<BaseResponse<QRCodeResponse>> getQRCode(OrderAddressRequest request);
    }
}
