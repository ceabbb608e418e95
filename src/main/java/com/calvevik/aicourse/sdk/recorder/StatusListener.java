/*
 * Gives each recording event, from start through data chunks, volume, errors and file saving, an
 * empty default handler, so a subclass overrides only the events it needs and the rest do nothing.
 */
package com.calvevik.aicourse.sdk.recorder;

public class StatusListener {

    public void onStartRecording() {
    }

    public void onRecordData(short[] data, int length) {
    }

    public void onRecordDataOnWorkerThread(short[] data, int length) {
    }

    public void onStopRecording() {
    }

    public void onRecordedAllData(byte[] data) {
    }

    public void onRecordError(int code, String errorMsg) {
    }

    public void onVoiceVolume(int volume) {
    }

    public void onFileSaveFailed(String error) {
    }

    public void onFileSaveSuccess(String fileUri) {
    }
}
