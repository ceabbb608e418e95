/*
 * Keeps a single global loading dialog in loadingDialog. showLoading first dismisses any previous
 * dialog. It then builds a new one for the given activity, attaches either job cancellation or a
 * custom cancel listener, and shows it if the activity is still alive. dismissLoading hides the
 * dialog and forgets it.
 */
package com.calvevik.aicourse.sdk.utils

import android.app.Activity
import android.content.DialogInterface

import com.calvevik.aicourse.sdk.base.LoadingDialog

import kotlinx.coroutines.Job

private const val TAG = "LoadingDialogUtils"

/**
 * 用于全局加载等待弹窗
 */
object LoadingDialogUtils {

    private var loadingDialog: LoadingDialog? = null

    /**
     * 显示Loading
     *
     * @param loadingText    文本
     * @param job            网络请求Job，用于处理加载关闭取消网络请求
     * @param cancelListener 自定义取消事件
     */
    @JvmOverloads
    fun showLoading(
        activity: Activity,
        loadingText: String? = "",
        job: Job? = null,
        cancelListener: DialogInterface.OnCancelListener? = null
    ) {
        dismissLoading(activity)
        loadingDialog = LoadingDialog(activity, loadingText).apply {
            when {
                // A non-null job takes priority, so cancelListener is ignored when both are
                // passed.
                job != null -> setListener {
                    job.cancelRequest()
                }
                cancelListener != null -> setListener(cancelListener)
            }
        }
        // The dialog is not shown for a finishing or destroyed activity, although it is still kept
        // in loadingDialog.
        if (loadingDialog?.isShowing == false && !activity.isActivityDestroy()) {
            loadingDialog!!.show()
        }
    }

    /**
     * 关闭加载弹窗
     */
    fun dismissLoading(activity: Activity) {
        try {
            if (!activity.isActivityDestroy() && null != loadingDialog && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            // The reference is cleared even when the activity was already gone and dismiss was
            // skipped.
            loadingDialog = null
        } catch (ex: Exception) {
            LogUtil.info(TAG, "Dialog dismiss exception=${ex.message}")
        }
    }
}
