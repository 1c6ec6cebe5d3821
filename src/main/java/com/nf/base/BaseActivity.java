/*
 * Base activity that forwards lifecycle, activity-result and permission callbacks to
 * ActivityService and PermissionRequest, calling super first everywhere except onDestroy. onCreate
 * hands ActivityService two callbacks: messages go to the overridable onHandleMessage, and the
 * object callback triggers showSplashAd. The enter-foreground notification is sent through
 * reflection to a method found by class and method name and then cached.
 */
package com.nf.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.nf.cinterface.MessageCallback;
import com.nf.cinterface.ObjectCallback;
import com.nf.permission.PermissionRequest;
import com.nf.service.ActivityService;
import com.nf.util.AdapterLoader;
import com.nf.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseActivity extends Activity {
    /**
     * Looked up on the first sendEnterForeground and reused for every later call.
     */
    public Method enterForegroundHandle = null;
    public String unityMessageClass = "com.nf.service.UnitySendMessage";
    public String enterForegroundName = "EnterForeground";

    /**
     * Calls the cached method with this as receiver and an empty string. Only
     * IllegalAccessException and InvocationTargetException are caught; both are logged and
     * printed.
     */
    public void sendEnterForeground() {
        try {
            if (enterForegroundHandle == null) {
                enterForegroundHandle = AdapterLoader.findMethod(unityMessageClass, enterForegroundName, String.class);
            }
            enterForegroundHandle.invoke(this, "");
        } catch (IllegalAccessException e) {
            LogUtil.logError("enterForeground IllegalAccessException error =" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LogUtil.logError("enterForeground InvocationTargetException error =" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Default target for messages routed from ActivityService; subclasses override it to act on
     * them.
     */
    public void onHandleMessage(Message msg) {
        LogUtil.logDebug("myHandleMessage");
    }

    /**
     * Requests a splash with argument 2 and sends the enter-foreground notification only when
     * isShowSplashAd then reports true.
     */
    public void showSplashAd() {
        ActivityService.getInstance().showSplash(2);
        if (ActivityService.getInstance().isShowSplashAd()) {
            sendEnterForeground();
        }
    }

    public void renderUnityView() {
        ActivityService.getInstance().renderView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object passed to the second callback is ignored; every call shows the splash.
        ActivityService.getInstance().onCreate(this, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                onHandleMessage(msg);
            }
        }, new ObjectCallback() {
            @Override
            public void onObject(Object object) {
                showSplashAd();
            }
        });

    }

    @Override
    public void onDestroy() {
        LogUtil.logInfo("app onDestroy");
        // ActivityService is torn down before super.onDestroy, the reverse of the order in the
        // other lifecycle overrides.
        ActivityService.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityService.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityService.getInstance().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityService.getInstance().onStop();
    }

}
