/*
 * Adds a static handle to the application after the base setup, and runs AppInfoUtil.init a second
 * time.
 */
package com.nf.base;

import android.app.Application;

import com.nf.util.AppInfoUtil;

public class GameApplication extends BaseApplication {
    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfoUtil.init(this);
        application = this;
    }
}
