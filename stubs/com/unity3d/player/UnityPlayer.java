/*
 * Lets a host activity run with no engine: pause, resume, lowMemory and configurationChanged only
 * log, where Unity's player acts on the running game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's UnityPlayer (not the real engine): an empty view that logs every
 * call under the tag "Unity". Input goes to the FrameLayout's own dispatch, and destroy reports
 * the player as quitted to the lifecycle listener.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        this.lifecycleEvents = lifecycleEvents;
        Log.i(TAG, "UnityPlayer created for " + activity.getClass().getName());
    }

    /**
     * Only logs; Unity calls the named method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }

    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "UnityPlayer injectEvent " + event);
        return super.dispatchKeyEvent(event);
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "UnityPlayer injectEvent " + event);
        return super.dispatchTouchEvent(event);
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "UnityPlayer configurationChanged " + newConfig);
    }

    public void destroy() {
        Log.i(TAG, "UnityPlayer destroy");
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerQuitted();
        }
    }

    public void lowMemory() {
        Log.i(TAG, "UnityPlayer lowMemory");
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "UnityPlayer newIntent " + intent);
    }

    public void pause() {
        Log.i(TAG, "UnityPlayer pause");
    }

    public void resume() {
        Log.i(TAG, "UnityPlayer resume");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "UnityPlayer windowFocusChanged " + hasFocus);
    }
}
