/*
 * Holds static references to a JniContext instance and the current Activity, which other code
 * reads directly.
 */
package com.nf.jni;

import android.annotation.SuppressLint;
import android.app.Activity;

public class JniContext {
    @SuppressLint("StaticFieldLeak")
    public static JniContext instance;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;

    public static JniContext getInstance() {
        return instance;
    }
}
