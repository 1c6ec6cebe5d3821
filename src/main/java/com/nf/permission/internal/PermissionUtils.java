/*
 * Static helpers for PermissionRequest: the API-level check, listing permissions not yet granted,
 * resolving the host Activity, and finding by reflection the handler method annotated for a
 * request code.
 */
package com.nf.permission.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.nf.permission.PermissionDenied;
import com.nf.permission.PermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity host, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (host.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    public static <A extends Annotation> Method findAnnotatedMethod(Class cls, Class<A> ann, int
            requestCode) {
        // getDeclaredMethods covers only methods declared on the class itself, not inherited ones.
        // The first match is returned, and reflection gives no fixed method order.
        for (Method method : cls.getDeclaredMethods()) {
            if (method.isAnnotationPresent(ann)) {
                if (matchesRequestCode(method, ann, requestCode)) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Any object other than a Fragment or Activity yields null.
     */
    public static Activity getActivity(Object object) {
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            return (Activity) object;
        }
        return null;
    }

    public static boolean matchesRequestCode(Method method, Class ann, int requestCode) {
        if (ann.equals(PermissionDenied.class)) {
            PermissionDenied anno = method.getAnnotation(PermissionDenied.class);
            if (anno.requestCode() == 99000) {
                return true;
            } else {
                return requestCode == anno.requestCode();
            }
        } else if (ann.equals(PermissionGranted.class)) {
            PermissionGranted anno = method.getAnnotation(PermissionGranted.class);
            if (anno.requestCode() == 99000) {
                return true;
            } else {
                return requestCode == anno.requestCode();
            }
        }
        // Annotation types other than the two permission markers never match.
        return false;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
