/*
 * Describes a QR-code share request as an immutable BaseRequest with preset defaults.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.braririo.util.AppConfig
import com.i61.base.mvp.BaseRequest

/**
 * env_version is "trial" when AppConfig.isDebug() returns true, else "release".
 */
@Keep
data class ShareQRCodeRequest(
    val check_path: Boolean = true,
    val env_version: String = if (AppConfig.isDebug() || "production" == "preRelease") {
        "trial"
    } else {
        "release"
    },
    val page: String = "subpages/comment/index",
    val scene: String? = null,
) : BaseRequest()
