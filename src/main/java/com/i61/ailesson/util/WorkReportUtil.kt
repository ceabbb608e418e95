/*
 * Collects the ids of viewed works and sends them in batches through RequestUtil.reportWorkIds. A
 * batch is sent once it reaches a size threshold, or when a one-shot delay timer fires. A failed
 * request puts its batch back and tries again after half the delay. initReport loads the interval
 * and batch size from the system info and resends any ids that appExit saved to LocalStorage.
 */
package com.i61.ailesson.util

import com.braririo.util.LocalStorage
import com.braririo.util.RxTimer
import com.i61.aiutil.AIUtil
import com.i61.base.listener.NetworkCallback

class WorkReportUtil {
    companion object {
        const val WORK_IDS= "work_ids"
        /**
         * Every id accepted while the process runs; it is never cleared, so an id that was already
         * sent is ignored if it is reported again.
         */
        private val reprotedIds=mutableListOf<Long>()
        /**
         * The pending batch, which initReport can replace with the stored list.
         */
        private var viewIds=mutableListOf<Long>()
        /**
         * Seconds; the timer calls multiply it by 1000 to get milliseconds.
         */
        private var delayTime=20L
        private var reportNum=50L
        private val reportTimer=RxTimer()

        private fun checkReport(){
            // With reportNum 50, the 50th pending id cancels the timer and sends at once; below
            // that, the first id starts a 20-second timer and later ids wait for the same run.
            if (viewIds.size>=reportNum){
                reportTimer.stopTimer()
                realReportWorkIds()
            }else{
                if (!reportTimer.isRunning){
                    reportTimer.startTimer(false,(delayTime*1000)){
                        realReportWorkIds()
                    }
                }
            }
        }

        private fun realReportWorkIds(){
            // The ids are copied and the pending list emptied, so ids added during the request go
            // into a new batch; on failure the copy is appended back.
            val list= mutableListOf<Long>()
            list.addAll(viewIds)
            viewIds.clear()
            RequestUtil.reportWorkIds(list ,object :NetworkCallback<Any>{
                override fun onSuccess(data: Any?) {

                }

                override fun onComplete() {
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    viewIds.addAll(list)
                    reportFailed()
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    viewIds.addAll(list)
                    reportFailed()
                }
            })
        }

        fun initReport(){
            AIUtil.getSystemInfo()?.also {
                it.squareReportInterval?.also { delay->
                    delayTime=delay.toLong()
                }
                it.squareReportNum?.also { report->
                    reportNum=report.toLong()
                }
            }

            // Ids left over from the last appExit are sent right away instead of waiting for the
            // timer.
            LocalStorage.getArrayData(WORK_IDS, Long::class.java)?.also {
                viewIds= it as MutableList<Long>
                if (viewIds.size>0){
                    realReportWorkIds()
                }
            }
        }

        fun reportWorkIds(id:Long){
            if (!reprotedIds.contains(id)){
                reprotedIds.add(id)
                viewIds.add(id)
                checkReport()
            }
        }

        private fun reportFailed(){
            // The retry waits half the normal delay, so 20 seconds gives 10000 ms.
            reportTimer.startTimer(false,(delayTime*1000/2)){
                realReportWorkIds()
            }
        }

        fun appExit(){
            LocalStorage.saveData(WORK_IDS,viewIds)
        }
    }
}
