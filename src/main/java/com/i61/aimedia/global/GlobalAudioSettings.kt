/*
 * Compile-time switches: gapless playback is off and audio ducking is on.
 */
package com.i61.aimedia.global

object GlobalAudioSettings {
    const val GAP_LESS_PLAYBACK = false

    const val AUDIO_DUCKING = true
}
