/*
 * Wraps each of the Unity player's lifecycle and input calls that it overrides in a catch of any
 * Throwable. Engine errors are caught as well as exceptions. A failure is logged through onFailure
 * with the call's name and the error's message, and nothing is rethrown. The player's state after
 * a failed call is whatever the engine left.
 */
package com.i61.ailesson.ar.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;

import com.braririo.log.LogUtil;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

/**
 * Unity player whose lifecycle calls never take the app down: a failure inside the engine is
 * logged and the call is dropped.
 */
public class SafeUnityPlayer extends UnityPlayer {
    private static final String TAG = "SafeUnityPlayer";

    public SafeUnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context, lifecycleEvents);
    }

    private void onFailure(String call, Throwable e) {
        // Only the message is logged, not the stack trace, so the log line reads like "pause
        // failed: …".
        LogUtil.log(TAG, call + " failed: " + e.getMessage());
    }

    @Override
    public void pause() {
        try {
            super.pause();
        } catch (Throwable e) {
            onFailure("pause", e);
        }
    }

    @Override
    public void resume() {
        try {
            super.resume();
        } catch (Throwable e) {
            onFailure("resume", e);
        }
    }

    @Override
    public void destroy() {
        try {
            super.destroy();
        } catch (Throwable e) {
            onFailure("destroy", e);
        }
    }

    @Override
    public void lowMemory() {
        try {
            super.lowMemory();
        } catch (Throwable e) {
            onFailure("lowMemory", e);
        }
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) {
        try {
            // A focus change that fails is dropped, so the engine keeps the focus state it had
            // before.
            super.windowFocusChanged(hasFocus);
        } catch (Throwable e) {
            onFailure("windowFocusChanged", e);
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        try {
            super.configurationChanged(newConfig);
        } catch (Throwable e) {
            onFailure("configurationChanged", e);
        }
    }

    @Override
    public boolean injectEvent(InputEvent event) {
        try {
            // A failure reports the event as not consumed, so the view system can hand it
            // elsewhere.
            return super.injectEvent(event);
        } catch (Throwable e) {
            onFailure("injectEvent", e);
            return false;
        }
    }
}
