/*
 * Configures Firebase Remote Config with in-app defaults, fetches and activates values, and
 * reports completion to a static ObjectCallback. On success, when the manifest flag
 * lib_firebase_auto_config_list is set, the callback gets a list of every key with its source,
 * type and string value; otherwise it gets null. An appUpdate event is then posted to the
 * GooglePlayCore_customMethod channel. A failed fetch starts another fetch at once. getDouble
 * reads the active value, or 0 before initRemoteConfig has run.
 */
package com.nf.firebase;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.nf.base.FirebaseAdapter;
import com.nf.cinterface.ObjectCallback;
import com.nf.model.DataRecord;
import com.nf.model.ListModel;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;

import java.util.Map;

public class RemoteConfigManager extends FirebaseAdapter {

    public FirebaseRemoteConfig remoteConfig = null;

    public static ObjectCallback listener = null;

    public void initRemoteConfig(final Activity activity, int configResId, boolean getInstanceId, int fetchSeconds) {
        try {
            this.remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();

            // Only debug builds shorten the minimum fetch interval to 10 seconds; otherwise the
            // library default interval applies.
            if (LogUtil.isDebug()) {

                long minimumFetchIntervalInSeconds = 10;

                settingsBuilder.setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds);

            }

            // fetchSeconds bounds each fetch request, for example 60 when called through
            // FirebaseManager.init.
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.setFetchTimeoutInSeconds(fetchSeconds).build();

            this.remoteConfig.setConfigSettingsAsync(configSettings);
            // Defaults come from the given XML resource, so keys have values before the first
            // fetch completes.
            this.remoteConfig.setDefaultsAsync(configResId);

            fetchConfig(activity);

            if (getInstanceId) {
                fetchInstallationToken();
            }

        } catch (Throwable th) {
            // Any setup failure is logged with the current remoteConfig and not rethrown.
            LogUtil.logError("mFirebaseRemoteConfig==" + this.remoteConfig);
            th.printStackTrace();
        }
    }

    public void fetchConfig(final Activity activity) {

        if (this.remoteConfig != null) {
            Task<Boolean> fetchAndActivate = this.remoteConfig.fetchAndActivate();

            // The listener is bound to the activity, so it is dropped if the activity stops before
            // the task completes.
            fetchAndActivate.addOnCompleteListener(activity, new OnCompleteListener<Boolean>(){
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {

                        LogUtil.logDebug(
                                "FBRemoteConfig Config params updated: " + task.getResult().booleanValue());

                        // Without a listener, a successful fetch reports nothing and posts no
                        // appUpdate event.
                        if (listener != null) {

                            ListModel list = null;

                            boolean showFetchList = AppInfoUtil.getActivityMetaBoolean(
                                    activity, "lib_firebase_auto_config_list");

                            if (showFetchList) {

                                list = new ListModel<DataRecord>();

                                Map<String, FirebaseRemoteConfigValue> map = remoteConfig.getAll();

                                for (String key : map.keySet()) {

                                    DataRecord item = new DataRecord();
                                    item.key = key;

                                    FirebaseRemoteConfigValue value = map.get(key);
                                    if (value != null) {
                                        item.source = value.getSource();
                                        // The data type is derived from the key's suffix by
                                        // StringUtil.
                                        item.dataType = StringUtil.getTypeBySuffix(key);
                                        item.value = value.asString();
                                    }
                                    list.add(item);
                                }
                            }

                            // list stays null when the meta flag is off.
                            listener.onObject(list);

                            NotificationCenter
                                    .sendEvent("GooglePlayCore_customMethod", "appUpdate");
                        }

                    } else {

                        // Each failure issues a new fetch immediately, with no retry counter or
                        // delay.
                        fetchConfig(activity);

                        LogUtil.logDebug(
                                "FBRemoteConfig Config params updated: Fetch failed");
                    }
                }
            });
        }
    }

    public void fetchInstallationToken() {

        // getToken(true) forces a fresh installation token; the result is only logged.
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    public void onComplete(Task<InstallationTokenResult> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            LogUtil.logDebug(
                                    "FBRemoteConfig Installation auth token: " + task.getResult().getToken()
                            );
                        } else {
                            LogUtil.logDebug(
                                    "FBRemoteConfig Unable to get Installation auth token");
                        }
                    }
                });
    }

    /**
     * Returns 0 while remoteConfig is null; otherwise it returns Remote Config's active value for
     * the key.
     */
    @Override
    public double getDouble(String key) {

        double result = 0;

        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            result = remoteConfig.getDouble(key);
        }
        return result;
    }
}
