/*
 * Single-method source of the AudioPlayer that plays all sounds.
 */
package com.brarevik.layabox.audio;

public interface IMediaPlayerProvider {
    /**
     * 用于管理所有声音资源播放的播放器对象
     * @return 音频播放器接口实现对象
     */
    AudioPlayer getMediaPlay();
}
