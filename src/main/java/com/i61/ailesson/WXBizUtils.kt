/*
 * Launches a WeChat mini program through WXShareCore. It first checks that the user name and path
 * are non-empty and shows a toast otherwise.
 */
package com.i61.ailesson

import com.blankj.utilcode.util.Utils
import com.i61.ailesson.share.WXMiniProgramModel
import com.i61.ailesson.share.WXShareCore
import com.i61.base.util.ToastUtil

object WXBizUtils {
     var requestToMiniProgram = false
    fun launchMiniProgram(userName: String?, path: String?, env: String?) {
        if (userName == null || userName.isEmpty() || path == null || path.isEmpty()) {
            ToastUtil.show(Utils.getApp(), "小程序参数错误")
            return
        }
        val miniProgramModel = WXMiniProgramModel()
        miniProgramModel.mUserName = userName
        miniProgramModel.mPath = path
        if (env != null) {
            // "preview" maps to type 2, "test" to 1, and any other value to 0. A null env leaves
            // the model's default type unchanged.
            miniProgramModel.mMiniProgramType = when (env) {
                "preview" -> 2
                "test" -> 1
                else -> 0
            }
        }
        WXShareCore.get().launchMiniProgram(miniProgramModel, null)
    }
}
