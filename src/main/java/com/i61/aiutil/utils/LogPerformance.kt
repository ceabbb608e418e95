/*
 * Builds a multi-line device performance report covering CPU, RAM and storage, the app heap,
 * network and battery in one StringBuffer, then writes it to the log. log() wraps the buffer in a
 * Flowable so the hardware queries run on the io scheduler and the single LogUtil call runs on the
 * main thread. The private extension functions append their sections in the order log() calls
 * them, between a start and an end marker line. An exception in any query ends the chain, so the
 * report is dropped and only the error message is logged.
 */
package com.i61.aiutil.utils

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ConvertUtils
import com.mobile.mobilehardware.battery.BatteryHelper
import com.mobile.mobilehardware.cpu.CpuHelper
import com.mobile.mobilehardware.memory.MemoryHelper
import com.mobile.mobilehardware.network.NetWorkHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

object LogPerformance {

    /**
     * Returns at once and the report arrives later; the Disposable is not kept, so the work cannot
     * be cancelled.
     */
    fun log() {
        Flowable.just(StringBuffer())
            .doOnNext {
                it.append("--- 设备性能日志【start】---").append('\n')

                it.appendCpuLog()

                it.appendMemoryAndSpaceLog()

                it.appendNetworkLog()

                it.appendBatteryLog()

                it.append("--- 设备性能日志【end】 ---").append('\n')
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread with the whole report as one string, so it is logged as
                // a single entry.
                LogUtil.log(it.toString())
            }, {
                // Reached when any append step throws, for example a JSONException from getString.
                LogUtil.log("打印性能日志过程中出现错误，${it.message}")
            })
    }

    private fun StringBuffer.appendCpuLog() {
        //获取cpu
        val mobGetCpuInfo: JSONObject = CpuHelper.mobGetCpuInfo()
        // getString throws JSONException when a key is absent, so one missing field ends the whole
        // report.
        append("cpu名称：" + mobGetCpuInfo.getString("cpuName")).append('\n')
        append("cpu核心数量：" + mobGetCpuInfo.getString("cpuCores")).append('\n')
        append("cpu当前温度：" + mobGetCpuInfo.getString("cpuTemp")).append('\n')
        append("cpu支持架构：" + mobGetCpuInfo.getString("cpuAbi")).append('\n')
    }

    private fun StringBuffer.appendMemoryAndSpaceLog() {
        val mobGetMemoryInfo: JSONObject = MemoryHelper.getMemoryInfo()
        append("RAM内存：可用 " + mobGetMemoryInfo.getString("ramMemoryAvailable") + "，总内存 ${mobGetMemoryInfo.getString("ramMemoryTotal")}").append('\n')
        append("ROM内存：可用 " + mobGetMemoryInfo.getString("romMemoryAvailable") + "，总内存 ${mobGetMemoryInfo.getString("romMemoryTotal")}").append('\n')
        append("存储空间：可用 " + mobGetMemoryInfo.getString("sdCardMemoryAvailable") + "，总大小 ${mobGetMemoryInfo.getString("sdCardMemoryTotal")}").append('\n')

        val runtime = Runtime.getRuntime()
        // totalMemory is the heap the runtime has reserved so far and maxMemory is the most it may
        // grow to; both are formatted with a unit chosen by size and one decimal place.
        val currentMemory = ConvertUtils.byte2FitMemorySize(runtime.totalMemory(), 1)
        val maxMemory = ConvertUtils.byte2FitMemorySize(runtime.maxMemory(), 1)
        append("当前App占用内存：$currentMemory ，已分配内存 $maxMemory").append('\n')
    }

    private fun StringBuffer.appendNetworkLog() {
        val mobGetMobNetWork: JSONObject = NetWorkHelper.mobGetMobNetWork()
        append("网络类型：" + mobGetMobNetWork.getString("type")).append('\n')
        append("网络是否可用：" + mobGetMobNetWork.getString("networkAvailable")).append('\n')
        append("是否开启数据流量：" + mobGetMobNetWork.getString("haveIntent")).append('\n')
    }

    private fun StringBuffer.appendBatteryLog() {
        val mobGetMobNetWork: JSONObject = BatteryHelper.mobGetBattery()
        append("电量百分比：" + mobGetMobNetWork.getString("br")).append('\n')
        append("电池状态：" + mobGetMobNetWork.getString("status")).append('\n')
        append("电池温度：" + mobGetMobNetWork.getString("temperature")).append('\n')
    }
}
