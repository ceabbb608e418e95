/*
 * Writes recorded PCM to a WAV file. onStart skips past a 44-byte header and resets the byte
 * count, and process appends each chunk and adds its size. onStop then goes back to fill in the
 * header using that count and closes the file.
 */
package com.i61.recorder

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

class WavEncoderProcessor(val context: Context, val destFile: File) : AbsProcessor() {

    var fos: FileOutputStream? = null

    /**
     * Opened when the processor is constructed and closed in onStop, so one instance writes only a
     * single recording.
     */
    val raf = RandomAccessFile(destFile, "rw")

    /**
     * Counts audio bytes only, excluding the header; it becomes the data chunk size.
     */
    var length: Long = 0

    override fun onStart() {
        try {
            fos = FileOutputStream(destFile)
        } catch (e: Exception) {
        }
        raf.seek(44)
        length = 0
    }

    override fun process(data: ByteArray, readSize: Int) {
        length += readSize
        raf.write(data, 0, readSize)
    }

    override fun onStop() {
        try {
            // The header is fixed at 44100 Hz mono with a byte rate of 88200 (44100 × 1 channel ×
            // 2 bytes). It describes the data correctly only when the recorder used that rate.
            writeWavFileHeader(raf, length, 44100, 1, 88200)
            raf.close()
        } catch (e: Exception) {
        }
    }

    @Throws(IOException::class)
    private fun writeWavFileHeader(raf: RandomAccessFile, fileLength: Long,
                                   sampleRate: Long, channels: Int, byteRate: Long) {
        // The RIFF size counts everything after its first 8 bytes; for 88200 audio bytes, 88200 +
        // 44 − 8 = 88236.
        val fileTotalLength = fileLength + 44 - 8
        val data = ByteArray(44)
        data[0] = 'R'.toByte() // RIFF
        data[1] = 'I'.toByte()
        data[2] = 'F'.toByte()
        data[3] = 'F'.toByte()
        // Multi-byte fields are little-endian, low byte first, and only the low 32 bits are kept.
        data[4] = (fileTotalLength and 0xff).toByte()//数据大小
        data[5] = (fileTotalLength shr 8 and 0xff).toByte()
        data[6] = (fileTotalLength shr 16 and 0xff).toByte()
        data[7] = (fileTotalLength shr 24 and 0xff).toByte()
        data[8] = 'W'.toByte()//WAVE
        data[9] = 'A'.toByte()
        data[10] = 'V'.toByte()
        data[11] = 'E'.toByte()
        data[12] = 'f'.toByte() // 'fmt '
        data[13] = 'm'.toByte()
        data[14] = 't'.toByte()
        data[15] = ' '.toByte()
        data[16] = 16
        data[17] = 0
        data[18] = 0
        data[19] = 0
        data[20] = 1 //编码方式 1 代表pcm
        data[21] = 0
        data[22] = channels.toByte()//通道书数量
        data[23] = 0
        data[24] = (sampleRate and 0xff).toByte()
        data[25] = (sampleRate shr 8 and 0xff).toByte()
        data[26] = (sampleRate shr 16 and 0xff).toByte()
        data[27] = (sampleRate shr 24 and 0xff).toByte()
        data[28] = (byteRate and 0xff).toByte()
        data[29] = (byteRate shr 8 and 0xff).toByte()
        data[30] = (byteRate shr 16 and 0xff).toByte()
        data[31] = (byteRate shr 24 and 0xff).toByte()
        // 1 channel × 16 bits / 8 gives 2 bytes per sample frame.
        data[32] = (channels * 16 / 8).toByte() // block align
        data[33] = 0
        data[34] = 16 // bits per sample
        data[35] = 0
        data[36] = 'd'.toByte()//data
        data[37] = 'a'.toByte()
        data[38] = 't'.toByte()
        data[39] = 'a'.toByte()
        data[40] = (fileLength and 0xff).toByte()
        data[41] = (fileLength shr 8 and 0xff).toByte()
        data[42] = (fileLength shr 16 and 0xff).toByte()
        data[43] = (fileLength shr 24 and 0xff).toByte()
        // Overwrites the 44 bytes that onStart's seek(44) left in front of the audio data.
        raf.seek(0)
        raf.write(data, 0, 44)
    }

}
