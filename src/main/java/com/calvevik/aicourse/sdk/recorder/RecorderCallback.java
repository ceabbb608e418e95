package com.calvevik.aicourse.sdk.recorder;

/**
 * Recorder lifecycle callbacks; PCM arrives as mono 16-bit samples through onRecorded.
 */
public interface RecorderCallback {

    boolean onRecorderReady();

    boolean onRecorderStart();

    /**
     * Will be called when there is pcm data
     *
     * @param monopcmData mono pcm data
     */
    void onRecorded(short[] monopcmData);

    /**
     * Will be called when there is something wrong with the recorder
     */
    void onRecordedFail(int errorCode);

    void onRecorderStop();
}
