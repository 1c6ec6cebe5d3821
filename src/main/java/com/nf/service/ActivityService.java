/*
 * A lazily created singleton that the host Activity drives through its lifecycle callbacks.
 * onCreate stores the activity and callbacks, sets up shared utilities and schedules staged
 * adapter initialization on myHandler. The splash ImageView comes from renderView (message 1002)
 * and is shown or hidden through runOnUiThread. onStop and onResume track time spent away, so a
 * return from background leads to a first-scene ad, a splash with a possible ad, or the resume
 * callback, depending on channel and flags. Message codes the handler does not know go to
 * mHandleMessage.
 */
package com.nf.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nf.ad.AdEventAdapter;
import com.nf.adapter.AdapterRegistry;
import com.nf.adapter.BaseAdapter;
import com.nf.analytics.AnalyticsManager;
import com.nf.base.FirebaseAdapter;
import com.nf.cinterface.MessageCallback;
import com.nf.cinterface.ObjectCallback;
import com.nf.common.lib.LibKeys;
import com.nf.common.lib.ResourceIdsA;
import com.nf.common.lib.ResourceIdsB;
import com.nf.common.lib.ResourceIdsC;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.SpUtil;

public class ActivityService {
    public static ActivityService instance = null;
    public Activity mActivity;
    /**
     * Starts at -1. onStop sets 0 when the ad is not loaded, and only 0 triggers the resume
     * branch, which sets it to 1.
     */
    public int foregroundState = -1;
    private MessageCallback mHandleMessage;
    private ObjectCallback mResumeCallBack;
    public int mSplashResId;
    public boolean isSetSplash;
    private ImageView mImageView = null;
    /**
     * Millisecond timestamps of leaving and returning, compared by isShowSplashAd.
     */
    public long lock_screen_time_start = 0;
    public long lock_screen_time_end = 0;

    public static ActivityService getInstance() {
        if (instance == null) {
            instance = new ActivityService();
        }
        return instance;
    }

    public void onCreate(Activity mActivity, MessageCallback message, ObjectCallback mResumeCallBack) {
        this.mActivity = mActivity;
        this.mHandleMessage = message;
        this.mResumeCallBack = mResumeCallBack;
        SpUtil.init(this.mActivity.getApplication());
        AppInfoUtil.init(this.mActivity.getApplication());
        AdapterRegistry.getInstance().setActivity(this.mActivity);
        AnalyticsManager.getInstance().init(this.mActivity);
        // 延迟分批初始化各适配器
        myHandler.sendEmptyMessageDelayed(1000, 500);
        myHandler.sendEmptyMessageDelayed(6000, 1000);
        myHandler.sendEmptyMessageDelayed(6100, 3000);
        myHandler.sendEmptyMessageDelayed(6200, 5000);
        myHandler.sendEmptyMessageDelayed(6300, 1500);
    }

    /**
     * Lets outside code post handler codes such as 1002. Codes that are not listed in
     * handleMessage reach mHandleMessage.
     */
    public void sendEmptyMessageDelayed(int what,long time){
        myHandler.sendEmptyMessageDelayed(what,time);
    }

    public void onResume() {
        // onResume is called on every resume, before the foreground check.
        AdEventAdapter adAdapter = AdapterRegistry.getAdapterAd("AdLib");
        if (adAdapter != null)
            adAdapter.onResume();
        if (foregroundState == 0) {
            foregroundState = 1;
            // Sets the return time before showSplash compares it with the stop time.
            lock_screen_time_end = System.currentTimeMillis();
            String channel = AppInfoUtil.getChannel();
            if (channel == null) {
                NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", new Exception("onResume channelId is null"));
                channel = "";
            }
            // Channels are matched by substring, so any channel name containing one of these
            // markers takes the Google Play branch.
            if (channel.contains("GooglePlay")
                    || channel.contains("GP_TP")
                    || channel.contains("GP_ADMOB")
                    || channel.contains("GP_Lite")
                    || channel.contains("GP_MAX")) {
                // With this flag set no splash is shown; the adapter gets showAd(7) with the
                // first scene name.
                if (AppInfoUtil.getBooleanRes(ResourceIdsA.firstSceneAd)) {
                    if (adAdapter != null) {
                        adAdapter.showAd(7, AppInfoUtil.getStringRes(LibKeys.firstSceneName));
                    }
                } else {
                    getInstance().showSplash(2);
                }
            } else {
                // Other channels show no splash and hand resumption to the callback with a null
                // argument.
                if (mResumeCallBack != null)
                    mResumeCallBack.onObject(null);
            }
            // Reset after use, so an isShowSplashAd call outside this branch sees a negative
            // difference and returns false.
            lock_screen_time_end = 0;
        }
        AnalyticsManager.getInstance().onEnterForeground();
    }

    public void onStop() {
        AdEventAdapter adAdapter = AdapterRegistry.getAdapterAd("AdLib");
        if (adAdapter != null) {
            // Without the adapter, or with an ad loaded, foregroundState is not set to 0 here, so the
            // next resume skips the splash branch.
            if (!adAdapter.loaded) {
                foregroundState = 0;
                lock_screen_time_start = System.currentTimeMillis();
            }
        }
    }

    public void onPause() {
        AdEventAdapter adAdapter = AdapterRegistry.getAdapterAd("AdLib");
        if (adAdapter != null) {
            adAdapter.onPause();
        }
        AnalyticsManager.getInstance().onEnterBackground();
    }

    public void onDestroy() {
        LogUtil.logInfo("app onDestroy");
        AdEventAdapter adAdapter = AdapterRegistry.getAdapterAd("AdLib");
        if (adAdapter != null)
            adAdapter.onDestroy();
    }

    /**
     * The outcome depends on away time and the ad flag. For example, a stop at 10000 ms, a return
     * at 40000 ms and a remote value of 20.0 give 30000 > 20000, so checkAd is tried.
     */
    public void showSplash(int splashResId) {
        AdEventAdapter adAdapter = AdapterRegistry.getAdapterAd("AdLib");
        boolean lockScreenTime = getInstance().isShowSplashAd();
        // Type and scene follow the same flag as in onResume: 7 with the first scene when set, 3
        // with the default scene otherwise.
        int adType = 7;
        String sceneName = AppInfoUtil.getStringRes(LibKeys.firstSceneName);
        if (!AppInfoUtil.getBooleanRes(ResourceIdsA.firstSceneAd)) {
            adType = 3;
            sceneName = AppInfoUtil.getStringRes(LibKeys.defaultSceneName);
        }
        // checkAd is called only when the adapter exists and the away time exceeded the limit.
        // On success the splash stays 2.5 s; otherwise it closes after 1 s.
        if (adAdapter != null && lockScreenTime && adAdapter.checkAd(adType, sceneName)) {
            myHandler.sendEmptyMessageDelayed(1003, 2500);
            if (!AppInfoUtil.getBooleanRes(ResourceIdsA.firstSceneAd)) {
                // Without the flag, 1004 also reports showAd(3) with the default scene at
                // 1.5 s.
                myHandler.sendEmptyMessageDelayed(1004, 1500);
            }
        } else {
            myHandler.sendEmptyMessageDelayed(1003, 1000);
        }
        // The splash appears immediately, and the 1003 message scheduled above hides it.
        showSplash();
    }

    public void showSplashAndResId(int res) {
        setSplashResId(res);
        showSplash();
    }

    public void setSplashResId(int res) {
        this.mSplashResId = res;
    }

    public void setIsForeground() {
        this.foregroundState = 1;
    }

    /**
     * The image resource is applied only while isSetSplash is false. Once an image is set, a later
     * setSplashResId does not change what is shown.
     */
    public void showSplash() {
        if (mImageView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSetSplash) {
                        isSetSplash = true;
                        mImageView.setImageResource(mSplashResId);
                    }
                    mImageView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void closeSplash() {
        if (mImageView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImageView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Bound to the main looper, so every case runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1000:
                    AdapterRegistry.getInstance().initLocalNotification();
                    break;
                case 1002:
                    renderView();
                    break;
                case 1003:
                    closeSplash();
                    break;
                case 1004:
                    AdEventAdapter adAdapter = AdapterRegistry.getAdapterAd("AdLib");
                    if (adAdapter != null) {
                        adAdapter.showAd(3, AppInfoUtil.getStringRes(LibKeys.defaultSceneName));
                    }
                    break;
                case 6000:
                    AdapterRegistry.getInstance().initHippoAnalytics();
                    break;
                case 6100:
                    AdapterRegistry.getInstance().initGooglePlayCore();
                    break;
                case 6200:
                    AdapterRegistry.getInstance().initGooglePlayGames();
                    break;
                case 6300:
                    AdapterRegistry.getInstance().initByteplus();
                    break;
                default:
                    if (mHandleMessage != null) {
                        mHandleMessage.onMessage(msg);
                    }
                    break;
            }
        }
    };

    /**
     * Adds the inflated layout on top of the activity content, finds the splash image, stretches
     * it with FIT_XY, applies mSplashResId if one is set, and leaves the image hidden.
     */
    public void renderView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        View view = LayoutInflater.from(mActivity).inflate(ResourceIdsC.layoutMain, null);

        if (view != null) {
            mActivity.addContentView(view, layoutParams);
            mImageView = mActivity.findViewById(ResourceIdsB.splashImage);
            if (mImageView != null) {
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            if (mSplashResId != 0 && mImageView != null) {
                isSetSplash = true;
                mImageView.setImageResource(mSplashResId);
            }
        }
        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The remote value is treated as seconds and multiplied by 1000 to compare with the
     * millisecond gap.
     */
    public boolean isShowSplashAd() {
        double time = FirebaseAdapter.getFirebaseDouble("lock_screen_time_double");
        return lock_screen_time_end - lock_screen_time_start > time * 1000;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for code 99007 also go to the Play Core adapter.
        if (requestCode == 99007) {
            BaseAdapter adapter = AdapterRegistry.getAdapter("nf_google_play_core_lib");
            if (adapter != null) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Every activity result, whatever its code, is passed to the Play Games adapter.
        BaseAdapter adapter = AdapterRegistry.getAdapter("nf_google_play_games_lib");
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
