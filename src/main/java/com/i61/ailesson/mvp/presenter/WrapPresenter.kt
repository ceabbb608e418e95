/*
 * Presenter base that catches two business error codes before the default handling. For either
 * code it deletes the stored user info, shows the server message as a centered toast, logs the
 * event and opens phone login. Every other code goes to the parent's interceptBizHandler.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.airouter.AppRouter
import com.i61.base.manager.UserInfoManager
import com.i61.base.mvp.BasePresenter
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.network.NetworkConstants
import com.i61.base.util.StringUtils
import com.i61.base.util.ToastUtil

open class WrapPresenter<M : IModel?, V : BaseView?>(rootView: V?) :
    BasePresenter<M, V>(rootView) {
    // Codes 1502 and 40101 clear the user info and send the user back to login
    override fun interceptBizHandler(code: Int, t: Throwable?, msg: String?) {
        when (code) {
            NetworkConstants.BIZ_CODE_ERROR_1502 -> {
                // The extra log line is written only when the stored user has a non-empty access
                // token; the cleanup and the redirect below run either way.
                if (UserInfoManager.getInstance().getUserInfo() != null &&
                    !StringUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getAccessToken())) {
                    LogUtil.log("NETWORK", "WrapPresenter 1502 >>> ***")
                }
                UserInfoManager.getInstance().deleteUserInfo()
                // A null message is shown as empty toast text instead of skipping the toast.
                ToastUtil.showCenter(ContextHolder.getContext(),  msg ?: "")
                LogUtil.log("NETWORK", "WrapPresenter 服务端code=1502，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            // Same steps as the 1502 branch, with only the log text differing.
            NetworkConstants.BIZ_CODE_ERROR_40101 -> {
                if (UserInfoManager.getInstance().getUserInfo() != null &&
                    !StringUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getAccessToken())) {
                    LogUtil.log("NETWORK", "WrapPresenter 40101 >>> ***")
                }
                UserInfoManager.getInstance().deleteUserInfo()
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log("NETWORK", "WrapPresenter 服务端code=40101，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            else -> super.interceptBizHandler(code, t, msg)
        }
    }
}
