/*
 * Receives the written file path on success or an error text.
 */
package com.calvevik.aicourse.sdk.recorder;

public interface AudioFileListener {

    void onSuccess(String wrotePath);

    void onFailure(String err);
}
