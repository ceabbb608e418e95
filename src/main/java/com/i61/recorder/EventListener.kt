/*
 * Recorder callbacks with empty defaults, so implementers override only what they need.
 */
package com.i61.recorder

interface EventListener {
    fun onStart() {}
    fun onStop() {}
    fun onError(throwable: Throwable?) {}
    fun onRelease() {}
    fun onRecording(data: ByteArray, readSize: Int) {}
}
