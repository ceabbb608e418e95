// Stand-in for Tencent LiteAVSDK live player (com.tencent.rtmp; the served 9.1 AAR fails bytecode verification on the JVM and needs native decoders): the live stream player. No stream is decoded here: startPlay reports
// loading (2007); then, if the live video server has the stream on air (onAir, the server's side), that play
// began (2004) and the first frame of its size is shown (2003), else that the connection could not be made or
// restored (-2301), as the real player does when its server cannot be reached; offAir ends it (2006).
// An empty URL is refused (-1).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TXLivePlayer {
    static final int PLAY_EVT_PLAY_LOADING = 2007;
    static final int PLAY_ERR_NET_DISCONNECT = -2301;
    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    static final int PLAY_EVT_PLAY_END = 2006;
    private static final Map<String, int[]> ON_AIR = new ConcurrentHashMap<>();
    private static final List<TXLivePlayer> PLAYERS = new CopyOnWriteArrayList<>();
    private String url;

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
        url = playUrl;
        PLAYERS.add(this);
        main.post(() -> event(PLAY_EVT_PLAY_LOADING, null));
        int[] size = ON_AIR.get(playUrl);
        if (size == null) {
            main.post(() -> event(PLAY_ERR_NET_DISCONNECT, null));
        } else {
            main.post(() -> event(PLAY_EVT_PLAY_BEGIN, null));
            main.post(() -> event(PLAY_EVT_RCV_FIRST_I_FRAME, size));
        }
        return 0;
    }

    /** The live video server's side: a stream of this size is now pushed at url. */
    public static void onAir(String url, int width, int height) {
        ON_AIR.put(url, new int[] {width, height});
    }

    /** The live video server's side: the stream at url ended; its players report the end. */
    public static void offAir(String url) {
        ON_AIR.remove(url);
        for (TXLivePlayer p : PLAYERS) {
            if (url.equals(p.url)) {
                p.main.post(() -> p.event(PLAY_EVT_PLAY_END, null));
            }
        }
    }

    private void event(int code, int[] size) {
        ITXLivePlayListener l = listener;
        if (playing && l != null) {
            if (code == PLAY_ERR_NET_DISCONNECT || code == PLAY_EVT_PLAY_END) {
                playing = false;
                PLAYERS.remove(this);
            }
            Bundle param = new Bundle();
            if (size != null) {
                param.putInt("EVT_PARAM1", size[0]);
                param.putInt("EVT_PARAM2", size[1]);
            }
            l.onPlayEvent(code, param);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        PLAYERS.remove(this);
        main.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }
}
