/*
 * Static helpers that log analytics events to Firebase through NotificationCenter. Each public
 * pair appends its own fixed suffix to the type to form the event name, with the plain form
 * passing -1 for no error code. All of them funnel into logNFBundleEvent, which builds the bundle
 * and sends it as LogEvent_NFBundle.
 */
package com.nf.analytics;

import com.nf.notification.NotificationCenter;
import com.nf.util.EventBundle;
import com.nf.util.StringUtil;

public class EventLogger {
    public static void logBEvent(String type, String keyword, String item) {
        logBEventWithError(type, keyword, item, -1);
    }

    public static void logIntEvent(String type, String keyword, String item) {
        logIntEventWithError(type, keyword, item, -1);
    }

    public static void logNbEvent(String type, String keyword, String item) {
        logNbEventWithError(type, keyword, item, -1);
    }

    public static void logRvEvent(String type, String keyword, String item) {
        logRvEventWithError(type, keyword, item, -1);
    }

    public static void logRvIntEvent(String type, String keyword, String item) {
        logRvIntEventWithError(type, keyword, item, -1);
    }

    public static void logSEvent(String type, String keyword, String item) {
        logSEventWithError(type, keyword, item, -1);
    }

    public static void logNaEvent(String type, String keyword, String item) {
        logNaEventWithError(type, keyword, item, -1);
    }

    /**
     * Suffix _b; the other WithError methods differ only in their suffix.
     */
    public static void logBEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_b", keyword, item, erroCode);
    }

    public static void logIntEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_int", keyword, item, erroCode);
    }

    public static void logNbEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_nb", keyword, item, erroCode);
    }

    public static void logRvEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_rv", keyword, item, erroCode);
    }

    public static void logRvIntEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_rv_int", keyword, item, erroCode);
    }

    public static void logSEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_s", keyword, item, erroCode);
    }

    public static void logNaEventWithError(String type, String keyword, String item, int erroCode) {
        logNFBundleEvent(type + "_na", keyword, item, erroCode);
    }

    /**
     * The second parameter carries the callers' keyword: it becomes nf_name and prefixes nf_value.
     * Example: logRvEvent(reward, show, home) sends event reward_rv with nf_name show and nf_value
     * show_home, and no nf_error.
     */
    public static void logNFBundleEvent(String name, String type, String item, int erroCode) {
        EventBundle bundle = EventBundle.ofRequired("nf_name", type);
        bundle.eventName = name;
        // An empty item leaves nf_value out entirely.
        if (!StringUtil.isEmpty(item)) {
            bundle.put("nf_value", type + "_" + item);
        }

        // -1 means no error, so a real code of -1 can never be reported.
        if (erroCode != -1) {
            bundle.put("nf_error", erroCode + "");
        }

        NotificationCenter.sendEvent("Firebase_onEvent", "LogEvent_NFBundle", name, bundle);
    }

    public EventLogger() {
    }
}
