/*
 * Extends the base presenter's business-error hook so that two server codes sign the user out. For
 * 1502 or 40101 it logs, deletes the stored user info, shows the server message centred (an empty
 * string when msg is null) and opens phone login. Every other code is passed to the base handler
 * unchanged.
 */
package com.i61.ailesson.mvp.base

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.airouter.AppRouter
import com.i61.base.manager.UserInfoManager
import com.i61.base.mvp.BasePresenter
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.util.ToastUtil

open class WrapPresenter<M : IModel, V : BaseView>(rootView: V) : BasePresenter<M, V>(rootView) {

    override fun interceptBizHandler(code: Int, t: Throwable?, msg: String?) {
        when (code) {
            // 清除登录信息并跳转登录
            1502 -> {
                LogUtil.log("NETWORK", "presenter 1502")
                UserInfoManager.getInstance().deleteUserInfo()
                // The toast is shown before routing, so the message is raised while the current
                // screen is still in front.
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log("NETWORK", "base 服务端code=1502，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            // Handled exactly like 1502, step for step; only the log text differs.
            40101 -> {
                LogUtil.log("NETWORK", "presenter 40101")
                UserInfoManager.getInstance().deleteUserInfo()
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log("NETWORK", "base 服务端code=40101，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            else -> {
                super.interceptBizHandler(code, t, msg)
            }
        }
    }
}
