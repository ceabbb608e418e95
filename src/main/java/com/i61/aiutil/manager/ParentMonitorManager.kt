/*
 * Tracks how many seconds the user studies each day and holds the parental limits that decide when
 * study time or rest hours apply. Each time the app comes to the foreground it fetches the parent
 * settings and today's server-side duration. The settings go to LocalStorage, and the duration
 * overwrites the in-memory counter. startStudy runs a one-second ticker that increments the
 * counter, resets it when the day changes and reports it every 300 seconds; stopStudy disposes the
 * ticker. isStudyDurationLimit and getRestConfig read this shared state for callers.
 */
package com.i61.aiutil.manager

import com.braririo.log.LogUtil
import com.braririo.util.ForegroundCallbacks
import com.braririo.util.LocalStorage
import com.braririo.util.TimeUtil
import com.i61.aiutil.entity.RestEntity
import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.aiutil.net.AIRequestUtil
import com.i61.base.application.BaseAppApplication
import com.i61.base.listener.NetworkCallback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.math.BigDecimal
import java.math.MathContext
import java.util.Date
import java.util.concurrent.TimeUnit

object ParentMonitorManager {
    val TAG:String = "ParentMonitorManager"

    /**
     * -1 marks that no daily limit is set, and isStudyDurationLimit then never reports a limit.
     */
    val default_study_duration:Int = -1
    /**
     * Daily limit in minutes, loaded from storage when the object is first initialized.
     */
    var studyDurationSetting:Int = LocalStorage.getInt("studyDurationSetting",default_study_duration)

    /**
     * Counter value at the last report or server sync; the ticker measures the next report from
     * here.
     */
    var lastReportDuration = -1
    /**
     * Counted in ticks, and each tick is one second.
     */
    val REPORT_INTERVAL = 300

    /**
     * Runs on first access to the object, which is also when the foreground listener gets
     * registered.
     */
    init {
        ForegroundCallbacks.get(BaseAppApplication.getmApplication()).addListener(object :ForegroundCallbacks.Listener{
            override fun onBecameForeground() {
                getConfig()
            }
            override fun onBecameBackground() {
            }
        })
    }

    /**
     * Fires both requests; their results arrive separately through their own callbacks.
     */
    fun getConfig(){
        getParentMonitorSetting()
        getStudyDuration()
    }

    fun getRestConfig():RestEntity{
        try {
            val list = LocalStorage.getArrayData("restTimeSetting",Long::class.java)
            val startTimeMinute = list[0]
            val endTimeMinute = list[1]
            // A start at or after the end is treated as no rest window.
            if(startTimeMinute>=endTimeMinute){
                return RestEntity()
            }
            // minutes before midnight become negative hours, later ones hours of the next day
            val startTime:Float
            if(startTimeMinute>=24 * 60){
                // Example: 1450 minutes gives 10 / 60 ≈ 0.1667 hours; DECIMAL64 rounds that
                // non-terminating quotient instead of throwing.
                startTime = BigDecimal.valueOf(startTimeMinute % (24 * 60)).divide(BigDecimal(60), MathContext.DECIMAL64).toFloat()
            }else{
                // Example: 1320 minutes gives -(1440 - 1320) / 60 = -2.0 hours.
                startTime = -BigDecimal.valueOf((24 * 60 - startTimeMinute)).divide(BigDecimal(60), MathContext.DECIMAL64).toFloat()
            }

            val endTime:Float
            if(endTimeMinute>=24 * 60){
                endTime = BigDecimal.valueOf(endTimeMinute % (24 * 60)).divide(BigDecimal(60), MathContext.DECIMAL64).toFloat()
            }else{
                endTime = -BigDecimal.valueOf((24 * 60 - endTimeMinute)).divide(BigDecimal(60), MathContext.DECIMAL64).toFloat()
            }
            LogUtil.log(TAG,"startTime == $startTime,"+
                    "endTime == $endTime")
            return RestEntity(startTime,endTime)
        }catch (e:Exception){
            // Any failure, such as a stored list with fewer than two entries, ends here and falls
            // through to an empty RestEntity.
            LogUtil.log("getRestConfig Exception : ${e.message}")
        }
        return RestEntity()
    }

    /**
     * Compares seconds with minutes × 60: a 30-minute limit turns true at 1800 seconds, but not on
     * a day that matches the date stored under last_study_duration_continue_date.
     */
    fun isStudyDurationLimit():Boolean{
        val lastLimitGetDate = LocalStorage.getString("last_study_duration_continue_date")
        return studyDurationSetting != default_study_duration &&
                studyDurationToday >= studyDurationSetting*60 &&
                TimeUtil.formatTimeYearDay(Date().time) != lastLimitGetDate
    }

    /**
     * Volatile because the interval ticker and the network callback both write it, and RxJava's
     * interval runs on a scheduler thread.
     */
    @Volatile
    var studyDurationToday:Int = 0

    /**
     * Subscription of the running ticker, null once stopStudy has run.
     */
    var timer:Disposable? = null

    /**
     * Month-day string of the last tick, used to detect a day change.
     */
    var monthDay = TimeUtil.formatTimeMonthDay(Date().time)
    fun startStudy(){
        // Disposes any earlier ticker so that only one increments the counter.
        if(timer!=null){
            timer?.dispose()
        }
        LogUtil.log(TAG,"startStudy studyDurationToday == $studyDurationToday")
        // The first tick fires at once, so each start adds a second straight away.
        Observable.interval(0,1,TimeUnit.SECONDS)
            .take(Long.MAX_VALUE)
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timer = d
                }

                override fun onNext(t: Long) {
                    studyDurationToday++
                    if(monthDay != TimeUtil.formatTimeMonthDay(Date().time)){
                        // On a day change both values go to zero, which also discards the
                        // increment just made.
                        studyDurationToday = 0
                        lastReportDuration = 0
                    }
                    monthDay = TimeUtil.formatTimeMonthDay(Date().time)
                    // Tests for equality, so a report fires only when the gap is exactly 300: a
                    // baseline of 600 triggers at 900.
                    if(studyDurationToday - lastReportDuration == REPORT_INTERVAL){
                        lastReportDuration = studyDurationToday
                        reportStudyDuration()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Stops counting but keeps the counter, so the next startStudy continues from it.
     */
    fun stopStudy(){
        LogUtil.log(TAG,"stopStudy studyDurationToday == $studyDurationToday")
        if(timer!=null){
            timer?.dispose()
            timer = null
        }
    }

    fun updateStudyDurationSetting(duration:Int){
        // Zero or negative values clear the limit by storing the -1 marker.
        if(duration>0) {
            studyDurationSetting = duration
            LocalStorage.putInt("studyDurationSetting", duration)
        }else{
            studyDurationSetting = default_study_duration
            LocalStorage.putInt("studyDurationSetting", studyDurationSetting)
        }
        LogUtil.log(TAG,"studyDurationSetting == $studyDurationSetting")
    }


    private fun getParentMonitorSetting(){
        AIRequestUtil.getParentMonitorSetting(object :NetworkCallback<ParentMonitorConfigResponse>{
            override fun onSuccess(data: ParentMonitorConfigResponse?) {
                if(data==null){
                    return
                }
                updateStudyDurationSetting(data.dailyStudyTime)
                // The rest window is saved only when both ends are non-zero; otherwise the stored
                // window stays as it was.
                if(data.startReminderTime!=0L && data.endReminderTime!=0L){
                    LocalStorage.saveData("restTimeSetting",listOf(data.startReminderTime,data.endReminderTime))

                    LogUtil.log(TAG,"startReminderTime == ${data.startReminderTime},"+
                            "endReminderTime == ${data.endReminderTime}")
                }
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onComplete() {
            }
        })
    }

    private fun getStudyDuration(){
        AIRequestUtil.getStudyDuration(object :NetworkCallback<StudyDurationResponse>{
            override fun onSuccess(data: StudyDurationResponse?) {
                data?.run {
                    // The server value replaces the local counter and becomes the report baseline,
                    // so the next report comes 300 ticks later.
                    this@ParentMonitorManager.studyDurationToday = studyTime
                    lastReportDuration = studyTime

                    LogUtil.log(TAG,"studyDurationToday == ${this@ParentMonitorManager.studyDurationToday}")
                }

            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onComplete() {
            }
        })
    }

    internal fun reportStudyDuration(){
        LogUtil.log(TAG,"reportStudyDuration studyDurationToday == $studyDurationToday")
        // Passes no callback, so the result of the report is not handled here.
        AIRequestUtil.reportStudyDuration(studyDurationToday,null)
    }

    /**
     * Empty body; calling it forces the object initializer, and with it the listener registration,
     * to run.
     */
    fun init(){

    }
}
