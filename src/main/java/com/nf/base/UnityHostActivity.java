/*
 * Hosts a UnityPlayer as the activity's whole content view and forwards input, configuration,
 * focus, memory, intent and pause/resume events to it. The player is created in onCreate after the
 * intent's "unity" command-line extra passes through resolveIntentExtra, so every other override
 * relies on onCreate having run. Unloading the player moves the task to the back instead of
 * finishing the activity.
 */
package com.nf.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityHostActivity extends BaseActivity implements IUnityPlayerLifecycleEvents {
    public UnityPlayer unityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go to the player here; single presses reach it through
        // onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return unityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The extra is read, passed through the overridable hook, and written back before
        // UnityPlayer is constructed.
        String command_line = getIntent().getStringExtra("unity");
        command_line = resolveIntentExtra(command_line);
        getIntent().putExtra("unity", command_line);
        unityPlayer = new UnityPlayer(this, this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
        // Runs after the player view is attached and focused.
        renderUnityView();
    }

    /**
     * Returns its input unchanged; subclasses override it to alter the command line, and it
     * receives null when the extra is absent.
     */
    public String resolveIntentExtra(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onDestroy() {
        // The player is destroyed before super.onDestroy, which in BaseActivity logs and tears
        // down ActivityService.
        unityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent keeps getIntent current for later reads.
        setIntent(intent);
        unityPlayer.newIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        unityPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        unityPlayer.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers lowMemory; other levels only reach super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) unityPlayer.lowMemory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

}
