/** Stand-in for the AppsFlyer SDK's AppsFlyerRequestListener (not the real SDK). */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}
