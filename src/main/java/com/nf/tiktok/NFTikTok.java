/*
 * Forwards app events to the TikTok SDK classes while enabled is set. onTikTokEvent unpacks a
 * "LogEvent" into a name and optional JSON properties, rebuilds purchase events into the SDK's own
 * property object, and hands everything to logEvent, which picks com.tiktok.a.b or com.tiktok.a.c
 * depending on whether properties exist.
 */
package com.nf.tiktok;

import com.nf.event.NFEvent;
import com.nf.util.LogUtil;
import com.tiktok.appevents.a;

import org.json.JSONException;
import org.json.JSONObject;

public class NFTikTok {
    /**
     * Gates both methods; while false, events are dropped without logging.
     */
    public boolean enabled = false;

    private void onTikTokEvent(NFEvent event) {
        if (!enabled) {
            return;
        }
        // A null event or any other type is ignored, so only "LogEvent" events reach the SDK.
        if (event != null && "LogEvent".equals(event.mType)) {
            if (event.getObject(1) == null) {
                logEvent(event.getString(0), null);
            } else {
                try {
                    String eventName = event.getString(0);
                    JSONObject obj = (JSONObject) event.getObject(1);
                    // Matches any name containing "Purchase", so "CompletePurchase" also takes
                    // this path. Missing "value", "content_type", "content_id" or "currency" keys
                    // throw JSONException, and the event is then dropped.
                    if (eventName.contains("Purchase")) {
                        // Rounds to two decimals: 4.996 becomes 499.6, then 500, then 5.0.
                        double value = Math.round(obj.getDouble("value") * 100) / 100.0;
                        a purchaseProperties = new a(value, 2, obj.getString("content_type"), obj.getString("content_id"));
                        logEvent(eventName, a.a(obj.getString("currency"), purchaseProperties));
                    } else {
                        logEvent(eventName, obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void logEvent(String name, JSONObject props) {
        if (!enabled) {
            return;
        }
        if (props == null) {
            LogUtil.logDebug("TikTok:" + name);
            com.tiktok.a.b(name);
        } else {
            LogUtil.logDebug("TikTok:" + name + ";props=" + props.toString());
            com.tiktok.a.c(name, props);
        }
    }
}
