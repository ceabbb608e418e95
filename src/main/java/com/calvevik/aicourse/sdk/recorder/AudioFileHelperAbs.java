package com.calvevik.aicourse.sdk.recorder;

/**
 * Base for recorder output sinks. It holds the save path, the RecordConfig and the listener that
 * receives the outcome. Subclasses implement start, save and finish, which run in that order.
 */
public abstract class AudioFileHelperAbs {

    private String savePath;
    public AudioFileListener listener;
    public IdealRecorder.RecordConfig recordConfig;

    public AudioFileHelperAbs(AudioFileListener listener) {
        this.listener = listener;
    }


    public abstract void save(byte[] data, int offset, int cnt);

    public abstract void finish();

    /**
     * Does nothing by default; subclasses that keep partial output override it.
     */
    public void cancel() {
    };

    public abstract void start();

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setRecorderConfig(IdealRecorder.RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void setListener(AudioFileListener listener) {
        this.listener = listener;
    }

    public AudioFileListener getListener() {
        return listener;
    }

}
