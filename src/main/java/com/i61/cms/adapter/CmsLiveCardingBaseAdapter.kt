/*
 * Adds a per-holder countdown on top of CmsBaseAdapter. onCreateViewHolder creates CountDownVH
 * holders, whose display method computes the time left until a start time. It then reposts a
 * runnable on the main looper about once a second until that time reaches zero. lastMills lives on
 * the adapter and is shared by all holders; it anchors the ticks so that each delay makes up for
 * drift. onRecycled cancels the holder's pending tick.
 */
package com.i61.cms.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.vlayout.layout.BaseLayoutHelper

/**
 *
 *  Description : 包含倒计时刷新的基类
 *
 */
abstract class CmsLiveCardingBaseAdapter(context: Context, helper: BaseLayoutHelper, templateId: Long) :
    CmsBaseAdapter(context, helper, templateId) {

    val TAG = javaClass.name

    private val timerHandler = Handler(Looper.getMainLooper())

    open inner class CountDownVH(itemView: View?) : VH(itemView!!) {
        private var delayTime: Long = 0
        // The first tick waits 1000 ms and sets lastMills to now + 1000. Later ticks wait 1000
        // minus how far now is past lastMills, then advance lastMills by 1000. For example,
        // running 150 ms late gives a next delay of 850.
        private val timerRunnable = Runnable {
            val now = SystemClock.elapsedRealtime()
            val next: Long
            if (lastMills != 0L) {
                next = 1000 - (now - lastMills)
                lastMills += 1000
            } else {
                next = 1000
                lastMills = now + 1000
            }
            // Subtracts a fixed 1000 per tick, whatever time actually passed.
            delayTime -= 1000
            updateTimerState(next)
        }

        @SuppressLint("SetTextI18n")
        private fun updateTimerState(next: Long) {
            if (delayTime <= 0) {
                endTimer()
            } else {
                startTimer(next)
            }
        }

        open fun display(liveStartTime: Long) {
            Log.d(TAG, "display:$adapterPosition")
            // Uses a wall-clock difference. A start time already in the past gives delayTime <= 0,
            // so only the cancel runs and no tick is scheduled.
            delayTime = liveStartTime - System.currentTimeMillis()
            updateTimerState(1000)
        }

        fun onRecycled() {
            Log.e(TAG, "onRecycled：$adapterPosition")
            endTimer()
        }

        private fun endTimer() {
            // Each holder has its own runnable, so only this holder's pending tick is removed.
            timerHandler.removeCallbacks(timerRunnable)

        }

        private fun startTimer(next: Long) {
            timerHandler.postDelayed(timerRunnable, next)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        vh = CountDownVH(LayoutInflater.from(context).inflate(getItemId(), parent, false))
        return vh!!
    }

    var lastMills = 0L

}
