/*
 * Fetches the detail of one homework by id and passes it to MyWorkDetailContract.View, showing a
 * progress dialog while the MyWorkDetailModel request set in init runs through the base execute.
 * Only a non-null success reaches the view, and a business failure does nothing beyond the dialog
 * closing in onComplete.
 */
package com.i61.ailesson.mvp.presenter

import com.i61.ailesson.mvp.base.WrapPresenter
import com.i61.ailesson.mvp.contract.MyWorkDetailContract
import com.i61.ailesson.mvp.model.MyWorkDetailModel
import com.i61.aiutil.entity.net.request.MyWorkDetailRequest
import com.i61.aiutil.entity.net.response.MyWorkDetailResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.util.ProgressUtil2

class MyWorkDetailPresenter(rootView: MyWorkDetailContract.View) :
    WrapPresenter<MyWorkDetailContract.Model, MyWorkDetailContract.View>(rootView), MyWorkDetailContract.Presenter {
    init {
        model = MyWorkDetailModel()
    }

    override fun getMyWorkDetail(homeWorkId: Long) {
        // With no view, nothing is shown or requested.
        view?.let { currentUI ->
            ProgressUtil2.showProgressDialog(currentUI.getContext())
            model?.let { m ->
                execute(m.getMyWorkDetail(MyWorkDetailRequest(homeWorkId)), object : NetworkCallback<MyWorkDetailResponse> {
                    override fun onSuccess(data: MyWorkDetailResponse?) {
                        view?.let {
                            if (data != null) {
                                it.getMyWorkDetailSucceed(data)
                            }
                        }
                    }

                    // Left empty, so the user gets no message and sees only the dialog close.
                    override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    }

                    override fun onComplete() {
                        ProgressUtil2.dismissProgressDialog()
                    }
                })
            }
        }
    }

}
