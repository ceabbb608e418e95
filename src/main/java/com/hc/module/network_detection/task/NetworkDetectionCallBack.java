package com.hc.module.network_detection.task;

import androidx.annotation.Nullable;

import com.hc.module.network_detection.DetectionResult;

/**
 * Called on the main thread: onUpdated once per finished section, then both onFinish, or onFailed.
 */
public interface NetworkDetectionCallBack {

    void onUpdated(String updated);

    void onFinish(String contentText);

    void onFinish(@Nullable DetectionResult detectionResult);

    void onFailed(Exception e);
}
