/*
 * Presenter for a works screen: it loads course-category tabs, the user's works for one category,
 * single and multi homework share content, and a share QR code image, and hands each result to
 * MineWorksContract.View. Four requests go through the base execute with a NetworkCallback over
 * the MineWorksModel set in init. The QR code request goes straight through OkHttp. Each method
 * needs a view first, shows a progress dialog, and closes it when the call ends.
 */
package com.i61.ailesson.mvp.presenter

import android.graphics.BitmapFactory

import com.braririo.log.LogUtil
import com.braririo.util.AppConfig
import com.braririo.util.RequestBodyUtil
import com.i61.ailesson.R
import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.MineWorksContract
import com.i61.ailesson.mvp.model.MineWorksModel
import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.WorksTabDataResponse
import com.i61.aiutil.entity.net.request.ShareQRCodeRequest
import com.i61.aiutil.entity.net.request.UserWorkV2Request
import com.i61.aiutil.entity.net.response.MineWorksResp
import com.i61.base.listener.NetworkCallback
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.ProgressUtil2

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class MineWorksPresenter(rootView: MineWorksContract.View?) :
    WrapPresenter<MineWorksContract.Model, MineWorksContract.View>(rootView), MineWorksContract.Presenter {

    /**
     * The request methods read this model through model?, so it has to be set before any of them
     * run.
     */
    init {
        model = MineWorksModel()
    }

    override fun courseCategoryList() {
        // Without a view there is no context for the dialog, so nothing is requested. The
        // callbacks re-read view instead of using this capture, so they act on whatever view the
        // presenter holds when the response arrives.
        val currentView = view ?: return
        ProgressUtil2.showProgressDialog(currentView.getContext())
        execute(model?.courseCategoryList(), object : NetworkCallback<List<WorksTabDataResponse>> {
            override fun onSuccess(data: List<WorksTabDataResponse>?) {
                // A success that carries null data only closes the dialog, and the view is not
                // told.
                if (data != null) {
                    view?.getWorksTabDataSuccess(data)
                }
            }

            override fun onNetworkFail(code: Int, message: String?) {
                // When the server sends no message this falls back to the net_error string, and
                // business failures below use the same fallback.
                view?.let { it.showMessage(message ?: it.getContext().getString(R.string.net_error)) }
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                view?.let { it.showMessage(message ?: it.getContext().getString(R.string.net_error)) }
            }

            override fun onComplete() {
                ProgressUtil2.dismissProgressDialog()
            }
        })
    }

    override fun getHomeworkShare(id: Long, customUri: String?, shareText: String?) {
        val currentView = view ?: return
        ProgressUtil2.showProgressDialogWithData(currentView.getContext())
        // customUri goes to the model, but shareText never leaves the presenter and is handed back
        // to the view together with the server data.
        execute(model?.getHomeworkShare(id, customUri), object : NetworkCallback<HomeworkShareDataResponse> {
            override fun onSuccess(data: HomeworkShareDataResponse?) {
                if (data != null) {
                    view?.getShareContentSuccess(data, shareText)
                }
            }

            override fun onNetworkFail(code: Int, message: String?) {
                view?.let { it.showMessage(message ?: it.getContext().getString(R.string.net_error)) }
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                view?.let { it.showMessage(message ?: it.getContext().getString(R.string.net_error)) }
            }

            override fun onComplete() {
                ProgressUtil2.dismissProgressDialog()
            }
        })
    }

    override fun getMultiHomeworkShare(courseId: Long, userCourseId: Long) {
        val currentView = view ?: return
        ProgressUtil2.showProgressDialogWithData(currentView.getContext())
        execute(model?.getMultiHomeworkShare(courseId, userCourseId), object : NetworkCallback<MultiHomeworkShareDataResponse> {
            override fun onSuccess(data: MultiHomeworkShareDataResponse?) {
                if (data != null) {
                    view?.getMultiShareContentSuccess(data)
                }
            }

            override fun onNetworkFail(code: Int, message: String?) {
                view?.let { it.showMessage(message ?: it.getContext().getString(R.string.net_error)) }
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                view?.let { it.showMessage(message ?: it.getContext().getString(R.string.net_error)) }
            }

            override fun onComplete() {
                ProgressUtil2.dismissProgressDialog()
            }
        })
    }

    /**
     * Skips the model and execute and posts a ShareQRCodeRequest with check_path false and scene
     * built from the id (42 gives "homeworkIdCode=42"), with the user's access token in the
     * user-auth header.
     */
    override fun getShareQRCode(homeworkIdCode: Long, shareData: HomeworkShareDataResponse?, shareTitle: String?) {
        val currentView = view ?: return
        ProgressUtil2.showProgressDialogWithData(currentView.getContext())
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(AppConfig.getBaseUrl() + "/pjx-wx/o/wx/mini/getShareQRCode")
            .post(RequestBodyUtil.createJsonRequestBody(ShareQRCodeRequest(
                check_path = false, scene = "homeworkIdCode=$homeworkIdCode"
            )))
            .addHeader("user-auth", UserInfoManager.getInstance().userInfo.accessToken)
            .build()
        // enqueue is asynchronous, so the dialog stays up until one of these callbacks closes it,
        // and OkHttp calls them on its own worker thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.log("NETWORK", "MineWorksPresenter getShareQRCode接口调用失败--" + e.message)
                ProgressUtil2.dismissProgressDialog()
                // A failed call still goes to the view through the success method with a null
                // bitmap.
                view?.getShareQRCodeSuccess(null, shareData, shareTitle)
            }

            override fun onResponse(call: Call, response: Response) {
                ProgressUtil2.dismissProgressDialog()
                // The body is decoded whatever the HTTP status, and a body that is missing or is
                // not an image gives a null bitmap.
                val inputStream = response.body()?.byteStream()
                val bitmap = BitmapFactory.decodeStream(inputStream)
                view?.getShareQRCodeSuccess(bitmap, shareData, shareTitle)
            }
        })
    }
    override fun getUserWorkV2(courseCategoryId: Long) {
        // If view or its context is null, the elvis returns before any dialog or request.
        view?.getContext()?.let { context ->
            ProgressUtil2.showProgressDialogWithData(context)
        } ?: return
        // With no model, the run branch closes the dialog that was just opened, since no
        // onComplete will come.
        model?.let { m ->
            execute(m.getUserWorkV3(UserWorkV2Request(courseCategoryId)), object : NetworkCallback<MineWorksResp> {

                override fun onSuccess(data: MineWorksResp?) {
                    // Unlike the methods above, null data is passed on, and failure messages go to
                    // showMessage as they are, with no net_error fallback.
                    view?.updateMineWorkUI(data)
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    view?.showMessage(message)
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.showMessage(message)
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }

            })
        } ?: run { ProgressUtil2.dismissProgressDialog() }
    }
}
