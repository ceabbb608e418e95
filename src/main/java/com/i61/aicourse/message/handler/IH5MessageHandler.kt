/*
 * Base class for handlers that answer H5 messages. Subclasses implement processH5Message and reply
 * through helpers that wrap a result map in a NativeMessage and send it with
 * webInterface.nativeToH5. Success replies carry state 0, and failure replies carry state 1, a
 * code (default -1) and a msg that is never null. observeLifecycle registers an observer that
 * forwards the activity's lifecycle events to the open hooks.
 */
package com.i61.aicourse.message.handler

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.i61.aicourse.inter.CommonWebInterface
import java.util.Collections

abstract class IH5MessageHandler(val activity: AppCompatActivity, var webInterface: CommonWebInterface) {

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onDestroy() {
    }

    open fun onStart() {
    }

    open fun onStop() {
    }

    abstract fun processH5Message(data: CommonWebInterface.H5Message): Boolean

    /**
     * When params is given, state 0 is written into that same caller-owned map, overwriting any
     * existing state key. Otherwise an immutable single-entry map is sent. For example, params
     * {score: 90} goes out as {score: 90, state: 0}.
     */
    fun successResultCallback(actionName: String, params: MutableMap<String, in Any>?=null) {
        val nativeMessage = CommonWebInterface.NativeMessage()
        nativeMessage.actionName = actionName
        val resultMap = params?.apply {
            put("state", 0)
        } ?: Collections.singletonMap<String, Any?>("state", 0)

        nativeMessage.actionPramas = resultMap
        webInterface.nativeToH5(nativeMessage)

    }

    /**
     * Merges the same way as successResultCallback, writing state, code and msg into extra when it
     * is given. A null msg becomes an empty string. For example, code 2 with msg null and no extra
     * sends {state: 1, code: 2, msg: ""}.
     */
    fun failResultCallback(actionName: String, code:Int = -1,msg:String?="", extra: MutableMap<String, in Any>?=null) {
        val nativeMessage = CommonWebInterface.NativeMessage()
        nativeMessage.actionName = actionName
        val resultMap = extra?.apply {
            put("state",  1)
            put("code", code)
            put("msg", msg ?: "")
        } ?:
            hashMapOf<String,Any?>(
            "state" to 1,
            "code" to code,
            "msg" to (msg ?: "")
            )


        nativeMessage.actionPramas = resultMap
        webInterface.nativeToH5(nativeMessage)
    }

    /**
     * Keeps the default code of -1 and builds a fresh map.
     */
    fun failResultCallback(actionName: String, errorMsg:String?="") {
        failResultCallback(actionName, msg = errorMsg, extra = null)
    }

    /**
     * Sends params unchanged; no state key is added.
     */
    fun callback(actionName: String, params: MutableMap<String, Any?>?=null) {
        val nativeMessage = CommonWebInterface.NativeMessage()
        nativeMessage.actionName = actionName
        nativeMessage.actionPramas = params
        webInterface.nativeToH5(nativeMessage)
    }

    fun successDataCallback(actionName: String, data: MutableMap<String, in Any>?) = successResultCallback(actionName, data)

    fun failMessageCallback(actionName: String, errorMsg: String?) = failResultCallback(actionName, errorMsg)

    /**
     * Each call registers a separate observer, so two calls would run every hook twice per event.
     */
    fun observeLifecycle() {
        val lifecycleObserver = object : LifecycleObserver {
            //Activity 的生命状态进入到 onDestroy()，移除以下Listener。
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@IH5MessageHandler.onDestroy()
                // Unregisters after ON_DESTROY so the destroyed activity's lifecycle stops
                // referencing this handler.
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                this@IH5MessageHandler.onPause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) //called when changes state.
            fun onResume() {
                this@IH5MessageHandler.onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START) //called when changes state.
            fun onStart(){
                this@IH5MessageHandler.onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP) //called when changes state.
            fun onStop() {
                this@IH5MessageHandler.onStop()
            }
        }
        //会自动调用
        activity.lifecycle.addObserver(lifecycleObserver)
    }

}
