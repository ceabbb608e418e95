/*
 * Helpers for reaching customer service. callPhone opens the dialer with a number, starting it
 * from the current activity. initSdkChat starts the KfStartHelper chat SDK with the user's name
 * and id, using defaults where they are missing. Exceptions in either method are logged and not
 * thrown.
 */
package com.i61.aicourse.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.aicourse.R
import com.i61.base.base.ActivityManager
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.ResUtil
import com.i61.base.util.ToastUtil
import com.m7.imkfsdk.KfStartHelper

/*
 * 七陌客服初始化
 */
object KfManagerHelper {
    // 拨打电话问题
    fun callPhone(phoneNum: String?) {
        if (phoneNum.isNullOrEmpty()) {
            ToastUtil.showCenter(R.string.param_error)
            return
        }
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNum")
            // ACTION_DIAL only opens the dialer with the number filled in. Failures, such as
            // having no current activity or no dialer app, reach the catch below.
            ActivityManager.getCurrentActivity().startActivity(intent)
        } catch (e: java.lang.Exception) {
            LogUtil.log("callPhone tel:$phoneNum error:${e.message}")
        }
    }

    fun initSdkChat(activity: FragmentActivity) {
        try {
            val startHelper = KfStartHelper(activity)
            var name: String? = ""
            var id: String? = null
            val userInfo = UserInfoManager.getInstance().getUserInfo()
            if (userInfo != null) {
                name = userInfo.getName()
                id = userInfo.getUserId()
            }
            // The default parents name replaces a null or empty name. It also replaces the
            // placeholder string that stands for a user without a name.
            if (name.isNullOrEmpty() || userInfo?.getName().equals(ResUtil.getString(ContextHolder.getContext(),R.string.user_center_no_user_name))) {
                name = ResUtil.getString(ContextHolder.getContext(),R.string.online_secive_default_parents)
            }
            // Only a missing user gets this fixed id. A user whose id is null keeps null.
            if (userInfo == null) {
                id = "000000"
            }
            startHelper.initSdkChat("YOUR_KF_ACCESS_ID", name, id)
        } catch (e: Exception) {
            LogUtil.log("initSdkChat error:${e.message}")
        }
    }
}
