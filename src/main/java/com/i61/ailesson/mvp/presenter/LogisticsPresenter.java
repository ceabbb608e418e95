/*
 * Fetches the detail of one express record by its id and passes it to the view. getExpress wraps
 * the id in an ExpressRequest and runs the model call through execute. Success goes to
 * getExpressSuccess, a business failure goes with its code to requestFailed, and a network failure
 * goes to showMessage.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.LogisticsContract;
import com.i61.ailesson.mvp.model.LogisticsModel;
import com.i61.aiutil.entity.net.request.ExpressRequest;
import com.i61.aiutil.entity.net.response.ExpressResponse;
import com.i61.base.listener.NetworkCallback;

public class LogisticsPresenter
        extends WrapPresenter<LogisticsContract.Model, LogisticsContract.View>
        implements LogisticsContract.Presenter {

    public LogisticsPresenter(LogisticsContract.View view) {
        super(view);
        model = new LogisticsModel();
    }

    @Override
    public void getExpress(long userExpressId) {
        ExpressRequest request = new ExpressRequest();
        request.setUserExpressId(userExpressId);
        execute(model.getExpressDetail(request), new NetworkCallback<ExpressResponse>() {
            @Override
            public void onSuccess(ExpressResponse result) {
                view.getExpressSuccess(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
                view.requestFailed(bizCode, msg);
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                view.showMessage(msg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
