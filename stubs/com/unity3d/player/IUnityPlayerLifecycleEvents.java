// Stand-in for the Unity Android player (com.unity3d.player.IUnityPlayerLifecycleEvents): told when the Unity runtime unloads or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
