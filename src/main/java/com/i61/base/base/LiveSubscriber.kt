/*
 * Reactive Streams subscriber base that asks for all items at once, logs errors under its tag and
 * ignores completion, leaving onNext to subclasses.
 */
package com.i61.base.base

import com.braririo.log.LogUtil
import com.i61.base.entity.LiveException

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * @className LiveSubscriber
 *
 * @packageName com.i61.base.base
 *
 * @description LiveSubscriber
 */
 abstract class LiveSubscriber<T>(tag:String="live_module") : Subscriber<T> {

    lateinit var TAG:String
    init {
        TAG=tag
    }

       override fun onError(t: Throwable?) {
           // A LiveException logs its code and error fields; any other throwable, including null,
           // logs only its message.
           if (t is LiveException) {
               LogUtil.log(TAG,"errorCode == " + t.code + " errorInfo == " + t.error)
           } else {
               LogUtil.log(TAG,"errorInfo == " + t?.message)
           }
    }

    override fun onComplete() {}
    override fun onSubscribe(s: Subscription?) {
        s!!.request(Long.MAX_VALUE)
    }
}
