package com.i61.ailesson.common.mediaplay;

/**
 * Control surface for a media player; loadMedia takes the URL to play.
 */
public interface PlayerAdapterListener {
    //播放
    void play();
    //暂停播放
    void pause();
    //释放资源
    void release();
    //media多媒体播放器重置
    void reset();
    //加载多媒体
    void loadMedia(String audioUrl);
    //是否在播放
    boolean isPlaying();
    //拖动位置动作
    void seekTo(int position);
    //多媒体准备完毕
    void medisaPreparedCompled();
}
