/*
 * Runs Android runtime-permission requests and routes their outcome. doRequest optionally
 * registers a callback for the request code. It then either reports granted at once (before API
 * 23, or when nothing is missing) or asks the Activity or Fragment for only the missing
 * permissions. The host must forward onRequestPermissionsResult here, and handleResult then picks
 * granted or denied. notifyGranted and notifyDenied invoke the matching annotated method on the
 * target, fire and drop the registered callback with 1 or 2, and for code 99004 also post an
 * NFLocation event.
 */
package com.nf.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.nf.cinterface.IntCallback;
import com.nf.notification.NotificationCenter;
import com.nf.permission.internal.PermissionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 申请许多权限
 */
public class PermissionRequest {
    public Object target;
    public String[] permissions;
    public int requestCode;
    /**
     * Static and shared by every request, keyed by request code. Each entry is one-shot and is
     * removed as soon as a result is reported for its code.
     */
    public static final Map<Integer, IntCallback> callbacks;

    static {
        callbacks=new HashMap<>();
    }

    public PermissionRequest(Object target) {
        this.target = target;
    }

    /**
     * Only accepts an Activity; a Fragment target goes through the constructor instead.
     */
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void start() {
        // Passes no callback, so results reach only annotated methods and, for code 99004, the
        // NFLocation event.
        requestPermissions(target, requestCode, permissions);
    }

    public static void notifyDenied(Object target, int requestCode) {
        // findAnnotatedMethod returns null when no method matches, and invokeAnnotated then does
        // nothing.
        Method method = PermissionUtils.findAnnotatedMethod(target.getClass(), PermissionDenied.class, requestCode);
        invokeAnnotated(target, method, requestCode);
        if (callbacks.containsKey(requestCode)) {
            // The callback receives 2 for denied, while notifyGranted passes 1.
            callbacks.get(requestCode).onInt(2);
            callbacks.remove(requestCode);
        }
        if (requestCode == 99004) {
            NotificationCenter.sendEvent("NFLocation", "Permission", requestCode, 2);
        }
    }

    public static void notifyGranted(Object target, int requestCode) {
        Method method = PermissionUtils.findAnnotatedMethod(target.getClass(), PermissionGranted.class, requestCode);
        invokeAnnotated(target, method, requestCode);
        if (callbacks.containsKey(requestCode)) {
            Objects.requireNonNull(callbacks.get(requestCode)).onInt(1);
            callbacks.remove(requestCode);
        }
        if (requestCode == 99004) {
            NotificationCenter.sendEvent("NFLocation", "Permission", requestCode, 1);
        }
    }

    /**
     * The method is invoked with the request code as its only argument, so annotated methods must
     * take a single int. Access failures and exceptions thrown inside the method are printed and
     * swallowed.
     */
    public static void invokeAnnotated(Object object, Method method, int requestCode) {
        if (method != null) {
            try {
                if (!method.isAccessible()) method.setAccessible(true);
                method.invoke(object, requestCode);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity hosts forward their permission result here so that the annotated methods and
     * callbacks fire.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        handleResult(activity, requestCode, permissions, grantResults);
    }

    public static void requestPermissions(Object object, int requestCode, String[] permissions) {
        doRequest(object, requestCode, permissions, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void doRequest(Object object, int requestCode, String[] permissions, IntCallback callback) {
        // An existing callback for the same code is kept and the new one is ignored. For example,
        // two calls with code 5 before any result leave only the first callback registered.
        if (callback != null && !callbacks.containsKey(requestCode)) {
            callbacks.put(requestCode, callback);
        }
        // 如果版本在6.0之前就不用在检查权限
        if (!PermissionUtils.isAtLeastMarshmallow()) {
            // Below API 23, permissions are granted at install time, so success is reported
            // without checking anything.
            notifyGranted(object, requestCode);
            return;
        }
        // A Fragment target is resolved to its Activity for the self-permission check.
        Activity host = PermissionUtils.getActivity(object);
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(host, permissions);
        if (deniedPermissions.size() > 0) {
            // Only permissions that are still missing are requested. The answer arrives later
            // through onRequestPermissionsResult and then handleResult.
            if (object instanceof Activity) {
                ((Activity) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else {
                // Targets other than an Activity or Fragment are rejected here.
                throw new IllegalArgumentException(object.getClass().getName() + " is not supported");
            }
        } else {
            notifyGranted(object, requestCode);
        }
    }

    public static void handleResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        final List<String> deniedPermissionList = new ArrayList<>();
        // Any entry that is not granted makes the whole request denied. An empty grantResults (the
        // dialog was cancelled) is denied too.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // For example, permissions {A, B} with results {GRANTED, DENIED} collect [B], so
                // the request as a whole is reported denied.
                deniedPermissionList.add(permissions[i]);
            }
        }
        if (deniedPermissionList.size() > 0 || grantResults.length == 0) {
            notifyDenied(object, requestCode);
        } else {
            notifyGranted(object, requestCode);
        }
    }
}
