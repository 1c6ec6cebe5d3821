/*
 * Wraps the AppsFlyer SDK in a lazily created singleton. startWithParams stores the dev key,
 * activity and an event allow-list, registers customMethod with NotificationCenter, and then
 * initAppsFlyer starts the SDK with a conversion listener. The attribution status is persisted
 * under afStatus, and a missing stored value marks a first launch. After the first launch, the
 * listener keeps the stored status unless a different, non-organic status arrives. Events reach
 * AppsFlyerLib as a map through customMethod or logEvent, and once conversion data carries
 * af_status the AppsFlyer UID is posted as a Firebase user property.
 */
package com.nf.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.nf.event.NFEvent;
import com.nf.notification.NotificationCenter;
import com.nf.util.EventBundle;
import com.nf.util.LogUtil;
import com.nf.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class NFAppsflyer {
    public static String TAG = "NFAppsflyer";
    public Context context ;
    public Activity activity;
    public static NFAppsflyer instance = null;
    public String devKey;
    public String mAfStatus;
    /**
     * Stays true until a status comes from storage or the listener, and is then set by exact
     * comparison with "Organic".
     */
    public boolean mIsOrganic = true;
    public boolean mInitialized = false;
    /**
     * True when nothing was stored at init time; it picks which branch of the conversion listener
     * runs.
     */
    public boolean mFirstLaunch = true;
    /**
     * Consulted only for LogEvent_NFBundle events. startWithParams replaces it, so after
     * startWithKey it is null and those events are not forwarded.
     */
    public Map<String, String> params = new HashMap<>();

    public static void initialize(final Activity activity, String devKey) {
        getInstance().startWithKey(activity, devKey);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Invoked by name through the Appsflyer_customMethod notification. Argument 0 is the event
     * name and argument 1 the payload: an EventBundle for LogEvent_NFBundle, sent only when the
     * name is a key of params, or a plain Bundle for any other type, sent unfiltered. Cast and
     * lookup failures are caught and printed.
     */
    private void customMethod(NFEvent nfEvent) {
        if (nfEvent != null) {
            try {
                if(nfEvent.mType.equals("LogEvent_NFBundle")){
                   if(this.params != null && this.params.containsKey(nfEvent.getString(0))){
                       EventBundle bundle = (EventBundle) nfEvent.getObject(1);
                       logEvent(nfEvent.getString(0), bundle.getBundle());
                   }
                }else{
                    logEvent(nfEvent.getString(0), (Bundle) nfEvent.getObject(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static NFAppsflyer getInstance() {
        if (instance == null) {
            instance = new NFAppsflyer();
        }
        return instance;
    }

    public final String getStoredStatus() {
        // 读取本地保存的afStatus; SpUtil gives "0" for a missing key, which is no status.
        String status = SpUtil.getString("afStatus");
        return status.equals("0") ? "" : status;
    }

    public void startWithKey(final Activity activity, String devKey) {
        startWithParams(activity, devKey, null);
    }

    /**
     * Handler, context and params are set before initAppsFlyer, which reads devKey and activity.
     * Passing null params, as startWithKey does, turns off LogEvent_NFBundle forwarding.
     */
    public void startWithParams(final Activity activity, String devKey, Map<String, String> params) {
        this.devKey = devKey;
        NotificationCenter.registerHandler("Appsflyer_customMethod", this, "customMethod");
        this.activity = activity;
        context = activity.getApplicationContext();
        this.params = params;
        initAppsFlyer();
    }

    public final void initAppsFlyer() {
        // The field gets the stored value only at the end of this method, or later from the
        // listener.
        String storedStatus = getStoredStatus();

        Log.d(TAG, "mAfStatus: " + storedStatus);

        // Example: nothing stored gives "" and so a first launch; a stored "Non-organic" gives
        // false.
        mFirstLaunch = TextUtils.isEmpty(storedStatus);

        //监听 attribution data
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // 获取载入的数据字典
                for (String attrName : conversionData.keySet()) {
                    Object value = conversionData.get(attrName);
                    LogUtil.logDebug(getTag() + "attribute: " + attrName + " = " + value);
                    // Every attribute is logged, but only af_status changes state.
                    if (attrName.equals("af_status")) {
                        // On a first launch any incoming status is adopted and saved, so the next
                        // start is not treated as a first launch.
                        if (mFirstLaunch) {
                            // 首次启动，本地不存在afStatus
                            NFAppsflyer.this.mAfStatus = String.valueOf(value);
                            mIsOrganic = NFAppsflyer.this.mAfStatus.equals("Organic");
                            saveStatus(NFAppsflyer.this.mAfStatus);
                        } else {
                            // 非首次启动
                            String incomingStatus = String.valueOf(value);
                            // On later launches an Organic report never replaces the stored
                            // status, and an unchanged one is skipped. Example: stored Organic,
                            // Non-organic arrives, so it is updated and saved; stored Non-organic,
                            // Organic arrives, so it is kept.
                            if (value.equals("Organic") || NFAppsflyer.this.mAfStatus.equals(incomingStatus)) {
                                continue;
                            }
                            NFAppsflyer.this.mAfStatus = incomingStatus;
                            mIsOrganic = NFAppsflyer.this.mAfStatus.equals("Organic");
                            saveStatus(NFAppsflyer.this.mAfStatus);
                        }
                    }
                }
                // Runs after the loop on every successful callback; sendDeviceId does its own
                // af_status check.
                sendDeviceId(conversionData);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.e(getTag(), "error getting conversion data: " + errorMessage);
            }
        };

        mInitialized = false;
        //初始化appsflyer
        AppsFlyerLib.getInstance().init(this.devKey, conversionDataListener, activity);
        AppsFlyerLib.getInstance().setCollectOaid(true);
        AppsFlyerLib.getInstance().start(activity);
        // On later launches the fields are seeded from storage; the listener's non-first-launch
        // branch compares incoming values against this mAfStatus.
        if (!mFirstLaunch) {
            Log.d(TAG, "mFinalIsNull mAfStatus: " + storedStatus);
            this.mAfStatus = storedStatus;
            this.mIsOrganic = storedStatus.equals("Organic");
        }
    }

    /**
     * appsflyer事件上报
     *
     * @param key          appsflyer事件名
     * @param eventBundles 上报的参数
     */
    public final void logEvent(String key, Bundle eventBundles) {

        // Copies each Bundle entry into a map because AppsFlyerLib.logEvent takes a Map.
        // eventBundles must be non-null, since keySet is called on it.
        Map<String, Object> valueMap = new HashMap<>();

        for (String name : eventBundles.keySet()) {
            LogUtil.logInfo(name + ", value: " + eventBundles.get(name));
            valueMap.put(name, eventBundles.get(name));
        }

        // The outcome is only logged and is not returned to the caller.
        AppsFlyerLib.getInstance().logEvent(context, key, valueMap, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.logInfo("AppsFlyerLib Event sent successfully ");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                LogUtil.logInfo("AppsFlyerLib Event sent error " + errorCode + "  : " + errorDesc);
            }
        });
    }

    public void saveStatus(String mAfStatus) {
        SpUtil.putString("afStatus", mAfStatus);
    }


    /**
     * Sends the UID under appsflyer_device_id only when the conversion data contains af_status. An
     * Error thrown here is caught and ignored.
     */
    public final void sendDeviceId(Map<String, Object> conversionData) {
        try {
            if (conversionData.containsKey("af_status")) {
                String appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
                NotificationCenter.sendEvent("Firebase_setUserProperty", "LogEvent", "appsflyer_device_id", appsFlyerUid);
            }
        } catch (Error error) {
            //do nothing
        }
    }
}
