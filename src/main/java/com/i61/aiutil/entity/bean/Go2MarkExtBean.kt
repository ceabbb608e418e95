/*
 * Serializable bundle of process and segment names, orders, durations and lengths.
 */
package com.i61.aiutil.entity.bean

import java.io.Serializable

class Go2MarkExtBean : Serializable {
    var processName: String? = null
    /**
     * Both orders start at -1 until assigned.
     */
    var processOrder = -1
    var segmentName: String? = null
    var segmentOrder = -1
    var courseSource: String? = null
    var isFirstTimeViewProcess = false
    var duration: Long = 0
    var segmentLength: Long = 0
}
