package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tradplus.ads.base.AdLoad;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/**
 * Stand-in for the TradPlus ad SDK's TPReward (not the real SDK): a rewarded video that always
 * loads. Each load is posted to the main looper and then calls oneLayerLoaded and onAdLoaded.
 * showAd plays impression, reward, video end and close at once, after which the ad is used up.
 * With autoLoad it loads after construction and again after each close. Logs under "TradPlus".
 */
public class TPReward {
    private static final String TAG = "TradPlus";

    private final AdLoad load = new AdLoad("Reward");
    private final String unitId;
    private final boolean autoLoad;
    private RewardAdListener listener;
    private LoadAdEveryLayerListener layerListener;

    public TPReward(Context context, String unitId, boolean autoLoad) {
        this.unitId = unitId;
        this.autoLoad = autoLoad;
        Log.i(TAG, "TPReward new " + unitId + " autoLoad=" + autoLoad);
        if (autoLoad) {
            loadAd();
        }
    }

    public void setAdListener(RewardAdListener listener) {
        Log.i(TAG, "TPReward setAdListener " + unitId);
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layerListener) {
        Log.i(TAG, "TPReward setAllAdLoadListener " + unitId);
        this.layerListener = layerListener;
    }

    public void loadAd() {
        Log.i(TAG, "TPReward loadAd " + unitId);
        load.load(unitId, info -> {
            if (layerListener != null) {
                layerListener.oneLayerLoaded(info);
            }
            if (listener != null) {
                listener.onAdLoaded(info);
            }
        });
    }

    public boolean isReady() {
        return load.loaded != null;
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPReward entryAdScenario " + unitId + " " + sceneId);
    }

    /**
     * The reward is one item named after the scene it was earned in.
     */
    public void showAd(Activity activity, String sceneId) {
        TPAdInfo info = load.take();
        if (info == null) {
            Log.i(TAG, "TPReward showAd " + unitId + " " + sceneId + " not ready");
            return;
        }
        Log.i(TAG, "TPReward showAd " + unitId + " " + sceneId);
        info.rewardName = sceneId;
        info.rewardNumber = 1;
        if (listener != null) {
            listener.onAdImpression(info);
            listener.onAdReward(info);
            listener.onAdVideoEnd(info);
            listener.onAdClosed(info);
        }
        if (autoLoad) {
            loadAd();
        }
    }
}
