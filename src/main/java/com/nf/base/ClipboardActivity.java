/*
 * Extends the Unity host with clipboard copying, lifecycle forwarding to the session holder, and
 * an enter-foreground signal to Unity. onStop marks the app as backgrounded when AppState says it
 * is not in the foreground, and the next onResume sends EnterForeground to the Platform object
 * once. appContext is a static set in onCreate, so copyToClipboard needs an activity to have been
 * created first.
 */
package com.nf.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;

import com.nf.common.AppState;
import com.nf.service.JniService;
import com.nf.analytics2.UmSessionHolder;
import com.nf.util.LogUtil;
import com.unity3d.player.UnityPlayer;

public class ClipboardActivity extends UnityHostActivity {

    public static Context appContext;
    public ClipboardManager clipboardManager;
    /**
     * -1 before any stop, 0 after a stop that left the app in the background, and 1 after the
     * resume that reported it.
     */
    public int foregroundState = -1;

    /**
     * 复制到剪贴板
     *
     * @param text 要复制的文本
     */
    public void copyToClipboard(String text) throws Exception {
        // 确保当前线程有Looper
        if (Looper.myLooper() == null) {
            // Looper.prepare throws if a thread already has a Looper, hence the check.
            Looper.prepare();
        }
        clipboardManager = (ClipboardManager) appContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data", text);
        clipboardManager.setPrimaryClip(clip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added; the superclass's onCreate
        // requests this again and then sets the Unity view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        JniService.init(this);
    }

    public void onPlayerLoaded() {
    }

    public void onPlayerReady() {
        throw new NullPointerException();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder may be absent, so each lifecycle call is guarded.
        if(UmSessionHolder.getInstance()!=null){
            UmSessionHolder.getInstance().onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(UmSessionHolder.getInstance()!=null){
            UmSessionHolder.getInstance().onPause();
        }
        LogUtil.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(UmSessionHolder.getInstance()!=null){
            UmSessionHolder.getInstance().onResume();
        }
        LogUtil.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onResume");
        // Only the first resume after a backgrounding stop notifies Unity; the initial -1 means
        // the startup resume sends nothing.
        if (foregroundState == 0) {
            foregroundState = 1;
            UnityPlayer.UnitySendMessage("Platform", "EnterForeground", "");
        }
    }

    @Override
    public void onStop() {
        LogUtil.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
        super.onStop();
        if (!AppState.isForeground(appContext)) {
            foregroundState = 0;
        }
    }
}
