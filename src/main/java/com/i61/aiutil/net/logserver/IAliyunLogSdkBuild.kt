/*
 * Supplies a log store name, a config tag and the record to report.
 */
package com.i61.aiutil.net.logserver

import com.aliyun.sls.android.producer.Log

interface IAliyunLogSdkBuild {
    fun getTag(): String
    fun getLogStore(): String
    fun buildLog(): Log?
}
