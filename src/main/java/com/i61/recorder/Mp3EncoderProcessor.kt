/*
 * Routes recorder callbacks to an Mp3Encoder: each chunk goes to encode, onStop calls flush, and
 * onRelease calls release.
 */
package com.i61.recorder

import android.content.Context
import java.io.File

class Mp3EncoderProcessor(val context: Context,
                          val destFile: File, val minBufferSize: Int) : AbsProcessor() {

    val encoder: Mp3Encoder = Mp3Encoder(context, destFile, minBufferSize)

    override fun process(data: ByteArray, readSize: Int) {
        encoder.encode(data, readSize)
    }

    override fun onStop() {
        encoder.flush()
    }

    override fun onRelease() {
        encoder.release()
    }
}
