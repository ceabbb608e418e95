/*
 * Loads the unlocked theme course list and sends lesson status updates through its own
 * ThemeCourseModel field, both run by the base execute. The list result goes to
 * ThemeCourseContract.View, status updates never reach the view, and neither request shows a
 * progress dialog.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.LogUtil
import com.i61.ailesson.common.network.entity.ThemeCourseRequest
import com.i61.ailesson.common.network.entity.ThemeCourseResponse
import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.ThemeCourseContract
import com.i61.ailesson.mvp.model.ThemeCourseModel
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse
import com.i61.base.listener.NetworkCallback

class ThemeCoursePresenter(rootView: ThemeCourseContract.View?) :
    WrapPresenter<ThemeCourseContract.Model, ThemeCourseContract.View>(rootView), ThemeCourseContract.Presenter {

    private val themeModel = ThemeCourseModel()

    override fun getUnLockThemeCourseList(request: ThemeCourseRequest) {
        execute(themeModel.getUnLockThemeCourseList(request), object : NetworkCallback<ThemeCourseResponse> {
            override fun onSuccess(data: ThemeCourseResponse?) {
                if (data != null) {
                    // The original request is handed back to the view together with the response.
                    view?.getUnLockThemeCourseListSuccess(data, request)
                }
            }

            // Network and business failures are both logged with code and message and lead to the
            // same onNetworkFailUI call.
            override fun onNetworkFail(code: Int, message: String?) {
                LogUtil.log(
                    "NETWORK",
                    "ThemeCoursePresenter getUnLockThemeCourseList.onBizFail.code: $code ,message: $message"
                )
                view?.onNetworkFailUI()
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                LogUtil.log("NETWORK", "ThemeCoursePresenter getUnLockThemeCourseList.onBizFail.code: $code ,message: $message")
                view?.onNetworkFailUI()
            }

            override fun onComplete() {

            }

        })
    }

    override fun updateLessonStatus(request: UpdateLessonStatusRequest) {
        execute(themeModel.updateLessonStatus(request), object : NetworkCallback<UpdateLessonStatusResponse> {
            // Success needs no handling, and only business failures are logged, at error level,
            // with code, message and extra.
            override fun onSuccess(data: UpdateLessonStatusResponse?) {
            }

            override fun onBizFail(code: Int, message: String, extra: Any) {
                LogUtil.error("NETWORK", "updateLessonStatus code:" + code + " ,msg:" + message + ",extra:" + extra)
            }

            override fun onComplete() {

            }

        })
    }
}
