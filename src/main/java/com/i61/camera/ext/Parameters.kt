/*
 * Converts the camera's supported preview and video size lists into arrays of CameraSize, keeping
 * each width, height and the original order.
 */
package com.i61.camera.ext

import android.hardware.Camera

import com.i61.camera.CameraSize

fun Camera.Parameters.getPreviewSizes(): Array<CameraSize> =
    supportedPreviewSizes.map {
        CameraSize(
            it.width,
            it.height
        )
    }.toTypedArray()

fun Camera.Parameters.getVideoSizes(): Array<CameraSize> = supportedVideoSizes.map {
    CameraSize(
        it.width,
        it.height
    )
}.toTypedArray()
