/*
 * Contract for a video-recording camera that previews into a given rectangle and records to
 * getVideoFile. Results come back through Kotlin Function1 callbacks: a Boolean for preview and
 * record start and stop, and a String for stopVideoRecord.
 */
package com.i61.camera;

import android.graphics.Rect;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 录像相机：预览放在页面给定区域，录制结果写到 getVideoFile()
 */
public interface ICamera {

    File getVideoFile();

    void startPreview(Rect rect, Function1<? super Boolean, Unit> callback);

    void stopPreview(Function1<? super Boolean, Unit> callback);

    void startVideoRecord(Function1<? super Boolean, Unit> callback);

    void stopVideoRecord(Function1<? super String, Unit> callback);
}
