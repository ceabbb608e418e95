/*
 * Integer codes for homework kinds, declared as plain vals rather than const.
 */
package com.i61.ailesson.common

/**
 *  1：录屏+封面 2：挂件+录音+封面
 */
object HomeWorkType {
    val VIDEO_N_COVER = 1
    val VIDEO_N_AUDIO_N_COVER = 2
    val PICTURE = 3
    val AUDIO_N_COVER = 4
}
