/*
 * Keeps one TimeMonitor per string id in a shared map; resetTimeMonitor must run first, because
 * tag and end calls on an unknown id do nothing.
 */
package com.i61.ailesson.aop

import android.util.ArrayMap

object TimeMonitorManager {
    private val mTimeMonitorMap = ArrayMap<String,TimeMonitor>()

    fun resetTimeMonitor(id:String){
        mTimeMonitorMap.remove(id)
        mTimeMonitorMap.put(id,TimeMonitor(id))
        getTimeMonitor(id)?.startMonitor()
    }

    private fun getTimeMonitor(id:String):TimeMonitor?{
        return mTimeMonitorMap.get(id)
    }

    fun endTimeMonitor(id:String,writeLog:Boolean = false,extraLog:ArrayMap<String,String>?){
        getTimeMonitor(id)?.end(writeLog,extraLog)
    }

    fun recordTimelineWithTag(id:String,tag: String){
        getTimeMonitor(id)?.recordTimelineWithTag(tag)
    }

    /**
     * Returns the detached monitor, or null if that id was never reset.
     */
    fun removeTimeMonitor(id:String):TimeMonitor?{
        return mTimeMonitorMap.remove(id)
    }
}
