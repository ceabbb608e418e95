/*
 * No-op AudioPlayer: every command returns at once without touching audio, and both state queries
 * report false, so callers can hold a player that stays silent.
 */
package com.brarevik.layabox.audio;

public class AudioPlayerEmptyImpl implements AudioPlayer {

    @Override
    public void pauseMusic() {

    }

    @Override
    public void startMusic() {

    }

    @Override
    public void loadMusic(String url) {

    }

    @Override
    public void startPlayMusic(String url, float volume) {

    }

    @Override
    public void startPlayMusic(String url, int startPosition, float volume, boolean isLoop) {

    }

    @Override
    public void stopMusic() {

    }

    /**
     * 设置音量
     * @param volume 音量比例
     */
    @Override
    public void setMusicVolume(float volume) {

    }

    @Override
    public void allStop() {

    }

    @Override
    public void stopAllSoundEffects() {

    }

    @Override
    public void loadPlaySoundEffects(int rawResId) {

    }

    @Override
    public void loadPlaySoundEffects(int rawResId, boolean needPauseMusic, OnAudioCompletionListener onAudioCompletionListener) {

    }

    @Override
    public void loadPlaySoundEffects(String url) {

    }

    @Override
    public void loadPlaySoundEffects(String url, String failUrl) {

    }

    /**
     * The listener is never called here, so code that continues only from finish will not continue
     * with this player.
     */
    @Override
    public void loadPlaySoundEffects(String url, String failUrl, OnAudioCompletionListener onAudioCompletionListener) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Constant false because nothing is ever played, so any check for running playback sees an
     * idle player.
     */
    @Override
    public boolean isSoundPlaying() {
        return false;
    }

    @Override
    public boolean isMusicPlaying() {
        return false;
    }

    /**
     * @param progress time
     * @param start    是否继续播放
     */
    @Override
    public void seekMusic(int progress, boolean start) {

    }

    /**
     * 设置音乐音量
     * @param volume 百分比
     * @param isLoop 是否循环
     */
    @Override
    public void setMusicVolume(float volume, boolean isLoop) {

    }
}
