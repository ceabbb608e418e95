/*
 * Contract for a player that manages one background music track and separate sound effects. Music
 * can be loaded, started, paused, seeked, stopped and given a volume, optionally with a start
 * position and looping. Effects play from raw resources or URLs, optionally with a fallback URL
 * and an OnAudioCompletionListener, and allStop and destroy end playback together.
 */
package com.brarevik.layabox.audio;

import androidx.annotation.RawRes;

public interface AudioPlayer {
    void pauseMusic();

    void startMusic();

    void loadMusic(String url);

    void startPlayMusic(String url, float volume);

    void startPlayMusic(String url, int startPosition, float volume, boolean isLoop);

    void stopMusic();

    /**
     * 设置音量
     * @param volume 音量比例
     */
    void setMusicVolume(float volume);

    void allStop();

    void stopAllSoundEffects();

    void loadPlaySoundEffects(@RawRes int rawResId);

    void loadPlaySoundEffects(@RawRes int rawResId, boolean needPauseMusic, OnAudioCompletionListener onAudioCompletionListener);

    void loadPlaySoundEffects(String url);

    void loadPlaySoundEffects(String url, String failUrl);

    void loadPlaySoundEffects(String url, String failUrl, OnAudioCompletionListener onAudioCompletionListener);

    void destroy();

    boolean isSoundPlaying();

    boolean isMusicPlaying();

    /**
     * 音乐的跳转实现
     *
     * @param progress time
     * @param start    是否继续播放
     */
    void seekMusic(int progress, boolean start);

    /**
     * 设置音乐音量
     * @param volume 百分比
     * @param isLoop 是否循环
     */
    void setMusicVolume(float volume,boolean isLoop);
}
