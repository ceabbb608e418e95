/*
 * Gathers payment parameters for an order, asks Payments for pay info, and then starts a payment
 * on one of three channels. getOrderPayInfo copies six Bundle values into mPayParams and builds a
 * PayInfoRequest from them. On response code 0 with data, it stores mchOrderNo and payOrderNo from
 * the reply and then informs the view. payOrder reads mPayParams to build a DoPayRequest, so it
 * depends on getOrderPayInfo having succeeded first; before that, mchOrderNo reads as null. This
 * presenter extends BasePresenter and subscribes with RxJava directly instead of using execute.
 */
package com.i61.ailesson.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.ailesson.mvp.contract.OrderPayContract;
import com.i61.ailesson.mvp.model.OrderPayModel;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.mvp.BasePresenter;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.RxLifecycleUtils;
import com.i61.payment.Payments;
import com.i61.payment.bean.request.DoPayRequest;
import com.i61.payment.bean.request.PayInfoRequest;
import com.i61.payment.bean.response.PayInfoResponse;
import com.i61.payment.http.ApiResponse;
import com.i61.payment.pay.IPayCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

public class OrderPayPresenter extends BasePresenter<OrderPayContract.Model, OrderPayContract.View> implements OrderPayContract.Presenter{
    /**
     * The two methods share this map: getOrderPayInfo writes keys from the Bundle and from the
     * reply, and payOrder reads them back. A key missing from the Bundle is stored with a null
     * value, and get returns null for any key that was never written.
     */
    private HashMap<String, String> mPayParams = new HashMap<>();

    public OrderPayPresenter(OrderPayContract.View view) {
        super(view);
        model = new OrderPayModel();
    }

    @Override
    public void getOrderPayInfo(Bundle bundle) {
        mPayParams.put("mchNo", bundle.getString("mchNo"));
        mPayParams.put("mchUserId", bundle.getString("mchUserId"));
        mPayParams.put("payOrderNo", bundle.getString("payOrderNo"));
        mPayParams.put("randomStr", bundle.getString("randomStr"));
        mPayParams.put("sign", bundle.getString("sign"));
        mPayParams.put("wechatAppId", bundle.getString("wechatAppId"));

        // productCode is fixed to "APP". The other fields are read from the map that was just
        // filled, not directly from the Bundle.
        PayInfoRequest request = new PayInfoRequest();
        request.setMchNo(mPayParams.get("mchNo"));
        request.setRandomStr(mPayParams.get("randomStr"));
        request.setSign(mPayParams.get("sign"));
        request.setProductCode("APP");
        request.setMchOrderNo(mPayParams.get("mchNo"));
        request.setMchUserId(mPayParams.get("mchUserId"));
        request.setPayOrderNo(mPayParams.get("payOrderNo"));
        ProgressUtil2.showProgressDialog(view.getContext());
        // The call is bound to the view's destroy event. It runs on the io scheduler and delivers
        // on the main thread, so the callbacks can touch view.
        Payments.INSTANCE.payInfo(request).compose(RxLifecycleUtils.bindToLifecycleDestroy(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<ApiResponse<PayInfoResponse>>() {
                    @Override
                    public void onSuccess(ApiResponse<PayInfoResponse> payInfoResponseApiResponse) {
                        // The whole response is logged as JSON before its code is checked.
                        LogUtil.log("NETWORK", String.format(Locale.US, "OrderPayPresenter onSuccess call Response data=%s !", GsonUtils.toJson(payInfoResponseApiResponse)));
                        // Only code 0 with non-null data updates the map and calls the view. Any
                        // other code, or null data, ends after the log line, and closing the
                        // dialog is left to onComplete.
                        if (payInfoResponseApiResponse.getMCode() == 0) {
                            PayInfoResponse payInfoResponse = payInfoResponseApiResponse.getMData();
                            if (payInfoResponse != null) {
                                mPayParams.put("mchOrderNo", payInfoResponse.getMchOrderNo());
                                // This overwrites the payOrderNo taken from the Bundle, so
                                // payOrder sends the value from the reply.
                                mPayParams.put("payOrderNo", payInfoResponse.getPayOrderNo());
                                view.onOrderPayInfoSuccess(payInfoResponse);
                            }
                        }
                    }

                    @Override
                    public void onBizFail(int code, Throwable throwable) {
                        LogUtil.log("NETWORK", String.format(Locale.US, "OrderPayPresenter onBizFail call code=%d, Throwable=%s!", code, throwable.getMessage()));
                    }

                    @Override
                    public void onNetworkFail(int code, String throwable) {
                        LogUtil.log("NETWORK", String.format(Locale.US, "OrderPayPresenter onNetworkFail call code=%d, Throwable=%s!", code, throwable));
                    }

                    @Override
                    public void onComplete() {
                        ProgressUtil2.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void payOrder(Activity activity, String payWay, String periodNum, IPayCallback payListener) {
        DoPayRequest request = new DoPayRequest();
        request.setMchNo(mPayParams.get("mchNo"));
        request.setSign(mPayParams.get("sign"));
        request.setRandomStr(mPayParams.get("randomStr"));
        request.setAppid("YOUR_WECHAT_APP_ID");
        request.setPayType(payWay);
        request.setMchUserId(mPayParams.get("mchUserId"));
        request.setMchOrderNo(mPayParams.get("mchOrderNo"));
        request.setPayOrderNo(mPayParams.get("payOrderNo"));
        switch (payWay) {
            case "ALIPAY-APP":
                Payments.INSTANCE.toALiPay(activity, request, payListener);
                break;
            case "WECHAT-APP":
                Payments.INSTANCE.toWxPay(activity, request, payListener);
                break;
            case "HUABEI-APP":
                // Only this case sets periodNum; the other two channels send the request without a
                // period.
                request.setPeriod(periodNum);
                Payments.INSTANCE.toALiPay(activity, request, payListener);
                break;
        }
    }
}
