/*
 * Groups the three roles of the AR camera MVP screen. The Model returns RxJava Flowables of
 * BaseResponse for each request; ARCameraPresenter hands them to execute and, by outcome, calls
 * the matching succeed or failed method on the View. Each Presenter method pairs with the Model
 * method of the same name, the presenter building request objects such as the red-dot request from
 * a raw user id.
 */
package com.i61.ailesson.ar.mvp;

import com.i61.ailesson.ar.entity.net.request.UserARCameraRedDotMsgRequest;
import com.i61.ailesson.ar.entity.net.response.UserARCameraRedDotMsgResponse;
import com.i61.ailesson.ar.entity.net.response.UserArCameraRecommendMsgResponse;
import com.i61.ailesson.ar.entity.net.response.UserAwards;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public interface ARCameraContract {
    interface View extends BaseView {

        void getUserARCameraRedDotSucceed(UserARCameraRedDotMsgResponse response);

        /**
         * The presenter calls this only on a business failure of the red-dot request; its network
         * failures are just logged.
         */
        void getUserARCameraRedDotFailed();

        void getRecommendMsgFromARSucceed(UserArCameraRecommendMsgResponse response);

        void getRecommendMsgFromARFailed();

        /** AR识别获取用户AR相机系统课导购语料 接口 - 业务失败 */
        void getRecommendMsgFromARBizFailed(int errorCode, String msg, Object data);

        /**
         * 网络错误 UI
         */
        @Override
        void onNetworkFailUI();

        /**
         * 业务错误提示付费 UI
         */
        @Override
        void showPayAttentionPurchaseUI();

        /**
         * Receives the untyped payload of the update call as it arrives.
         */
        void updateAllUnreadRedDotSucceed(Object data);

        void updateAllUnreadRedDotFailed();
    }

    interface Model extends IModel {

        Flowable<BaseResponse<UserARCameraRedDotMsgResponse>> getUserArCameraRedDotMsg(UserARCameraRedDotMsgRequest request);

        Flowable<BaseResponse<UserArCameraRecommendMsgResponse>> getRecommendMsg(String request);

        //识别关键字加币接口
        Flowable<BaseResponse<UserAwards>> distinguishAR(String keyword);

        Flowable<BaseResponse<Object>> updateAllUnreadRedDot();
    }

    interface Presenter extends IPresenter {
        void getUserArCameraRedDotMsg(long userId);

        void getRecommendMsg(String name);

        //识别关键字加币接口
        void distinguishAR(String keyword);
        void updateAllUnreadRedDot();
    }
}
