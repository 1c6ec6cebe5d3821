package com.nf.base;

import android.os.Bundle;

import com.nf.ad.AdEventListener;
import com.nf.ad.AdInfo;
import com.nf.adjust.AdjustManager;
import com.nf.appsflyer.NFAppsflyer;
import com.nf.cinterface.ObjectCallback;
import com.nf.common.lib.R;
import com.nf.facebook.FacebookLogger;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.jni.JniContext;
import com.nf.model.DataRecord;
import com.nf.model.ListModel;
import com.nf.notification.NotificationCenter;
import com.nf.onesignal.OneSignalManager;
import com.nf.service.ActivityService;
import com.nf.service.UnitySendMessage;
import com.nf.tiktok.NFTikTok;
import com.nf.tradplus.AdReporter;
import com.nf.util.AppInfoUtil;

/**
 * The launcher activity. The game's JniService.initSdk reaches onPlayerReady, which starts the
 * SDKs and the ads and then tells the game that the SDK start is complete. hideLogo reaches
 * onPlayerLoaded, which closes the logo shown at launch.
 */
public class MainActivity extends ClipboardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniContext.activity = this;
        // The logo shows over the player from launch until the game calls hideLogo.
        ActivityService.getInstance().showSplashAndResId(R.drawable.splash_placeholder);
    }

    @Override
    public void onPlayerLoaded() {
        ActivityService.getInstance().closeSplash();
    }

    @Override
    public void onPlayerReady() {
        FirebaseManager.init(this, R.xml.remote_config_defaults, new ObjectCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onObject(Object object) {
                UnitySendMessage.FireBaseRemoteConfigData((ListModel<DataRecord>) object);
            }
        });
        FBCrashlytics.init(this, false);
        AdjustManager.init(this);
        NFAppsflyer.initialize(this, AppInfoUtil.getMetaDataString("lib_appsflyer_dev_key"));
        FacebookLogger.init(this);
        OneSignalManager.init(this);
        NFTikTok tikTok = new NFTikTok();
        tikTok.enabled = true;
        NotificationCenter.registerHandler("TikTok_Event", tikTok, "onTikTokEvent");
        // onAdLoaded carries every ad status, onAdClicked the outcome of a show.
        AdReporter.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                UnitySendMessage.AdStatusListen(adInfo);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                UnitySendMessage.OnVideoAdReward(adInfo);
            }
        });
        AdReporter.initAds(this);
        UnitySendMessage.InitSdkCompleted();
    }
}
