/*
 * Static entry points that the game side calls, each handing off to one platform piece: the
 * activity stored by init, the ad adapter registered under "AdLib", the analytics holder
 * singletons, NotificationCenter events, or messages sent back through UnitySendMessage. init must
 * run before any method that uses appActivity, because the field starts out null. Calls on the
 * activity are posted to the main thread with runOnUiThread or a main-looper Handler, while
 * analytics and ad calls run on the caller's thread. A static pool of Bundles is shared by
 * getBundle and two of the onEvent overloads so that event payloads are reused.
 */
package com.nf.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nf.ad.AdEventAdapter;
import com.nf.adapter.AdapterRegistry;
import com.nf.base.ClipboardActivity;
import com.nf.base.Singleton;
import com.nf.notification.NotificationCenter;
import com.nf.share.ShareHelper;
import com.nf.analytics2.UmSessionHolder;
import com.nf.analytics2.UmTrackerHolder;
import com.nf.util.AppInfoUtil;
import com.nf.util.DeviceUtils;
import com.nf.util.EventBundle;
import com.nf.util.VibrateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService {

    public static boolean isDebug = false;
    /**
     * Set by init and read by the UI-bound methods; it stays null until init runs.
     */
    private static ClipboardActivity appActivity;

    public static void init(ClipboardActivity appActivity) {
        JniService.appActivity = appActivity;
    }

    public static void initSdk(int returnUrl) {
        // Posting to the UI thread lets the game call this from its own thread while onPlayerReady
        // still runs where activity work is allowed.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.onPlayerReady();
            }
        });
    }

    public static void onLogin(int type) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login is dropped without notice when the session holder has no instance yet.
                if (UmSessionHolder.getInstance() != null) {
                    UmSessionHolder.getInstance().login(type);
                }
            }
        });
    }

    public static void toPay(int productId, int prodCur) {
        // Reports the result straight back with the suffix "#1", so product 5 sends "5#1".
        JniService.PaymentReturnData(productId + "#1");
    }

    public static int getVersionCode() {
        return AppInfoUtil.getVersionCode();
    }

    public static String getVersionName() {
        return AppInfoUtil.getVersionName();
    }

    public static boolean checkAd(int adType, String sceneName) {
        // Stays false when no adapter is registered under "AdLib"; otherwise the adapter's answer
        // is returned.
        boolean isHandled = false;
        AdEventAdapter ad = AdapterRegistry.getAdapterAd("AdLib");
        if (ad != null) {
            isHandled = ad.checkAd(adType, sceneName);
        }
        return isHandled;
    }


    private static void setShareCallBack() {
        if (UmSessionHolder.getInstance() != null) {
            UmSessionHolder.getInstance().shareCallBack();
        }
    }

    public static void vibrate(final int time) {
        appActivity.runOnUiThread(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                // The duration is passed to VibrateUtil unchanged, on the UI thread.
                VibrateUtil.vibrate(appActivity, time);
            }
        });
    }

    public static void toShare(String title, String content, String fullUrl) {
        // Shares the fixed screenshot path CacheImage/screenShot.png, which ShareHelper resolves
        // against the app's external files directory; if that file does not exist, nothing is
        // shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareImage(appActivity, "CacheImage/screenShot.png");
            }
        });

    }

    public static void showAd(int id, String key, int x, int y) {
        // Ids 100 to 103 become NotificationCenter "ShowAd" events carrying adjusted coordinates;
        // any other id goes to the "AdLib" adapter, which receives only the id and key.
        if (id >= 100 && id <= 103) {
            // Id 102 pins x to 10 and keeps y, while ids 100 and 101 keep both coordinates as
            // given.
            if (id == 102) {
                x = 10;
            }
            else if (id == 103) {
                // Id 103 measures y back from the vertical centre and pins x to 0: on a
                // 1920-pixel-high screen, y 200 becomes 1920 / 2 - 200 = 760.
                y = VibrateUtil.getScreenHeight(appActivity) / 2 - y;
                x = 0;
            }
            NotificationCenter.sendEvent("Event_Ad", "ShowAd", id, key, x, y);
        } else {

            AdEventAdapter ad = AdapterRegistry.getAdapterAd("AdLib");
            if (ad != null) {
                ad.showAd(id, key);
            }
        }
    }


    public static void closeAd(int type) {
        // Types 1, 2 and 8 close through the "AdLib" adapter; 100 to 103 are broadcast as
        // "CloseAd" events, the same range showAd broadcasts; any other type does nothing.
        switch (type) {
            case 2:
            case 1:
            case 8: {
                AdEventAdapter ad = AdapterRegistry.getAdapterAd("AdLib");
                if (ad != null) {
                    ad.closeAd(type);
                }
                break;
            }
            default:
                if (type >= 100 && type <= 103) {
                    NotificationCenter.sendEvent("Event_Ad", "CloseAd", type);
                }
                break;
        }
    }


    public static void copyTextToClipboard(String text) {
        try {
            appActivity.copyToClipboard(text);

        } catch (Exception e) {
            // Any exception thrown by the copy, including one from a null activity, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    public static boolean isIphoneX() {
        return DeviceUtils.hasNotch(appActivity);
    }

    public static void hideLogo() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread in the same way as initSdk.
                appActivity.onPlayerLoaded();
            }
        });
    }

    public static String getChannel() {
        return AppInfoUtil.umengChannel;
    }


    /**
     * getBundle takes Bundles from this pool, and the onEvent overloads put each one back after
     * sending it, so the pool only holds Bundles that were handed out before.
     */
    private static final List<Bundle> mBundlePool = new ArrayList<>();

    private static Bundle getBundle() {
        Bundle bundle;
        // Reuses the first pooled Bundle, removing it and clearing its old keys; when the pool is
        // empty, a new Bundle is made.
        if (mBundlePool.size() > 0) {
            bundle = mBundlePool.get(0);
            mBundlePool.remove(bundle);
            bundle.clear();
        } else {
            bundle = new Bundle();
        }
        return bundle;
    }

    public static boolean joinQQGroup(String qq) {
        Intent intent = new Intent();
        // The argument is appended unencoded to the end of the data URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qq));
        try {
            // Returns true when the activity starts and false when startActivity throws, for
            // example when no installed app handles the URI's scheme.
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public static void pushUserData(String args) {
        UnitySendMessage.UserLoginData(args);
    }

    //-------------------------------------------------------------- 常用统计接口 --------------------------------------------------------
    public static void setPlayerLevel(int level) {
        // Skipped without notice when the tracker holder has no instance; every tracker call below
        // uses the same guard.
        if (UmTrackerHolder.getInstance() != null) {
            UmTrackerHolder.getInstance().setPlayerLevel(level);
        }
    }

    public static void crossEvent(int taskId, int currency) {
        // Each currency value ends in the same crossEvent call, with the task id as a decimal
        // string (task 42 gives "42").
        if (currency == 1) {
            if (UmTrackerHolder.getInstance() != null) {
                UmTrackerHolder.getInstance().crossEvent(taskId + "");
            }
        } else if (currency == 2) {
            if (UmTrackerHolder.getInstance() != null) {
                UmTrackerHolder.getInstance().crossEvent(taskId + "");
            }
        } else {
            if (UmTrackerHolder.getInstance() != null) {
                UmTrackerHolder.getInstance().crossEvent(taskId + "");
            }
        }
    }

    public static void bonus(int eventSource, int amount) {
        if (UmTrackerHolder.getInstance() != null) {
            UmTrackerHolder.getInstance().bonus(eventSource, amount);
        }
    }

    public static String GetDeviceIdAS() {
        String deviceId = "";
        // An empty string is returned when the tracker holder has no instance.
        if (UmTrackerHolder.getInstance() != null) {
            deviceId = UmTrackerHolder.getInstance().getDeviceId();
        }
        return deviceId;
    }

    public static void onEvent(String eventName) {
    }

    public static void onEvent(final String eventName, String value) {
        // The pooled Bundle holds only the key "value" and goes back to the pool as soon as
        // sendEvent returns, so a receiver that keeps it may later see it cleared and refilled by
        // another event.
        Bundle bundle = getBundle();
        bundle.putString("value", value);
        NotificationCenter.sendEvent("Firebase_onEvent", "", eventName, bundle);
        mBundlePool.add(bundle);
    }

    public static void onEventCount(final String eventName, String json) throws JSONException {
        Bundle bundle = null;
        // An empty json string sends the event with a null Bundle; otherwise a fresh, unpooled
        // Bundle is filled from the top-level keys. Malformed JSON makes the JSONObject
        // constructor throw JSONException, which reaches the caller before anything is sent.
        if (!json.isEmpty()) {
            bundle = new Bundle();
            JSONObject obj = new JSONObject(json);
            Iterator<String> it = obj.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                // getString turns numbers and booleans into text, so 5 arrives as "5" and putTyped
                // always receives a string.
                EventBundle.putTyped(key, obj.getString(key), bundle);
            }
        }
        NotificationCenter.sendEvent("Firebase_onEvent", "", eventName, bundle);
    }

    public static void onEvent(final String eventName, Map<String, String> map) {
        // A null map sends nothing; otherwise each entry becomes a string extra in a pooled
        // Bundle, which returns to the pool after sending.
        if (map != null) {
            Bundle bundle = getBundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            NotificationCenter.sendEvent("Firebase_onEvent", "", eventName, bundle);
            mBundlePool.add(bundle);
        }
    }

    public static void exitGame(int type) {
        // Exit is delegated to Singleton's onActivityExit, and only when an instance exists.
        if (Singleton.getInstance() != null) {
            Singleton.getInstance().onActivityExit();
        }
    }

    public static void onLoadAD(int adType, String code) {
        AdEventAdapter ad = AdapterRegistry.getAdapterAd("AdLib");
        if (ad != null) {
            // The load request reaches the adapter only when "AdLib" is registered.
            ad.onLoadAd(adType, code);
        }
    }

    @Deprecated
    public static boolean getADStatus(int adType) {
        return false;
    }

    public static String getAbTestKeyValue(String key, String uIVersion) {
        return "";
    }

    public static void PaymentReturnData(String msg) {
        // Goes through the deprecated raw-string overload, so the text reaches the game unchanged.
        UnitySendMessage.PaymentReturnData(msg);
    }

    public static void buy(final String productId, final float prodCur) {
        if (UmTrackerHolder.getInstance() != null) {
            UmTrackerHolder.getInstance().buy(productId, prodCur);
        }
    }


    public static void setUserLevelAndroid(int level) {
        final Map<String, Object> properties = new HashMap<>();
        properties.put("level", level);
    }

    public static void sentTeaEvent(final String event, String message) {
        // The message alternates keys and values separated by '|': "score|12|name|a" gives score
        // as the int 12 and name as the string "a". A trailing unpaired item is ignored, because n
        // is length / 2.
        String[] payloads = message.split("\\|");
        final JSONObject params = new JSONObject();
        try {

            for (int i = 0, n = payloads.length / 2; i < n; i++) {
                String key = payloads[2 * i];
                String value = payloads[2 * i + 1];

                if (key.equals("coin_num") || key.equals("score") || key.equals("coin_left") || key.equals("rit_id")
                        || key.equals("play_id") || key.equals("is_continue")) {
                    // For the integer keys in this list, the text be_null stands for 0.
                    if (value.equals("be_null")) {
                        value = "0";
                    }

                    params.put(key, Integer.parseInt(value));
                } else if (key.equals("time")) {
                    params.put(key, Integer.parseInt(value));
                } else if (key.equals("coin_num")) {
                    params.put(key, Integer.parseInt(value));
                } else {
                    params.put(key, value);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // A non-numeric value for an integer key stops the loop at that pair; pairs already
            // put stay in params.
            e.printStackTrace();
        }
    }

    public static void openGPLeaderboards() {
    }

    public static void submitScoreToGP(int score, int levelId) {
    }

    public static boolean isVisitor() {
        return true;
    }

}
