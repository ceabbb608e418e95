/*
 * Decides from an update-check response whether to prompt for an update, and throttles optional
 * prompts with a rule saved in local storage under one key. isNotifyUser requires type 1 and a
 * positive times, then asks isNotifyLimit, which loads the saved bean and replaces it when none
 * exists or the response version differs. updateStrategyBean should run after a prompt is shown,
 * because only it advances the count and timestamp that the limit checks.
 */
package com.i61.ailesson.common

import com.braririo.log.LogUtil
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.i61.base.network.response.CheckRsp

/**
 * @description: app update strategy
 */
object AppUpdateStrategy {

    private fun insertStrategyBean(data: CheckRsp) {
        val bean = AppUpdateStrategyBean()
        bean.ruleVersion = data.version
        bean.ruleTimes = data.times
        bean.ruleIntervalTime = data.intervalTime
        // Saving a fresh bean resets preCount and the timestamp to zero.
        LocalStorage.putObjectGson("rule_notify_app_update", bean)
        LogUtil.debug("AppUpdateStrategy insertStrategyBean bean = " + GsonUtils.toJson(bean))
    }

    private fun isNotifyLimit(data: CheckRsp): Boolean {
        val bean = LocalStorage.getObjectGson("rule_notify_app_update", AppUpdateStrategyBean::class.java)
        LogUtil.debug("AppUpdateStrategy isNotifyLimit bean = " + GsonUtils.toJson(bean))
        if (bean != null) {
            //if the rule has updated, clear the old rule and insert a new rule
            if (data.version != bean.ruleVersion) {
                insertStrategyBean(data)
                return false
            }
            // time span since the last notification, in hours
            val intervalTime = TimeUtils.getTimeSpan(System.currentTimeMillis(), bean.preUpdateTimestamp, 3600000)
            // Example: with times 3, preCount 1, intervalTime 24 and five whole hours since the
            // last prompt, 5 < 24, so the prompt is limited.
            return data.times <= bean.preCount || intervalTime < data.intervalTime.toLong()
        } else {
            insertStrategyBean(data)
            return false
        }
    }

    fun updateStrategyBean() {
        val bean = LocalStorage.getObjectGson("rule_notify_app_update", AppUpdateStrategyBean::class.java)
        bean?.apply {
            preCount += 1
            preUpdateTimestamp = System.currentTimeMillis()
            LocalStorage.putObjectGson("rule_notify_app_update", this)
        }
        LogUtil.debug("AppUpdateStrategy updateStrategyBean bean = " + GsonUtils.toJson(bean))
    }

    fun isNotifyUser(data: CheckRsp): Boolean {
        return data.type == 1
                && data.times > 0
                && !isNotifyLimit(data)
    }

    fun isForceUpdate(data: CheckRsp): Boolean {
        return data.type == 2
    }

    fun isLatestVersion(data: CheckRsp): Boolean {
        return data.isCurrentLatest
    }
}
