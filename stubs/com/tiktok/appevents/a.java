/** Stand-in for the TikTok Business SDK's short-named purchase properties com.tiktok.appevents.a (not the real SDK). */
package com.tiktok.appevents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {
    private final double value;
    private final int quantity;
    private final String contentType;
    private final String contentId;

    public a(double value, int quantity, String contentType, String contentId) {
        this.value = value;
        this.quantity = quantity;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    /** The properties sent for a purchase in the given currency. */
    public static JSONObject a(String currency, a props) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("content_type", props.contentType);
        content.put("content_id", props.contentId);
        content.put("quantity", props.quantity);
        JSONObject json = new JSONObject();
        json.put("currency", currency);
        json.put("value", props.value);
        json.put("contents", new JSONArray().put(content));
        return json;
    }
}
