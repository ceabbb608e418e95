/*
 * Turns server A/B experiment data into ABTestConfig input, then hands out tester objects and a
 * view helper that follows the login tester's bucket. init must run before the testers are read.
 * It wraps each entry's testCase together with its itemTitle, re-serializes the list into
 * ABTestItem, and passes it to ABTestConfig with the application context. Each getter builds new
 * tester instances instead of caching them. whetherVerifyFillInABTest is shared state that only
 * init sets.
 */
package com.i61.aiutil.abtest

import android.app.Application
import android.view.View

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.i61.aiutil.AICommonUtil
import com.i61.fgabtest.ABTestConfig
import com.i61.fgabtest.model.ABTestItem

object ABTestManager {
    const val A_BUCKET = "A"
    const val B_BUCKET = "B"


    /**
     * This is true after init when ABTestConfig has a test case for the profile page tester's
     * groupId, and false before init runs.
     */
    var whetherVerifyFillInABTest = false

    fun getLoginCancelButtonABTester(): LoginCancelButtonABTester {
        val loginCancelButtonABTester = LoginCancelButtonABTester()
        LogUtil.debug("ATest", "getLoginCancelButtonABTester ${loginCancelButtonABTester.bucketName}")
        LogUtil.debug("ATest", "getLoginCancelButtonABTester ${loginCancelButtonABTester.groupId}")
        LogUtil.debug("ATest", "getLoginCancelButtonABTester ${GsonUtils.toJson(loginCancelButtonABTester.testCaseWrapData)}")
        return LoginCancelButtonABTester()
    }

    fun getProfilePageABTester(): ProfilePageABTester {
        val profilePageABTester = ProfilePageABTester()
        LogUtil.debug("ATest", "getProfilePageABTester ${profilePageABTester.bucketName}")
        LogUtil.debug("ATest", "getProfilePageABTester ${profilePageABTester.groupId}")
        LogUtil.debug("ATest", "getProfilePageABTester ${GsonUtils.toJson(profilePageABTester.testCaseWrapData)}")
        return ProfilePageABTester()
    }

    /**
     * 进行初始化服务端A/B分流数据
     */
    fun init(abTestExpDataList: List<ABTestExpData>?) {
        // A null or empty list skips the wrapping, but the list still goes through Gson and into
        // ABTestConfig.
        if (abTestExpDataList != null && abTestExpDataList.isNotEmpty()) {
            for (abTestExpData in abTestExpDataList) {
                val wrapData = TestCaseWrapData()
                wrapData.itemTitle = abTestExpData.itemTitle       // 将testCase包装成 {"itemTitle": 实验名称, "testCase": 原testCase}
                wrapData.testCase = abTestExpData.testCase
                // Example: itemTitle "T" with testCase "x" becomes the string
                // {"itemTitle":"T","testCase":"x"}, so the original value sits inside as an
                // escaped string.
                abTestExpData.testCase = GsonUtils.toJson(wrapData)
            }
        }
        // Gson maps fields by JSON name, so only fields that ABTestItem shares survive. A null
        // list serializes to null JSON and comes back as null.
        val persons = GsonUtils.fromJson<List<ABTestItem>>(GsonUtils.toJson(abTestExpDataList), object : TypeToken<List<ABTestItem>>() {}.type)
        ABTestConfig.get().init(ContextHolder.getContext() as Application, persons)
        whetherVerifyFillInABTest = ABTestConfig.get().getTestCase(ProfilePageABTester().groupId) != null
    }

    /**
     * Before the first-enter flag is set, the view is always made visible. After that, bucket A
     * shows it, bucket B hides it, and any other bucket leaves it unchanged.
     */
    fun setCloseBtn(view: View) {
        if (AICommonUtil.hasFirstEnter()) {
            //A组有关闭按钮
            if (getLoginCancelButtonABTester().isABucket) {
                view.visibility = View.VISIBLE
            } else if (getLoginCancelButtonABTester().isBBucket) { //B组无
                view.visibility = View.GONE
            }
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
