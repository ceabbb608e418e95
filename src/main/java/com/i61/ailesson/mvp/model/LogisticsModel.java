/*
 * Fetches one shipment's detail for the logistics presenter. The ExpressRequest is wrapped by
 * toJsonRequestBody and posted through a LogisticsService proxy created on each call, and the
 * Flowable goes back unsubscribed.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.LogisticsService;
import com.i61.ailesson.mvp.contract.LogisticsContract;
import com.i61.aiutil.entity.net.request.ExpressRequest;
import com.i61.aiutil.entity.net.response.ExpressResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 物流Model层实现
 */
public class LogisticsModel extends BaseModel implements LogisticsContract.Model {

    @Override
    public void onDestroy() {
    }

    @Override
    public Flowable<BaseResponse<ExpressResponse>> getExpressDetail(ExpressRequest expressRequest) {
        return createApi(LogisticsService.class).getExpressDetail(toJsonRequestBody(expressRequest));
    }

}
