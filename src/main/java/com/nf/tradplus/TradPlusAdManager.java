/*
 * Manages TradPlus ad placements keyed by ad type and routes the AdEventAdapter calls (check,
 * show, load, close) to the matching AdRequest. initTradPlus loads an optional scene properties
 * file and registers one request per ad type whose unit id is set in manifest meta-data. It then
 * initializes the SDK on a pool thread. Unless manual loading is configured, each registered type
 * then gets a delayed message on a main-looper Handler that runs its initAd after a per-type
 * meta-data delay. The same handler also reacts to message codes posted by the individual ad
 * classes, and all requests live in the static adMap.
 */
package com.nf.tradplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nf.ad.AdEventAdapter;
import com.nf.ad.AdInfo;
import com.nf.ad.AdRequest;
import com.nf.adapter.AdapterRegistry;
import com.nf.notification.NotificationCenter;
import com.nf.pool.ThreadPoolManager;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.PropertiesUtil;
import com.nf.util.StringUtil;
import com.tradplus.ads.mobileads.util.SegmentUtils;
import com.tradplus.ads.mobileads.util.TestDeviceUtil;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton reached through getInstance; constructing it directly skips the AdapterRegistry
 * registration.
 */
public class TradPlusAdManager extends AdEventAdapter {
    private static final String TAG = "nf_tp_lib";
    public static TradPlusAdManager instance = null;
    public Activity activity = null;
    public boolean initialized = false;
    /**
     * Static map from the decimal ad type string to its request, filled by initAdUnits and emptied
     * by onDestroy; it is shared by every instance.
     */
    public static Map<String, AdRequest> adMap = new HashMap<>();
    /**
     * Assets properties file read by getSceneId; stays null when the lib_tp_file_name meta-data is
     * missing, so getSceneId then returns null.
     */
    public String sceneFileName;
    /**
     * When true, no delayed init messages are posted and onLoadAd runs initAd before every load.
     */
    public boolean manualLoad = false;
    /**
     * Read from meta-data in initSdk; when false, showing a banner (type 2) also starts a native
     * banner (type 8) load.
     */
    public boolean nbAutoLoad=false;
    public boolean interstitialAllowed = true;
    /**
     * Set while a full-screen ad (rewarded, interstitial or splash) is on screen.
     */
    public boolean adShowing = false;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each delay message initializes one type; a type missing from adMap is skipped
            // because getAd returns null for it.
            switch (msg.what) {
                case msgBannerDelay: {
                    initAd(2);
                    break;
                }
                case msgNbDelay: {
                    initAd(8);
                    break;
                }
                // NativeBannerAd sends 9201, InterstitialAd 9310, and RewardAd and RewardAdHandler
                // 9320.
                case 9201: {
                    // Reloads the native banner request when its ad class asks for it.
                    AdRequest ar = getAd(8);
                    if (ar != null) {
                        ar.loadAd();
                    }
                    break;
                }
                case msgIntDelay: {
                    initAd(3);
                    break;
                }
                case 9310: {
                    AdRequest ar = getAd(3);
                    if (ar != null) {
                        ar.setPriority(0);
                    }
                    break;
                }
                case 9320: {
                    interstitialAllowed=true;
                    break;
                }
                case msgRvDelay: {
                    initAd(4);
                    break;
                }
                case msgNativeDelay: {
                    initAd(5);
                    break;
                }
                case msgSplashDelay: {
                    initAd(7);
                    break;
                }
                // For type 12 the delayed message calls initAd and then loadAd on the same
                // request.
                case msgIntRvDelay: {
                    initAd(12);
                    AdRequest ar = getAd(12);
                    if (ar != null) {
                        ar.loadAd();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Case labels in handleMessage need compile-time constants, so these must stay final with
     * literal values; that is why they work there despite being declared after the handler.
     */
    public final int msgBannerDelay = 9100;
    public final int msgNbDelay = 9200;
    public final int msgIntDelay = 9300;
    public final int msgRvDelay = 9400;
    public final int msgSplashDelay = 9500;
    public final int msgNativeDelay = 9600;
    public final int msgIntRvDelay=9700;
    public TradPlusAdManager() {
    }

    /**
     * Creates the singleton on first call and registers it once under "AdLib"; later calls return
     * the same object.
     */
    public static TradPlusAdManager getInstance() {
        if (instance == null) {
            instance = new TradPlusAdManager();
            AdapterRegistry.register("AdLib", instance);
        }
        return instance;
    }

    @Override
    public boolean checkAd(int adType, String sceneName) {

        // A type that was never registered, for example because its unit id meta-data was empty,
        // reports false.
        AdRequest ar = getAd(adType);
        if (ar != null) {
            return ar.canShow(2, sceneName);
        } else {
            LogUtil.logDebugTag(TAG, "checkAD Ad " + adType + " obj is null");
            return false;
        }
    }

    @Override
    public void closeAd(int adType) {

        AdRequest ar = getAd(adType);
        if (ar != null) {
            ar.closeAd();
        } else {
            LogUtil.logDebugTag(TAG, "closeAd Ad " + adType + " obj is null");
        }
    }

    @Override
    public void onDestroy() {

        // After this loop and the clear, getAd returns null for every type, so check, show and
        // load become logged no-ops until initAdUnits runs again.
        for (Map.Entry<String, AdRequest> entry : adMap.entrySet()) {
            AdRequest value = entry.getValue();
            if (value != null) {
                value.destroy();
            }
        }
        adMap.clear();
        AdInfo.Clear();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onLoadAd(int adType, String code) {

        AdRequest ar = getAd(adType);
        if (ar != null) {
            // In manual mode the delayed init messages were never posted, so the request is
            // initialized here right before each load.
            if(manualLoad){
                initAd(adType);
            }
            ar.loadAd();
        } else {
            LogUtil.logDebugTag(TAG, "onLoadAD Ad " + adType + " obj is null");
        }
    }

    @Override
    public void showAd(int adType, String sceneName) {
        LogUtil.logDebugTag(TAG, "type=" + adType + ";placeId=" + sceneName);

        AdRequest ar = getAd(adType);
        if (ar != null) {
            ar.showAd(sceneName);
            // Showing a banner prompts a native banner load when the native banner's own auto load
            // is off.
            if(!nbAutoLoad && adType == 2){
                AdRequest narAD = getAd(8);
                if (narAD != null) {
                    narAD.loadAd();
                }
            }
        } else {
            LogUtil.logDebugTag(TAG, "showAd Ad " + adType + " obj is null");
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * Returns null and logs an error when the scene file was not loaded or the key is absent.
     */
    public String getSceneId(String ecpmKey) {
        String adUnitId = PropertiesUtil.getProperty(sceneFileName, ecpmKey);
        if (StringUtil.isEmpty(adUnitId)) {
            LogUtil.logErrorTag(TAG, "scene id " + ecpmKey + " is null");
        }
        return adUnitId;
    }

    public final AdRequest getAd(int adType) {

        // Types are stored under their decimal string, so type 12 maps to key "12".
        String key = "" + adType;
        AdRequest ar = null;
        if (adMap.containsKey(key)) {
            ar = adMap.get(key);
        }
        return ar;
    }

    /**
     * initialized only records that a scene file was configured; ad units and the SDK are set up
     * either way. initAdUnits must run before initSdk, since scheduleDelayedLoads posts messages
     * only for types already in adMap.
     */
    public void initTradPlus(Activity act) {
        activity = act;
        String file = AppInfoUtil.getMetaDataString("lib_tp_file_name");
        if (!StringUtil.isEmptyOrTest(file)) {
            initialized = true;
            sceneFileName = file;
            PropertiesUtil.loadProperties(activity, sceneFileName);
        }
        LogUtil.logDebugTag(TAG, "init tp");

        initAdUnits();
        initSdk();
    }

    /**
     * Calls initAd on the request. Does nothing for an unregistered type.
     */
    public final void initAd(int adType) {

        AdRequest ar = getAd(adType);
        if (ar != null) {
            ar.initAd();
        }
    }

    /**
     * Each type is registered only when its unit id is present and not a placeholder; a missing id
     * leaves that type absent, so every later call for it is a logged no-op. Running this again
     * replaces entries under the same key.
     */
    public final void initAdUnits() {

        String rvAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_rv_unit_Id");
        if (!StringUtil.isEmptyOrTest(rvAdPlaceId)) {
            RewardAd rewardAd = new RewardAd(activity, rvAdPlaceId);
            adMap.put("4", rewardAd);
        }
        String irvAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_int_rv_unit_Id");
        if (!StringUtil.isEmptyOrTest(irvAdPlaceId)) {
            RewardAdHandler rewardAd = new RewardAdHandler(activity, irvAdPlaceId);
            adMap.put("12", rewardAd);
        }

        String bAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_b_unit_Id");
        if (!StringUtil.isEmptyOrTest(bAdPlaceId)) {
            BannerAd ad = new BannerAd(activity, bAdPlaceId, 2);
            adMap.put("2", ad);
        }

        String iAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_int_unit_Id");
        if (!StringUtil.isEmptyOrTest(iAdPlaceId)) {
            InterstitialAd ad = new InterstitialAd(activity, iAdPlaceId);
            adMap.put("3", ad);
        }

        String splashAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_splash_unit_Id");
        if (!StringUtil.isEmptyOrTest(splashAdPlaceId)) {
            SplashAdHandler splashAd = new SplashAdHandler(activity, splashAdPlaceId);
            adMap.put("7", splashAd);
        }

        String nbAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_nb_unit_Id");
        if (!StringUtil.isEmptyOrTest(nbAdPlaceId)) {
            NativeBannerAd nar = new NativeBannerAd(activity, nbAdPlaceId, 8);
            adMap.put("8", nar);
        }

        String nAdPlaceId = AppInfoUtil.getMetaDataString("lib_tp_native_unit_Id");
        if (!StringUtil.isEmptyOrTest(nAdPlaceId)) {
            NativeAd nar = new NativeAd(activity, nAdPlaceId, 5);
            adMap.put("5", nar);
        }
    }

    public void initSdk() {
        // Meta-data flags are read on the calling thread; the SDK setup and scheduling below run
        // on the pool task.
        nbAutoLoad = AppInfoUtil.getMetaDataBoolean("lib_tp_nb_auto_load");
        boolean debug = AppInfoUtil.getMetaDataBoolean("lib_tp_debug");
        ThreadPoolManager.submit("TradPlus", new Runnable() {
            @Override
            public void run() {

                if (debug) {
                    TestDeviceUtil.getInstance().setNeedTestDevice(true);
                }
                // The advertising id is fetched through the Adjust_Get_Event channel and passed as
                // user_id only when non-empty.
                String adId = NotificationCenter.requestString("Adjust_Get_Event", "GetAdId");
                if (!StringUtil.isEmpty(adId)) {
                    HashMap<String, String> customMap = new HashMap<>();
                    customMap.put("user_id", adId);
                    //向广告平台上报用户ID
                    SegmentUtils.initCustomMap(customMap);
                    LogUtil.logInfoTag(TAG, "TP UserId is set!");
                }

                String appId = AppInfoUtil.getMetaDataString("lib_tp_app_id");
                // A missing app id is only logged; initSdk is still called with that value.
                if (StringUtil.isEmptyOrTest(appId)) {
                    LogUtil.logErrorTag(TAG, "tp app id is null");
                }

                TradPlusSdk.initSdk(activity, appId);
                TradPlusSdk.setDebugMode(debug);
                scheduleDelayedLoads();
            }
        }, "initSdk");
    }

    /**
     * manualLoad is assigned here, so until this runs the field stays false and onLoadAd does not
     * reload.
     */
    public final void scheduleDelayedLoads() {
        // Delays come from meta-data in milliseconds and a missing key reads as 0, so that type's
        // initAd is posted at once. For example lib_tp_b_delay = 3000 runs the banner initAd about
        // three seconds after SDK init.
        boolean manualLoad=AppInfoUtil.getMetaDataBoolean("lib_tp_manual_load");
        this.manualLoad = manualLoad;
        if (!manualLoad) {
            if (getAd(2) != null) {
                sendDelayedMessage(msgBannerDelay, AppInfoUtil.getMetaDataInt("lib_tp_b_delay"));
            }
            if (getAd(8) != null) {
                sendDelayedMessage(msgNbDelay, AppInfoUtil.getMetaDataInt("lib_tp_nb_delay"));
            }
            if (getAd(3) != null) {
                sendDelayedMessage(msgIntDelay, AppInfoUtil.getMetaDataInt("lib_tp_int_delay"));
            }
            if (getAd(4) != null) {
                sendDelayedMessage(msgRvDelay, AppInfoUtil.getMetaDataInt("lib_tp_rv_delay"));
            }
            if (getAd(12) != null) {
                sendDelayedMessage(msgIntRvDelay, AppInfoUtil.getMetaDataInt("lib_tp_int_rv_delay"));
            }
            if (getAd(7) != null) {
                sendDelayedMessage(msgSplashDelay, AppInfoUtil.getMetaDataInt("lib_tp_splash_delay"));
            }
            if (getAd(5) != null) {
                sendDelayedMessage(msgNativeDelay, AppInfoUtil.getMetaDataInt("lib_tp_native_delay"));
            }
        }
    }

    /**
     * delay is in milliseconds, counted on the main looper.
     */
    public void sendDelayedMessage(int msgId, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msgId, delay);
        }
    }
}
