/*
 * Declares the contract for paying an order. The Presenter reads pay info from an Android Bundle
 * and starts payment from an Activity. The payment outcome goes to the IPayCallback passed in, not
 * to a View method, and the View only receives the loaded pay info.
 */
package com.i61.ailesson.mvp.contract;

import android.app.Activity;
import android.os.Bundle;

import com.i61.aiutil.entity.net.request.OrderPayRequest;
import com.i61.aiutil.entity.net.response.OrderPayResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;
import com.i61.payment.bean.response.PayInfoResponse;
import com.i61.payment.pay.IPayCallback;

import io.reactivex.rxjava3.core.Flowable;

public interface OrderPayContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {
        /**
         * 获取支付信息
         */
        void getOrderPayInfo(Bundle bundle);

        /**
         * 支付订单
         */
        void payOrder(Activity activity, String orderVersion, String payType, IPayCallback callback);

    }

    //View层接口
    public interface View extends BaseView {
        /**
         * Receives a PayInfoResponse from the payment package, which is a different type from the
         * OrderPayResponse returned by the Model's generateOrder.
         */
        void onOrderPayInfoSuccess(PayInfoResponse response);
    }

    // Model层接口
    public interface Model extends IModel {

        /**
         * This is the only Model call here; getOrderPayInfo has no Model counterpart in this
         * contract.
         */
        Flowable<BaseResponse<OrderPayResponse>> generateOrder(OrderPayRequest request);
    }
}
