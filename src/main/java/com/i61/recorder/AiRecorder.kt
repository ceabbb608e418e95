/*
 * Captures mono 16-bit PCM audio on a dedicated thread and hands each chunk to the registered
 * EventListeners. startRecord builds an AudioRecord on the caller's thread and then starts a
 * thread. That thread first stops and joins any earlier session, holds a partial wake lock, and
 * reads into a reused buffer until its own AtomicBoolean is set. Listeners get onStart, then
 * repeated onRecording, then onStop on a normal exit or onError on a RuntimeException, and
 * onRelease from the finally block. stopRecord sets the current flag and waits for the thread;
 * initRecorder only affects later starts.
 */
package com.i61.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.PowerManager
import android.os.Process
import java.util.concurrent.atomic.AtomicBoolean

class AiRecorder(private val mContext: Context) {

    companion object {
        /**
         * Order matters: MIC is tried before DEFAULT, and the first source that yields an
         * initialized recorder wins.
         */
        private val SOUND_SOURCE_CONFIG = intArrayOf(// android.media.MediaRecorder.AudioSource
                MediaRecorder.AudioSource.MIC,
                MediaRecorder.AudioSource.DEFAULT)

        /**
         * Tries each audio source in turn and returns the first recorder that initializes.
         */
        private fun createAudioRecorder(context: Context, sampleRate: Int,
                                        minBufferSize: Int): AudioRecord {

            var mAudioRecord: AudioRecord? = null
            for (source in SOUND_SOURCE_CONFIG) {
                try {
                    mAudioRecord = AudioRecord(
                            source,
                            sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize)
                    // A recorder can be constructed yet stay uninitialized, for example when the
                    // source is unavailable; in that case the next source is tried.
                    if (mAudioRecord!!.state == AudioRecord.STATE_INITIALIZED) {
                        return mAudioRecord
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

            }

            // Reached only when no source initialized; mAudioRecord is then the last failed
            // attempt, or null if every constructor threw.
            if (null == mAudioRecord || mAudioRecord.state != AudioRecord.STATE_INITIALIZED) {
                throw RuntimeException("Unable to initialize AudioRecord")
            }

            return mAudioRecord
        }

        private fun getMinBufferSize(sampleRate: Int, channelConfigInfo: Int, audioFormat: Int): Int {
            return AudioRecord.getMinBufferSize(sampleRate, channelConfigInfo, audioFormat)
        }
    }

    private var mSampleRate = 44100
    private var mMinBufferSize = 0

    private var mRecordingThread: Thread? = null

    /**
     * Each chunk is read and delivered to all listeners while this lock is held, so another thread
     * synchronizing on it waits until a chunk has been fully dispatched.
     */
    val mBufferSizeLock = Any()

    /**
     * The linked set keeps callbacks in insertion order and ignores duplicate listeners.
     */
    private val mEventListeners = linkedSetOf<EventListener>()

    /**
     * Each session gets a fresh flag, and this field points at the newest one; it is null before
     * the first start.
     */
    private var mInterrupt: AtomicBoolean? = null

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock(): PowerManager.WakeLock {
        val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager

        val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "com.i61.recorder:recordinglock")
        lock.acquire(3 * 60 * 1000L /*3 minutes*/)

        return lock
    }

    /**
     * Passing 0 as minBufferSize makes startRecord query the platform minimum. The loop rereads
     * mMinBufferSize before every read, so a change made mid-recording resizes the buffer.
     */
    fun initRecorder(sampleRate: Int, minBufferSize: Int) {
        mSampleRate = sampleRate
        mMinBufferSize = minBufferSize
    }

    fun startRecord() {

        if (mMinBufferSize == 0) {
            mMinBufferSize = getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT)
        }

        // Created here so that a failure to initialize throws out of startRecord before any thread
        // starts.
        val mAudioRecord: AudioRecord = createAudioRecorder(mContext, mSampleRate, mMinBufferSize)
        // The previous thread and flag are captured before being replaced, so the new thread can
        // stop the old session while stopRecord and isRecording already see the new one.
        val preRecordingThread = mRecordingThread
        val preInterrupt = mInterrupt
        val interrupt = AtomicBoolean(false)
        mInterrupt = interrupt
        mRecordingThread = object : Thread("Recording-Thread") {
            override fun run() {
                // The old session is shut down on the new thread, so startRecord returns without
                // waiting; preInterrupt is non-null here because both fields are always assigned
                // together.
                if (null != preRecordingThread) {
                    preInterrupt!!.set(true)
                    preRecordingThread.interrupt()
                    try {
                        preRecordingThread.join()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        // If interrupted while waiting, the new session gives up before starting
                        // the recorder or calling any listener.
                        return
                    }

                }

                val wakeLock = acquireWakeLock()
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                try {
                    mAudioRecord.startRecording()
                    for (listener in mEventListeners) {
                        listener.onStart()
                    }
                    var mWaveBuffer: ByteArray? = null
                    // The loop checks the locally captured flag, not mInterrupt, so a later
                    // startRecord cannot keep this loop alive.
                    while (!interrupt.get()) {
                        synchronized(mBufferSizeLock) {
                            // The same array is reused across reads, so listeners must copy any
                            // data they keep past onRecording. With mMinBufferSize 3528, each read
                            // fills at most 3528 bytes.
                            if (null == mWaveBuffer || mWaveBuffer!!.size != mMinBufferSize) {
                                mWaveBuffer = ByteArray(mMinBufferSize)
                            }
                            val size = mAudioRecord.read(mWaveBuffer!!, 0, mWaveBuffer!!.size)

                            // A negative result is an AudioRecord error code; returning here skips
                            // onStop, but the finally block still runs.
                            if (size < 0) {
                                return
                            }

                            // size can be smaller than the buffer, so listeners should use
                            // readSize rather than data.size.
                            for (listener in mEventListeners) {
                                listener.onRecording(mWaveBuffer!!, size)
                            }
                        }

                    }

                    for (listener in mEventListeners) {
                        listener.onStop()
                    }

                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    for (listener in mEventListeners) {
                        listener.onError(e)
                    }
                } finally {
                    releaseWakeLock(wakeLock)
                    mAudioRecord.release()
                    for (listener in mEventListeners) {
                        listener.onRelease()
                    }
                }
            }
        }
        mRecordingThread!!.start()
    }

    fun stopRecord() {
        mInterrupt?.set(true)
        try {
            // Blocks the caller until the thread has delivered its onStop and onRelease callbacks.
            mRecordingThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // The flag stays true after this, so isRecording reports false.
        mRecordingThread = null
    }

    private fun releaseWakeLock(wakeLock: PowerManager.WakeLock?) {
        // Exceptions are swallowed, for example when the timed lock has already expired.
        wakeLock?.apply {
            try {
                release()
            } catch (e: Exception) {
            }
        }
    }

    fun addEventListener(vararg listeners: EventListener) {
        mEventListeners.addAll(listeners)
    }

    fun removeEventListener(listener: EventListener) {
        mEventListeners.remove(listener)
    }

    /**
     * This depends only on the latest flag, not on whether the thread is still alive.
     */
    val isRecording: Boolean
        get() = mInterrupt?.let { !it.get() } ?: false


}
