/*
 * Declares the contract for showing one shipment's logistics detail. The Presenter takes an
 * express id, the Model returns an ExpressResponse wrapped in BaseResponse, and the View receives
 * that response on success.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.net.request.ExpressRequest;
import com.i61.aiutil.entity.net.response.ExpressResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public interface LogisticsContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {

        /**
         * 获取物流详情
         */
        void getExpress(long expressId);

    }

    //View层接口
    public interface View extends BaseView {
        void getExpressSuccess(ExpressResponse response);
    }

    // Model层接口
    public interface Model extends IModel {
        /**
         * Takes an ExpressRequest, not the raw long id that the Presenter's getExpress accepts.
         */
        Flowable<BaseResponse<ExpressResponse>> getExpressDetail(ExpressRequest request);
    }
}
