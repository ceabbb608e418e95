package com.i61.ailesson.ar.util;

import com.braririo.log.LogUtil;
import com.unity3d.player.UnityPlayer;

/**
 * Messages from the app to the Unity AR scene.
 */
public class UnityMsgHelper {
    private static final String TAG = "UnityMsgHelper";
    private static final String GAME_OBJECT = "ARManager";

    /** Takes a snapshot; Unity answers through ConnectUnityToAndroid.ALSnapshotDidSavedToFile. */
    public static void recordCamera() {
        send("RecordCamera", "");
    }

    /** A character's model files were updated: Unity reloads that one model. */
    public static void modelChanged(String figureName) {
        send("ModelChanged", figureName);
    }

    /** The character list changed: Unity reloads every model from the AR config. */
    public static void reloadAllModels() {
        send("ReloadAllModels", "");
    }

    private static void send(String method, String param) {
        LogUtil.info(TAG, method + " " + param);
        try {
            UnityPlayer.UnitySendMessage(GAME_OBJECT, method, param);
        } catch (Throwable e) {
            LogUtil.log(TAG, "UnitySendMessage " + method + " failed: " + e.getMessage());
        }
    }
}
