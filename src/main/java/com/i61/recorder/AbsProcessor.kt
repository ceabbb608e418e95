package com.i61.recorder

import androidx.annotation.CallSuper

abstract class AbsProcessor : EventListener {

    abstract fun process(data: ByteArray, readSize: Int)

    /**
     * Overrides must call super, or process() never receives the recorded chunks.
     */
    @CallSuper
    override fun onRecording(data: ByteArray, readSize: Int) {
        // forwards each recorded chunk to the concrete processor
        process(data, readSize)
    }
}
