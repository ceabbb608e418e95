// Stand-in for Tencent LiteAVSDK live player (com.tencent.rtmp; the served 9.1 AAR fails bytecode verification on the JVM and needs native decoders): events and network status of a player.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
