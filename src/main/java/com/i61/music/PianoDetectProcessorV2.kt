/*
 * Hands each buffer and its readSize unchanged to detector.processRecordData and does no
 * processing of its own.
 */
package com.i61.music

import com.i61.recorder.AbsProcessor

class PianoDetectProcessorV2(private val detector: DetectorV2): AbsProcessor() {

    override fun process(data: ByteArray, readSize: Int) {
        detector.processRecordData(data,readSize)
    }

}
