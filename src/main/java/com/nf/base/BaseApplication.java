/*
 * Sets up the preference, app-info, logging and context helpers in onCreate and then records an
 * analytics session start, so utilities such as SpUtil are ready before any activity starts.
 */
package com.nf.base;

import android.app.Application;
import android.content.res.Configuration;

import com.nf.analytics.AnalyticsManager;
import com.nf.util.AppContextHolder;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.SpUtil;

public class BaseApplication extends Application {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        AppInfoUtil.init(this);
        LogUtil.initDebug();
        AppContextHolder.init(this);
        AnalyticsManager.getInstance().recordSessionStart();
    }
}
