// Stand-in for Tencent LiteAVSDK live player (com.tencent.rtmp; the served 9.1 AAR fails bytecode verification on the JVM and needs native decoders): the live stream player. No live stream can be received or decoded here: startPlay reports
// loading (2007) and then that the connection could not be made or restored (-2301), as the real
// player does when its server cannot be reached; an empty URL is refused (-1).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    static final int PLAY_EVT_PLAY_LOADING = 2007;
    static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private ITXLivePlayListener listener;
    private boolean hardwareDecode;
    private boolean mute;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        playing = true;
        main.post(() -> event(PLAY_EVT_PLAY_LOADING));
        main.post(() -> event(PLAY_ERR_NET_DISCONNECT));
        return 0;
    }

    private void event(int code) {
        ITXLivePlayListener l = listener;
        if (playing && l != null) {
            if (code == PLAY_ERR_NET_DISCONNECT) {
                playing = false;
            }
            l.onPlayEvent(code, new Bundle());
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        main.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }
}
