/*
 * Parent monitor config request; the class does not tie its nullable fields to type, so callers
 * set only the fields that match the chosen type.
 */
package com.i61.aiutil.entity.net.request

import com.i61.base.mvp.BaseRequest

data class ParentMonitorConfigRequest(
    val dailyStudyTime: Int? = null,//(dailyStudyTime:入参，用于配置每日学时时间) type=1
    val startReminderTime: Long? = null,//(startReminderTime:入参，用于配置休息时间开始时间) type=2
    val endReminderTime: Long? = null,//(endReminderTime:入参，用于配置休息时间结束时间) type=2
    val type: Int //  1:配置每日学时 2:配置休息时间
):BaseRequest() {
    /**
     * Use these constants for type rather than the bare numbers 1 and 2.
     */
    companion object {
       const val CONFIG_TYPE_STUDY_DURATION = 1
       const val CONFIG_TYPE_REST = 2
    }
    /*
    * type：1---每日学时
    * type：2---休息时间
    * */

}
