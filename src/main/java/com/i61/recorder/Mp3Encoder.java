/*
 * Encodes 16-bit PCM bytes into MP3 frames with the native "rdmp3lame" library and appends them to
 * a file. The constructor opens the output stream, sizes the MP3 buffer and sets up the native
 * encoder. The native methods are static and take no instance handle, so every instance drives the
 * same native encoder. Calls go in this order: construct, call encode for each chunk, call flush
 * to write the last frames and close the file, then call release.
 */
package com.i61.recorder;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * mp3 编码器
 */
public class Mp3Encoder {

    /**
     * Its size comes from the recorder's buffer size, for example 4096 bytes gives 1.25 * 2 * 4096
     * + 7200 = 17440 bytes.
     */
    private final byte[] mMp3Buffer;
    /**
     * Reused between calls and reallocated only when the input array's length changes.
     */
    private short[] mShortBuffer = null;
    private FileOutputStream mFos;
    private Context mContext;

    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate) {
        // Sets up the native encoder with mode 5.
        init(inSampleRate, outChannel, outSampleRate, outBitrate, 5);
    }

    public Mp3Encoder(Context mContext, File file, int bufferSize) throws FileNotFoundException {
        this.mContext = mContext;
        //录音文件
        mFos = new FileOutputStream(file);
        //1.25 倍再加 7200 字节,保证有足够空间将buffer中的数据写出来
        mMp3Buffer = new byte[(int) (1.25 * 2 * bufferSize + 7200)];
        // Input is mono at 44100 Hz and output is 44100 Hz at 128 kbps, since 128000 / 1000 = 128.
        init(AudioConfig.DEFAULT_SAMPLE_RATE_IN_HZ, 1, 44100, AudioConfig.DEFAULT_BITE_RATE / 1000);
    }

    private static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int mode);

    public void release() {
        // This closes the shared native encoder, so it comes after flush.
        close();
    }

    private static native void close();

    /**
     * Uses two bytes per short in native byte order, so byteData must hold at least 2 *
     * shortData.length bytes.
     */
    public void byteArrayToShortArray(byte[] byteData, short[] shortData) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteData);
        byteBuffer.rewind();
        byteBuffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < shortData.length; i++) {
            short value = byteBuffer.getShort();
            shortData[i] = value;
        }
    }

    public void encode(byte[] data, int readLength) {
        if (readLength > 0) {
            // The array is sized from the whole input, not readLength, but only readLength >> 1
            // samples are encoded; for example, 4096 bytes read gives 2048 samples.
            if (mShortBuffer == null || mShortBuffer.length != data.length / 2) {
                mShortBuffer = new short[data.length / 2];
            }
            byteArrayToShortArray(data, mShortBuffer);
            // The same mono buffer is passed as both the left and right channel, and the count is
            // samples per channel.
            int encodedSize = encode(mShortBuffer, mShortBuffer, readLength >> 1, mMp3Buffer);
            try {
                mFos.write(mMp3Buffer, 0, encodedSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void flush() {
        // Writes the frames the native encoder still holds and then closes the file, so this
        // belongs after the last encode.
        int outputMp3buf = flush(mMp3Buffer);
        if (outputMp3buf > 0) {
            try {
                mFos.write(mMp3Buffer, 0, outputMp3buf);
                mFos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes a buffer of PCM 16-bit Samples into the given byte array of MP3 Frames.
     *
     * @param leftChannelBuffer  Left Channel PCM-16BIT
     * @param RightChannelBuffer Right Channel PCM-16BIT
     * @param sampleRate         单个声道的采样数
     * @param mp3OutBuffer       输出缓存
     * @return 编码后的MP3字节数
     */

    private static native int encode(short[] leftChannelBuffer, short[] RightChannelBuffer, int sampleRate, byte[] mp3OutBuffer);

    /**
     * Flushes last MP3 frames.
     *
     * @param mp3OutBuffer Result MP3 frames.
     * @return Size of the last MP3 frames.
     */

    private static native int flush(byte[] mp3OutBuffer);


    static {
        // Loaded when the class is first loaded, so the static natives are bound before the
        // constructor calls init.
        System.loadLibrary("rdmp3lame");
    }
}
