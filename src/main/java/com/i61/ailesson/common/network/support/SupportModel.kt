/*
 * Wraps the SupportApi Retrofit service for the area-info request. The service is built lazily on
 * first use, and each request is subscribed through one shared helper that sets the threading.
 */
package com.i61.ailesson.common.network.support

import com.i61.aiutil.entity.net.response.AreaInfoResp
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.IPresenter
import com.i61.payment.http.ResultCallBack
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableSubscriber
import io.reactivex.rxjava3.schedulers.Schedulers

class SupportModel: BaseModel<IPresenter>() {

    private val mApi by lazy {
        createService(SupportApi::class.java)
    }

    /**
     * Network work and disposal run on the IO scheduler, while the subscriber's callbacks are
     * delivered on the Android main thread.
     */
    private fun<T : Any> toSubscribe(flowable: Flowable<T>, subscriber: FlowableSubscriber<T>) {
        flowable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getCurrAreaInfo(callback: ResultCallBack<AreaInfoResp>) {
        toSubscribe(mApi.getCurrAreaInfo(), callback)
    }
}
