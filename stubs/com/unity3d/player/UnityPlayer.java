// Stand-in for the Unity Android player (com.unity3d.player.UnityPlayer): a plain FrameLayout host.
// The Unity engine (native, from a Unity export) is not here: nothing is rendered, input is not
// consumed, and messages sent to Unity objects are only logged. A second after it first resumes, the
// scene reports that it has started, as the app's Unity scene does through ConnectUnityToAndroid.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;
import com.ixvetor.kskycca.ConnectUnityToAndroid;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private boolean paused = true;
    private boolean started;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (!started) {
            started = true;
            new Handler(Looper.getMainLooper()).postDelayed(ConnectUnityToAndroid::ALUnityDidStartFinish, 1000);
        }
    }

    public void lowMemory() {
    }

    public void destroy() {
        paused = true;
        removeAllViews();
    }
}
