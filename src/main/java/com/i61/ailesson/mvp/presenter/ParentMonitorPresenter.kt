/*
 * Sends a parent monitor configuration through its own ParentMonitorModel field instead of the
 * base model, and reports the result to ParentMonitorContract.View without a progress dialog.
 */
package com.i61.ailesson.mvp.presenter

import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.ParentMonitorContract
import com.i61.ailesson.mvp.model.ParentMonitorModel
import com.i61.aiutil.entity.net.request.ParentMonitorConfigRequest
import com.i61.base.listener.NetworkCallback

class ParentMonitorPresenter(rootView: ParentMonitorContract.View?) :
    WrapPresenter<ParentMonitorContract.Model, ParentMonitorContract.View>(rootView), ParentMonitorContract.Presenter {

    private val parentMonitorModel = ParentMonitorModel()

    override fun setMonitorConfig(monitorConfig: ParentMonitorConfigRequest) {
        execute(parentMonitorModel.setMonitorConfig(monitorConfig), object : NetworkCallback<Any> {
            override fun onSuccess(data: Any?) {
                // The server's data is ignored, and the view gets back the configuration that was
                // sent.
                view?.setMonitorConfigSuccess(monitorConfig)
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                // Business failures show the server's message as it is.
                view?.showMessage(message)
            }

            override fun onComplete() {

            }

        })

    }

}
