/*
 * Public entry points that save or clear credentials through UserInfoManager and gate opening a
 * course on them. login and openAiCourse validate input first and report failures synchronously
 * through the listener. openAiCourse also refuses while the user is a tourist, then passes the
 * listener to AiCourseHelper, which decides the outcome.
 */
package com.calvevik.aicourse.sdk.api

import android.app.Activity
import com.calvevik.aicourse.sdk.base.UserInfoManager
import com.calvevik.aicourse.sdk.cache.AiCourseHelper

/**
 * 对外提供的API
 */
class XDTAiCourseAPI private constructor() {

    companion object {

        /**
         * One shared instance, created on first access under a lock.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            XDTAiCourseAPI()
        }
    }

    /**
     * 登录接口：用来传递登录信息
     *
     * @param xdtUserId：用户id
     * @param xdtToken：用户token
     * @param listener：执行成功或者失败回调
     */
    fun login(xdtUserId: String?, xdtToken: String?, listener: APIExecuteListener?) {
        // Both values must be non-empty. For example, a valid id with an empty token fails with
        // ERROR_CODE_TOKEN_INVALID, and nothing is saved.
        if (xdtUserId.isNullOrEmpty() || xdtToken.isNullOrEmpty()) {
            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_TOKEN_INVALID)
            return
        }
        UserInfoManager.instance.saveToken(xdtUserId, xdtToken)
        listener?.onSuccess()
    }

    /**
     * 登出接口，退出登录调用，清除登录数据
     *
     * @param listener：执行成功或者失败回调
     */
    fun logout(listener: APIExecuteListener?) {
        // There is no failure path, so onSuccess is always called.
        UserInfoManager.instance.deleteUserInfo()
        listener?.onSuccess()
    }

    /**
     * 打开AI互动一堂课页面
     *
     * @param courseId：课的id
     * @param listener：执行成功或者失败回调
     */
    fun openAiCourse(activity: Activity, courseId: String?, listener: APIExecuteListener?) {
        if (courseId.isNullOrEmpty()) {
            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_COURSE_ID_INVALID)
            return
        }
        // This runs after the id check, so an empty id reports COURSE_ID_INVALID even for a
        // logged-out user.
        if (UserInfoManager.instance.isTourist()) {
            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_USER_NOT_LOGIN)
            return
        }
        // Success is not reported here, because the listener is handed on.
        AiCourseHelper.checkEnterAiCourse(activity, courseId, null, listener)
    }

    /**
     * 查询当前是否登录
     *
     * @return boolean: true, 已登录, false, 未登录
     */
    fun checkLogin(): Boolean {
        return !UserInfoManager.instance.isTourist()
    }
}
