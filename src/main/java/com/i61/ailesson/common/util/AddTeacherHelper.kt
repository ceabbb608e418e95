/*
 * Builds launch parameters for an add-teacher WeChat mini program page and a matching web page,
 * using a key-value config, the current user's access token and course identifiers. jump2AddFriend
 * saves the course type, subject type and a new trace id in object fields. jump2AddFriendByWeb
 * reads those fields, so it should run after jump2AddFriend; if it runs first, it sends the
 * initial zeros and an empty trace id.
 */
package com.i61.ailesson.common.util

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.ailesson.WXBizUtils
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.BindTeacherKeyValueConfig
import com.i61.base.config.BM
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.StringUtils
import com.i61.kv.KeyValueManager
import java.net.URLEncoder
import java.util.UUID

/**
 * 添加老师相关帮助方法
 */
object AddTeacherHelper {
    var mBizCourseType: Int? = 0
    var mBizCourseSubjectType: Long? = 0L
    var mTraceId = "" //跳转到小程序之前先生成一个traceId

    /**
     * This is parsed once, when the object is first used, so the jump methods do not see later
     * changes to the stored home config.
     */
    val config: BindTeacherKeyValueConfig = getBindTeacherHomeKeyValueConfig()

    /**
     * Falls back to a default config when nothing is stored or the JSON fails to parse, so the
     * result is never null.
     */
    fun getBindTeacherHomeKeyValueConfig(): BindTeacherKeyValueConfig {
        try {
            val remindConfig = KeyValueManager.getBindTeacherWxHomeConfig()
            if (null != remindConfig) {
                return GsonUtils.fromJson(remindConfig, BindTeacherKeyValueConfig::class.java)
            }
        } catch (e: Exception) {
            LogUtil.log("getRemindRestConfig Exception : " + e.message)
        }
        return BindTeacherKeyValueConfig()
    }

    fun getBindTeacherStudyKeyValueConfig(): BindTeacherKeyValueConfig {
        try {
            val remindConfig = KeyValueManager.getBindTeacherWxStudyConfig()
            if (null != remindConfig) {
                return GsonUtils.fromJson(remindConfig, BindTeacherKeyValueConfig::class.java)
            }
        } catch (e: Exception) {
            LogUtil.log("getRemindRestConfig Exception : " + e.message)
        }
        return BindTeacherKeyValueConfig()
    }

    /**
     * 跳转到推荐添加老师迷你程序
     */
    fun jump2AddFriend(bizCourseSubjectType: Long?, bizCourseType: Int?) {
        mBizCourseType = bizCourseType
        mBizCourseSubjectType = bizCourseSubjectType
        val config = config
        LogUtil.info("jump2AddFriend  bindTeacherKeyValueConfig=$config")
        val token = UserInfoManager.getInstance().userInfo.accessToken
        mTraceId = UUID.randomUUID().toString()
        // With token "abc", subject 2 and type 1 this gives
        // "?bizChannel=GubiApp&bizToken=abc&bizCourseSubjectType=2&bizCourseType=1&traceId=<uuid>";
        // a null argument is written as "null".
        var url = "?bizChannel=GubiApp" +
                "&bizToken=" + token +
                "&bizCourseSubjectType=" + bizCourseSubjectType +
                "&bizCourseType=" + bizCourseType + "&traceId=$mTraceId"
        // The web address plus the same query is URL-encoded and nested as the url parameter, so
        // the mini program gets both the raw parameters and a full page address.
        url += "&url=" + URLEncoder.encode(config.defaultUrl + url)
        val miniProgramAppId = config.appId // 填小程序原始id
        val path = config.jumpUrl + url // 拉起小程序页面的可带参路径
        val miniProgramType = if (BM.isDevMode)
            "preview"
        else "release"
        // If no app id is configured, nothing is launched and only the log below is written.
        if (!StringUtils.isEmpty(miniProgramAppId)) {
            WXBizUtils.requestToMiniProgram = true
            WXBizUtils.launchMiniProgram(miniProgramAppId, path, miniProgramType)
        }
        // 日志中隐藏token
        val loggedPath = if (token.isNullOrEmpty()) path else path.replace(token, "***")
        LogUtil.info("jump2AddFriend path=$loggedPath")
    }

    /**
     * 跳转到推荐添加老师
     */
    fun jump2AddFriendByWeb() {
        val config = config
        LogUtil.info("jump2AddFriendByWeb   bindTeacherKeyValueConfig=$config")
        val token = UserInfoManager.getInstance().userInfo.accessToken
        var url = "?bizChannel=GubiApp" +
                "&bizToken=" + token +
                "&bizCourseSubjectType=" + mBizCourseSubjectType +
                "&bizCourseType=" + mBizCourseType + "&traceId=$mTraceId"
        url = config.defaultUrl + url
        AppRouter.get().handle(url)
    }

}
