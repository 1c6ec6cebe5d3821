package com.unity3d.player;

/**
 * Stand-in for the Unity engine's IUnityPlayerLifecycleEvents (not the real engine): the host
 * activity implements it to hear when the player unloads or quits.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
