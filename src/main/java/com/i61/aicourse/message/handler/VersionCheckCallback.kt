/*
 * Acts on a version check result. It shows a toast when the app is already the latest. Otherwise
 * it starts a download when a URL is present. A null response or an empty URL does nothing, and
 * errors are only logged.
 */
package com.i61.aicourse.message.handler

import android.text.TextUtils
import com.braririo.log.LogUtil
import com.i61.aicourse.R
import com.i61.aiutil.utils.AppDownloadHelper
import com.i61.base.network.response.CheckRsp
import com.i61.base.util.ActionExCallback
import com.i61.base.util.ToastUtil

class VersionCheckCallback : ActionExCallback<CheckRsp?> {
    override fun onActionDone(resp: CheckRsp?) {
        if (resp?.isCurrentLatest == true) {
            ToastUtil.showCenter(R.string.app_update_version_latest)
        } else if (!TextUtils.isEmpty(resp?.downloadUrl)) {
            // resp cannot be null here, because TextUtils.isEmpty returns true for null.
            AppDownloadHelper.get().downloadAppNewVersion(resp!!.downloadUrl)
        }
    }

    override fun onError(error: Throwable) {
        LogUtil.log("check download error : ${error.message}")
    }
}
