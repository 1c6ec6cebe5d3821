/*
 * Static entry points that take string-keyed calls and pass them on as NotificationCenter events,
 * which reach a handler only if one was registered under the matching id. Arguments arrive as
 * JSON, numeric text or plain strings and are converted before forwarding, and the
 * string-returning methods answer through requestObject or requestString. Many paths check
 * JniContext.getInstance() and forward only when it is null.
 */
package com.nf.jni;

import com.nf.analytics.AnalyticsManager;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.DeviceUtils;
import com.nf.util.EventBundle;
import com.nf.util.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService {

    /**
     * Has no effect when no JniContext instance is set, and the arguments are not read.
     */
    public static void UnitySendMessage(String className, String functionName, String message) {
        // Not supported while a JniContext instance is set
        if (JniContext.getInstance() != null) {
            throw null;
        }
    }

    /**
     * Each recognized eventId maps to one fixed handler id, and unmatched ids do nothing in the
     * switch. Only JSONException is caught, so a non-numeric GotoReview value escapes as
     * NumberFormatException.
     */
    public static void customMethod(String eventId, String data) {
        try {
            switch (eventId) {
                case "CopyTextToClipboard": {
                    com.nf.service.JniService.copyTextToClipboard(data);
                }
                break;
                case "GotoReview": {
                    // For example, data "5" is sent on as the int 5.
                    NotificationCenter.sendEvent("GooglePlayCore_customMethod", "GotoReview", Integer.parseInt(data));
                }
                break;
                case "SubmitScore": {
                    // Parsing comes before the instance check, so malformed data ends in the catch
                    // in both branches.
                    JSONObject json = new JSONObject(data);
                    if (JniContext.getInstance() == null) {
                        // For example, {"score_long":1200} sends an empty string and 1200L; a
                        // missing key throws JSONException and nothing is sent.
                        long score = json.getLong("score_long");
                        NotificationCenter.sendEvent("GPGames_customMethod", "SubmitScore", "", score);
                    } else {
                        json.getInt("type_int");
                        throw null;
                    }
                }
                break;
                case "MoreGame": {
                    NotificationCenter.sendEvent("HPMutual", "MoreGame");
                }
                break;
                // Nothing is sent here; the ExitGame result is read through customMethodByString.
                case "ExitGame": {
                }
                break;
                case "LeaderboardScores": {
                    String leaderboardId = null;
                    // Null or empty data skips parsing entirely, and malformed JSON here ends in
                    // the catch below.
                    if (!StringUtil.isEmpty(data)) {
                        JSONObject json = new JSONObject(data);
                        if (json.has("type_int") && JniContext.getInstance() != null) {
                            json.getInt("type_int");
                            throw null;
                        }
                    }
                    if (StringUtil.isEmpty(leaderboardId)) {
                        NotificationCenter.sendEvent("GPGames_customMethod", "LeaderboardScores", "showAllLeaderboards");
                    } else {
                        NotificationCenter.sendEvent("GPGames_customMethod", "LeaderboardScores", "showLeaderboard", leaderboardId);
                    }
                }
                break;
                case "LocalNotification": {
                    JSONObject json = new JSONObject(data);
                    // title and content are required as well, so
                    // {"title":"Hi","content":"Back","time_long":3600} sends "Hi", "Back" and
                    // 3600L.
                    String title = json.getString("title");
                    String content = json.getString("content");
                    // time_long must be present or getLong throws; it is sent on as the delay.
                    long mainTime = json.getLong("time_long");
                    NotificationCenter.sendEvent("LocalNotification", "ShareText", title, content, mainTime);
                }
                break;
                // The four log cases pass data on unparsed under one handler id and differ only in
                // the type string.
                case "LogExceptionStr": {
                    NotificationCenter.sendEvent("Firebase_Data_Log", "LogExceptionStr", data);
                }
                break;
                case "LogNormal": {
                    NotificationCenter.sendEvent("Firebase_Data_Log", "LogNormal", data);
                }
                break;
                case "LogPerfStart": {
                    NotificationCenter.sendEvent("Firebase_Data_Log", "LogPerfStart", data);
                }
                break;
                case "LogPerfStop": {
                    NotificationCenter.sendEvent("Firebase_Data_Log", "LogPerfStop", data);
                }
                break;
                case "Personal": {
                    NotificationCenter.sendEvent("Ohayoo", "Personal", data);
                }
                break;
                case "RealName": {
                    NotificationCenter.sendEvent("Ohayoo", "RealName", data);
                }
                break;
            }

            // Every case that completes without throwing, matched or not, reaches this check.
            if (JniContext.getInstance() != null) {
                throw null;
            }
        } catch (JSONException jsonException) {
            // malformed data is ignored
        }
    }

    /**
     * Only "ExitGame" has a result path; requestObject gives null when no handler is registered
     * under that id, and toString is called on its result directly.
     */
    public static String customMethodByString(String eventId, String data) {
        switch (eventId) {
            case "ExitGame":
                return NotificationCenter.requestObject(eventId, data).toString();
        }
        // Only "ExitGame" is handled here
        throw null;
    }

    /**
     * Copies each top-level JSON value into one pooled EventBundle as text, so {"level":3} gives
     * level="3". It then sends that bundle to six handler ids and the JSONObject itself to a
     * seventh. An empty jsonStr leaves the bundle empty and the JSONObject null.
     */
    public static void onEventCount(String key, String jsonStr) throws JSONException {
        EventBundle bundle = EventBundle.obtain();
        JSONObject json = null;
        if (!jsonStr.isEmpty()) {
            json = new JSONObject(jsonStr);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                final String paramKey = iterator.next();
                // getString turns numbers and booleans into text, and the JSONException it can
                // throw is declared by this method, not caught.
                bundle.put(paramKey, json.getString(paramKey));
            }
        }

        NotificationCenter.sendEvent("Firebase_onEvent", "LogEvent_NFBundle", key, bundle);
        NotificationCenter.sendEvent("GameAnalytics", "LogEvent_NFBundle", key, bundle);
        NotificationCenter.sendEvent("Umeng_Event", "LogEvent_NFBundle", key, bundle);
        NotificationCenter.sendEvent("Appsflyer_customMethod", "LogEvent_NFBundle", key, bundle);
        NotificationCenter.sendEvent("Appsflyer_OnEvent", "LogEvent_NFBundle", key, bundle);
        NotificationCenter.sendEvent("TalkingData_OnEvent", "LogEvent_NFBundle", key, bundle);
        NotificationCenter.sendEvent("BytePlusEvent", "LogEvent_JSON", key, json);

        // Only the exact key "level_end" also notifies AnalyticsManager, and this happens after
        // all sends.
        if (key.equals("level_end")) {
            AnalyticsManager.getInstance().onLevelEnd();
        }

        if (JniContext.getInstance() != null) {
            throw null;
        }
        // The bundle is recycled only after every handler has received it.
        bundle.recycle();
    }

    public static void logException(Throwable throwable) {
        NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", throwable);
    }

    public static void onEventUserProperty(String key, String value) {
        NotificationCenter.sendEvent("Firebase_setUserProperty", "LogEvent", key, value);
        NotificationCenter.sendEvent("BytePlusEvent", "UserProperty", key, value);
    }

    public static boolean isIphoneX() {
        // Returns DeviceUtils.hasNotch for the Activity held in JniContext.activity.
        return DeviceUtils.hasNotch(JniContext.activity);
    }

    /**
     * Type 1 sends "Pay" and type 2 sends "PaySubs", with the index as text, so 4 becomes "4"; any
     * other type sends nothing.
     */
    public static void toPay(int index, int type) { // 1 INAPP, 2 SUBS
        if (type == 1) {
            NotificationCenter.sendEvent("GooglePay_onGooglePayListener", "Pay", index + "");
        } else if (type == 2) {
            NotificationCenter.sendEvent("GooglePay_onGooglePayListener", "PaySubs", index + "");
        }
    }

    public static String getChannel() {
        return AppInfoUtil.umengChannel;
    }

    /**
     * Returns requestString for id and type, which is an empty string when no handler is
     * registered for id.
     */
    public static String customMethodByString(String target, String id, String type) {
        if (JniContext.getInstance() != null) {
            throw null;
        }
        return NotificationCenter.requestString(id, type);
    }

    /**
     * Sends data under any handler id and type the caller gives, without conversion.
     */
    public static void customMethod(String id, String type, String data) {
        if (JniContext.getInstance() != null) {
            throw null;
        }
        NotificationCenter.sendEvent(id, type, data);
    }
}
