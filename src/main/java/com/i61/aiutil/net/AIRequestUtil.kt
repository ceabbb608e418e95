/*
 * Sends parent-monitor requests: reading the monitor config, and reading or saving today's study
 * duration. Each helper passes the ParentMonitorService class, a lambda and the caller's callback
 * to RequestUtil.RequestInner.request. The lambda gets a service instance as it, builds a
 * JSON-style request body and returns the Flowable for one endpoint.
 */
package com.i61.aiutil.net

import com.braririo.util.TimeUtil
import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationRequest
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.IPresenter
import com.i61.base.util.RequestUtil

import java.util.Date

class AIRequestUtil : BaseModel<IPresenter>() {

    companion object {

        /**
         * The body is an empty BaseRequest, so the request carries no parameters of its own.
         */
        fun getParentMonitorSetting(callback: NetworkCallback<ParentMonitorConfigResponse>?) {
            RequestUtil.RequestInner.request(ParentMonitorService::class.java, {
                val body = createRequestBody(BaseRequest())
                it.getMonitorConfig(body)
            }, callback)
        }


        fun getStudyDuration(callback: NetworkCallback<StudyDurationResponse>?) {
            RequestUtil.RequestInner.request(ParentMonitorService::class.java, {
                // The date is taken from the device clock when the lambda runs, formatted as a
                // four-digit year, month and day joined by hyphens.
                val date = TimeUtil.formatTime("yyyy-MM-dd", Date().time)
                val body = createRequestBody(
                    StudyDurationRequest(studyDate = date, studyTime = null)
                )
                it.getStudyDuration(body)
            }, callback)
        }


        /**
         * Sends studyDuration for today's date, formatted as in getStudyDuration, so repeated
         * reports on one day all carry the same studyDate.
         */
        fun reportStudyDuration(studyDuration: Int, callback: NetworkCallback<Any?>?) {
            RequestUtil.RequestInner.request(ParentMonitorService::class.java, {
                val date = TimeUtil.formatTime("yyyy-MM-dd", Date().time)
                val body = createRequestBody(
                    StudyDurationRequest(studyDate = date, studyTime = studyDuration)
                )
                it.saveStudyDuration(body)
            }, callback)
        }
    }
}
