/** Stand-in for the Adjust SDK's AdjustConfig (not the real SDK): holds the context, app token, environment and options. */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        Log.i("Adjust", "setLogLevel " + logLevel);
    }

    public void setUrlStrategy(String urlStrategy) {
        Log.i("Adjust", "setUrlStrategy " + urlStrategy);
    }

    /** No attribution server here, so the listener is never called. */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        Log.i("Adjust", "setOnAttributionChangedListener");
    }
}
