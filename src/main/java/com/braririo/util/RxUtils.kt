/*
 * Turns clicks on a View into an Observable of true values, dropping clicks that come within a
 * time window after an emitted one. Subscribing installs a click listener that emits and also
 * reports the click to the analytics tracker. That listener replaces any click listener the view
 * already had.
 */
package com.braririo.util

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

class RxUtils {

    class ViewClickOnSubscribe constructor(private val view: View) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            if (!emitter.isDisposed) {
                view.setOnClickListener { v ->
                    emitter.onNext(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun clickView(view: View, windowDuration: Long = 2L): Observable<Boolean> {
            // A window of zero or less becomes 0 seconds, so every click passes. With the default
            // of 2, clicks at 0s, 1s and 2.5s emit only at 0s and 2.5s. subscribeOn runs the
            // listener setup on the main thread.
            return ViewClickOnSubscribe(view)
                .let {
                    Observable.create(it)
                }.throttleFirst(if (windowDuration <= 0) 0 else windowDuration, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
        }
    }

}
