/*
 * Asks the backend whether an app update is available and hands the result to a callback.
 */
package com.i61.aiutil.model

import com.i61.aiutil.entity.net.request.AppUpdateRequest
import com.i61.base.application.BaseAppApplication
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.CheckRsp
import com.i61.base.service.CommonService
import com.i61.base.util.ActionExCallback
import com.i61.base.util.AppUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CommonModel : BaseModel<IPresenter>() {

    var mApi: CommonService = createService(CommonService::class.java)

    /**
     * The request carries the fixed id 10001 and the installed version code. The call runs on the
     * RxJava io scheduler and delivers on the Android main thread. onActionDone gets only the
     * response's data field, which may be null, and any failure goes to onError.
     */
    fun requestUpdate(callback: ActionExCallback<CheckRsp?>) {
        mApi.checkUpdateV2(createRequestBody(AppUpdateRequest(10001, AppUtils.getVersionCode(BaseAppApplication.getContext()))))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> callback.onActionDone(response.data)},
                { e -> callback.onError(e)})
    }
}
