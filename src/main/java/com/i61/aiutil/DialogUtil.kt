package com.i61.aiutil

import android.content.Context
import com.i61.base.util.PermissionHelper

object DialogUtil {

    /** Explains a denied permission and offers the app's system settings page. */
    @JvmStatic
    fun showPermissionSettingDialog(context: Context, content: String?) {
        PermissionHelper.showPermissionSettingDialog(context, content)
    }
}
