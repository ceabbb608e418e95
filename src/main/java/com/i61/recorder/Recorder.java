/*
 * Records mono 16-bit 44100 Hz microphone audio into an MP3 file on a background thread. Each
 * start finds the platform's minimum buffer size, stops any running recording, and then creates an
 * Mp3Encoder and an AudioRecord of that size. The thread holds a partial wake lock and reads and
 * encodes chunks until the shared AtomicBoolean is set. On a normal exit it flushes the encoder,
 * and in every case it releases the wake lock, the recorder and the encoder. stopRecord sets that
 * flag and waits for the thread, and isRecording reads it.
 */
package com.i61.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.PowerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音器
 */

public class Recorder {

    /**
     * AudioRecord sources tried in this order, so DEFAULT is used only when MIC cannot be
     * initialized.
     */
    private static final int[] SOUND_SOURCE_CONFIG = new int[]{MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT};
    /**
     * 缓存中可用数据的最小值
     */
    private int mMinBufferSize = 0;
    /**
     * 读取录音缓存时使用的锁
     */
    public final Object mBufferSizeLock = new Object();
    private boolean isStarted = false;
    /**
     * 是否能从录音缓存中读取数据
     */
    private boolean canReadDataFromBuffer = true;

    /**
     * Not null from a successful start until stopRecord has joined it.
     */
    private Thread mRecordingThread;
    /**
     * A fresh flag is made on each startRecord, after stopRecord has ended any previous loop.
     */
    private AtomicBoolean mInterrupt;

    private Context mContext;

    public Recorder(Context context) {
        mContext = context;
    }

    /**
     * 录制音频到指定文件
     */
    @SuppressLint("MissingPermission")
    public void startRecord(File mCurrentFile) {

        try {
            // If the output file cannot be opened, the error is only printed and no thread starts,
            // but any earlier recording has already been stopped.
            startRecord(AudioConfig.DEFAULT_SAMPLE_RATE_IN_HZ, AudioConfig.DEFAULT_CHANNEL_CONFIG
                    , AudioConfig.DEFAULT_AUDIO_FORMAT, mCurrentFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void stopRecord() {
        // Does nothing when no thread is running.
        if (mRecordingThread != null) {
            mInterrupt.set(true);
            try {
                // Blocks the caller until the thread has flushed and released everything.
                mRecordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mRecordingThread = null;
        }
    }

    private PowerManager.WakeLock acquireWakeLock() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.i61.recorder:recordinglock");
        // 手机尽量在灭屏情况下,也能进行音频录制.单次上限为:3分钟
        wakeLock.acquire(180000);
        return wakeLock;
    }

    @SuppressLint("MissingPermission")
    private static AudioRecord createAudioRecorder(Context context, int mMinBufferSize) {
        // There is only one rate, so the loops try at most two sources.
        int sampleRates[] = {AudioConfig.DEFAULT_SAMPLE_RATE_IN_HZ};
        AudioRecord result = null;
        for (int rate : sampleRates) {
            for (int source : SOUND_SOURCE_CONFIG) {
                try {
                    result = new AudioRecord(source, rate,
                            AudioConfig.DEFAULT_CHANNEL_CONFIG,
                            AudioConfig.DEFAULT_AUDIO_FORMAT, mMinBufferSize);
                    // Returns the first AudioRecord that reaches STATE_INITIALIZED.
                    if (result.getState() == AudioRecord.STATE_INITIALIZED) {
                        return result;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        if (result == null || result.getState() != AudioRecord.STATE_INITIALIZED) {
            // This exception reaches the caller of startRecord.
            throw new RuntimeException("Unable to initialize AudioRecord");
        }
        return result;

    }


    /**
     * Errors are swallowed so the later releases in the finally block still run; for example,
     * release throws if the timed lock has already expired.
     */
    private void releaseWakeLock(PowerManager.WakeLock wakelock) {
        try {
            if (wakelock != null) {
                wakelock.release();
            }
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * 开始录制并进行编码
     *
     * @param savePath 保存路径
     */
    private void startRecord(final int sampleRateMic, final int channelCount, final int audioFormat, File savePath) throws FileNotFoundException {
        // A result of zero or less means the rate, channel and format combination is not usable,
        // and the check below rejects it.
        mMinBufferSize = AudioRecord.getMinBufferSize(sampleRateMic, channelCount,
                audioFormat);
        if (mMinBufferSize <= 0) {
            throw new RuntimeException("Unable to initialize AudioRecord: Bad audio values");
        }
        // Any running recording is stopped and released before the new encoder is created.
        stopRecord();
        // The encoder is created before the recorder, so its output file is opened even if no
        // AudioRecord can be made.
        final Mp3Encoder encoder = new Mp3Encoder(mContext, savePath, mMinBufferSize);
        final AudioRecord audioRecord = createAudioRecorder(mContext, mMinBufferSize);
        // A fresh flag for each start means a flag already set by an earlier stopRecord cannot end
        // the new loop.
        mInterrupt = new AtomicBoolean(false);
        mRecordingThread = new Thread("Recording-Thread") {
            @Override
            public void run() {
                PowerManager.WakeLock wakelock = acquireWakeLock();
                // Raises the recording thread to audio priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

                try {
                    audioRecord.startRecording();
                    byte[] tempBuffer = null;
                    while (!mInterrupt.get()) {
                        synchronized (mBufferSizeLock) {
                            // Reallocated only when mMinBufferSize changes.
                            if (tempBuffer == null
                                    || tempBuffer.length != mMinBufferSize) {
                                tempBuffer = new byte[mMinBufferSize];
                            }

                            // Blocks until data arrives and returns a negative error code on
                            // failure.
                            int readLength = audioRecord.read(tempBuffer, 0, tempBuffer.length);
                            if (readLength < 0) {
                                // An error ends the thread without a flush; the finally block
                                // still releases resources.
                                return;
                            }
                            encoder.encode(tempBuffer, readLength);
                        }
                    }
                    // Reached only when stopRecord has set the flag.
                    encoder.flush();

                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Releases the wake lock, then the AudioRecord, then the native encoder.
                    releaseWakeLock(wakelock);
                    audioRecord.release();
                    encoder.release();
                }
            }
        };
        mRecordingThread.start();
    }

    public boolean isRecording() {
        // False before the first start and after stopRecord, and true while the current flag is
        // still clear.
        return !(mInterrupt == null || mInterrupt.get());
    }

}
