/*
 * Bridges app-wide notifications to the Adjust SDK. setup registers onEvent and getEvent with
 * NotificationCenter. It reads manifest meta-data for a properties file, a debug flag and an app
 * token, then starts Adjust and forwards activity resume and pause to it. onEvent decodes each
 * incoming NFEvent by type and calls a track method, usually after mapping a key through the
 * properties file to an Adjust event token. getEvent returns a value for the one query type it
 * knows.
 */
package com.nf.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.nf.base.InstanceHolder;
import com.nf.event.NFEvent;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.EventBundle;
import com.nf.util.LogUtil;
import com.nf.util.PropertiesUtil;
import com.nf.util.StringUtil;

public class AdjustManager extends InstanceHolder {
    public static AdjustManager instance2;
    public String adjustFileName;
    /**
     * Set true only when setup accepted the lib_adjust_file_name meta-data and loaded that
     * properties file.
     */
    public boolean fileNameLoaded = false;

    public AdjustManager() {
    }

    public static void init(Context context) {
        getInstance().setup(context);
    }

    public static AdjustManager getInstance() {
        if (instance2 == null) {
            instance2 = new AdjustManager();
            instance2.setInstance(instance2);
        }

        return instance2;
    }

    /**
     * Only the GetAdId type yields a value, the Adjust adid; a null event or any other type
     * returns null.
     */
    private Object getEvent(NFEvent nfEvent) {
        Object result = null;
        if (nfEvent != null) {
            if (nfEvent.mType.equals("GetAdId")) {
                result = Adjust.getAdid();
            }
        }

        return result;
    }

    /**
     * Types that leave the switch through break, and types matched by no case, end in the
     * single-value check below; the empty type, mapKey, LogEvent_NFBundle and Revenue return early
     * and skip it. Any exception, including a failed cast of the bundle, is printed and swallowed.
     */
    private void onEvent(NFEvent nfEvent) {
        if (nfEvent != null) {
            try {
                switch (nfEvent.mType) {
                    // An empty type tracks the event's string as a raw Adjust token before the
                    // mapKey lookup below.
                    case "":
                        this.trackEvent(nfEvent.getString());
                        // falls through: the mapped event is tracked as well
                    case "mapKey":
                        // The string is a key into the properties file named in setup, and the
                        // value found there is the Adjust token that trackEvent checks before
                        // sending.
                        this.trackEvent(PropertiesUtil.getProperty(this.adjustFileName, nfEvent.getString()));
                        return;
                    case "LogEvent_NFBundle":
                        return;
                    // The bundle's token field is a properties key, not the Adjust token itself. A
                    // non-empty sdk routes to the ad-revenue variant; otherwise only amount and
                    // currency are sent. Example: sdk empty, revenue 0.5, iso USD gives
                    // trackRevenueEvent(mapped token, 0.5, USD).
                    case "Revenue":
                        EventBundle eventBundle = (EventBundle) nfEvent.getObject(0);
                        String key = eventBundle.getBundle().getString("token");
                        String token = PropertiesUtil.getProperty(this.adjustFileName, key);
                        double revenue = eventBundle.getBundle().getDouble("revenue");
                        String iso = eventBundle.getBundle().getString("iso");
                        String sdk = eventBundle.getBundle().getString("sdk");
                        String ad_network = eventBundle.getBundle().getString("ad_network");
                        String ad_type = eventBundle.getBundle().getString("ad_type");
                        System.out.println(String.format(">>>Adjust %s, %f, %s - , %s, %s, %s", key, revenue, iso, sdk, ad_network, ad_type));
                        if (sdk != null && !sdk.isEmpty()) {
                            this.trackRevenueEventWithAds(token, revenue, iso, sdk, ad_network, ad_type);
                        } else {
                            this.trackRevenueEvent(token, revenue, iso);
                        }
                        return;
                    // Sends two events, the order-tagged pay event from the bundle and then a
                    // parameterised event from the first three strings, and afterwards still
                    // reaches the single-value check.
                    case "Pay":
                        EventBundle payBundle = (EventBundle) nfEvent.getObject(0);
                        String payKey = payBundle.getBundle().getString("token");
                        String payEventName = PropertiesUtil.getProperty(this.adjustFileName, payKey);
                        String orderId = payBundle.getBundle().getString("orderId");
                        this.trackPayEvent(payEventName, orderId);
                        this.trackEventWithParams(nfEvent.getString(0), nfEvent.getString(1), nfEvent.getString(2));
                        break;
                    case "LogEvent_HP":
                        this.trackEventWithParams(nfEvent.getString(0), nfEvent.getString(1), nfEvent.getString(2));
                        break;
                }

                // A lone value is also tracked as a raw token, so an unknown type carrying one
                // string, say abc123, becomes trackEvent(abc123).
                if (nfEvent.getCount() == 1) {
                    this.trackEvent(nfEvent.getString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void setup(Context context) {
        // Handlers are named by string, so these names must keep matching the private method
        // names.
        NotificationCenter.registerHandler("Adjust_Event", this, "onEvent");
        NotificationCenter.registerHandler("Adjust_Get_Event", this, "getEvent");
        String adjustFileValue = AppInfoUtil.getMetaDataString("lib_adjust_file_name");
        // Without an accepted file name, adjustFileName stays null and every properties lookup in
        // onEvent is made with that null name.
        if (!StringUtil.isEmptyOrTest(adjustFileValue)) {
            this.fileNameLoaded = true;
            this.adjustFileName = adjustFileValue;
            PropertiesUtil.loadProperties(context, adjustFileValue);
        }

        // The debug flag selects the sandbox environment and verbose logging; otherwise production
        // with the default log level.
        boolean adjustDebug = AppInfoUtil.getMetaDataBoolean("lib_adjust_debug");
        String environment = adjustDebug ? "sandbox" : "production";
        String appToken = AppInfoUtil.getMetaDataString("lib_adjust_app_token");
        // A rejected token is only logged; Adjust is still configured and started with it.
        if (StringUtil.isEmptyOrTest(appToken)) {
            LogUtil.logErrorTag("nf_adjust_lib", "appToken is null or empty or test");
        }

        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        if (adjustDebug) {
            config.setLogLevel(LogLevel.VERBOSE);
        }

        config.setUrlStrategy("url_strategy_china");
        // The application context must be an Application or this cast throws ClassCastException;
        // the callbacks forward only resume and pause.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                String tracker = "Adjust test =" + attribution.toString();
            }
        });
        // Starts the SDK; the callback below only logs the Adjust adid.
        Adjust.onCreate(config);
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                LogUtil.logInfoTag("nf_adjust_lib", "onGoogleAdIdRead = " + Adjust.getAdid());
            }
        });
    }

    public void trackEvent(String eventName) {
        // Names rejected by StringUtil.isEmpty are dropped silently; every track method applies
        // this check to its event name.
        if (!StringUtil.isEmpty(eventName)) {
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            Adjust.trackEvent(adjustEvent);
        }

    }

    public void trackEventWithParams(String eventName, String param_name, String param_value) {
        if (!StringUtil.isEmpty(eventName)) {
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            // Callback parameters are attached only when the value is non-empty; the name
            // parameter is added as given, even if empty.
            if (!StringUtil.isEmpty(param_value)) {
                LogUtil.logDebugTag("nf_adjust_lib", param_value);
                adjustEvent.addCallbackParameter("event_name", param_name);
                adjustEvent.addCallbackParameter("event_value", param_value);
            }

            Adjust.trackEvent(adjustEvent);
        }

    }

    public void trackPayEvent(String eventName, String orderId) {
        // Both the event name and the order id are required; the order id travels as the trans_id
        // callback parameter.
        if (!StringUtil.isEmpty(eventName) && !StringUtil.isEmpty(orderId)) {
            LogUtil.logDebugTag("nf_adjust_lib", " onPayEvent:" + eventName + " / " + orderId);
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            adjustEvent.addCallbackParameter("trans_id", orderId);
            Adjust.trackEvent(adjustEvent);
        }

    }

    public void trackRevenueEvent(String eventName, double amount, String iso) {
        // Zero or negative amounts and a null currency drop the event, so an amount of 0.0 is
        // never reported.
        if (!StringUtil.isEmpty(eventName) && amount > 0.0 && iso != null) {
            LogUtil.logDebugTag("nf_adjust_lib", "RevenueEvent:" + eventName + " / " + iso);
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            adjustEvent.setRevenue(amount, iso);
            Adjust.trackEvent(adjustEvent);
        }

    }

    public void trackRevenueEventWithAds(String eventName, double revenue, String iso, String sdk, String ad_network, String ad_type) {
        // Same gates as trackRevenueEvent; the three ad fields are attached as callback parameters
        // without checks of their own.
        if (!StringUtil.isEmpty(eventName) && revenue > 0.0 && iso != null) {
            LogUtil.logDebugTag("nf_adjust_lib", "RevenueEvent:" + eventName + " / " + iso);
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            adjustEvent.setRevenue(revenue, iso);
            adjustEvent.addCallbackParameter("sdk", sdk);
            adjustEvent.addCallbackParameter("ad_network", ad_network);
            adjustEvent.addCallbackParameter("ad_type", ad_type);
            Adjust.trackEvent(adjustEvent);
        }

    }

    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public LifecycleCallbacks() {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
