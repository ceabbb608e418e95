/*
 * Answers getToken with a JSON object holding accessToken, loginId and phone_number from
 * UserInfoManager's current user. When isTourist() is true, all three are empty strings.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.base.UserInfoManager
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 获取Token
 */
class GetTokenSchemeAction : IXDTSchemeAction {

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("getToken")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        // accessToken
        val userInfo = UserInfoManager.instance.userInfoEntity
        val jsonObject = JSONObject()
        // Relies on userInfoEntity being non-null whenever isTourist() is false; otherwise the !!
        // throws and no reply is sent.
        if (!UserInfoManager.instance.isTourist()) {
            jsonObject["accessToken"] = userInfo!!.accessToken
            jsonObject["loginId"] = userInfo!!.userId
            jsonObject["phone_number"] = userInfo!!.mobile
        } else {
            // Tourists still get all three keys, just with empty values.
            jsonObject["accessToken"] = ""
            jsonObject["loginId"] = ""
            jsonObject["phone_number"] = ""
        }
        val callBackData = jsonObject.toJSONString()
        callBack?.onCallBack(callBackData)
        // Only the incoming data is logged, never the token reply.
        LogUtil.info("GetTokenSchemeAction data=$data")
    }

}
