/*
 * When the recorder fails, stops and discards the handler's recorder, then reports the automatic
 * stop to the page as a failure.
 */
package com.i61.aicourse.message.handler

import com.i61.recorder.EventListener

//监听器
class PianoRecordEventListener(val handler: MusicH5MessageHandler) : EventListener {

    override fun onError(throwable: Throwable?) {
        //录音异常时停止录音,回调自动停止
        handler.recorder?.stopRecord()
        handler.recorder = null
        handler.failResultCallback("autoStopPianoAudioRecordCallback")
    }
}
