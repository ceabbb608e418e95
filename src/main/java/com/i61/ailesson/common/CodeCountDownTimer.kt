/*
 * Provides one shared 60-second countdown that ticks each second and passes ticks and completion
 * to a single registered listener. isFinished guards start so that a running countdown is not
 * restarted, and forceStop cancels the countdown and marks it finished. Registering a listener
 * replaces the previous one, and unRegisterTimer clears it.
 */
package com.i61.ailesson.common

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class CodeCountDownTimer private constructor() {

    private var onCodeCountDownTimerListener: OnCodeCountDownTimerListener? = null

    private var isFinished = true
    private val timer: CountDownTimer =
        object : CountDownTimer(TimeUnit.SECONDS.toMillis(60), TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                isFinished = false
                onCodeCountDownTimerListener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                isFinished = true
                onCodeCountDownTimerListener?.onFinish()
            }

        }


    fun forceStop() {
        if (!isFinished)
            timer.cancel()
        isFinished = true
    }

    fun start() {
        if (isFinished) timer.start()
    }

    fun registerTimer(listener: OnCodeCountDownTimerListener?) {
        onCodeCountDownTimerListener = listener
    }

    fun unRegisterTimer() {
        onCodeCountDownTimerListener = null
    }


    companion object {
        /**
         * Created once on first access, and SYNCHRONIZED makes concurrent first calls share one
         * instance.
         */
        val instance: CodeCountDownTimer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CodeCountDownTimer()
        }
    }

    interface OnCodeCountDownTimerListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
