package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/**
 * Stand-in for the TradPlus ad SDK's TPNative (not the real SDK): a native ad that always loads.
 * Each load is posted to the main looper and then calls oneLayerLoaded and onAdLoaded. showAd
 * inflates the given layout into the container, replacing what was there, and plays the
 * impression; the ad is then used up. Logs under "TradPlus".
 */
public class TPNative {
    private static final String TAG = "TradPlus";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private NativeAdListener listener;
    private LoadAdEveryLayerListener layerListener;
    private TPAdInfo loaded;
    private int loadCount;

    public TPNative(Context context, String unitId) {
        this.unitId = unitId;
        Log.i(TAG, "TPNative new " + unitId);
    }

    public void setAdListener(NativeAdListener listener) {
        Log.i(TAG, "TPNative setAdListener " + unitId);
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layerListener) {
        Log.i(TAG, "TPNative setAllAdLoadListener " + unitId);
        this.layerListener = layerListener;
    }

    public void loadAd() {
        Log.i(TAG, "TPNative loadAd " + unitId);
        int number = ++loadCount;
        handler.post(() -> finishLoad(number));
    }

    private void finishLoad(int number) {
        loaded = new TPAdInfo(unitId, "Native", number);
        Log.i(TAG, "TPNative loaded " + unitId + " ecpm=" + loaded.ecpm);
        if (layerListener != null) {
            layerListener.oneLayerLoaded(loaded);
        }
        if (listener != null) {
            listener.onAdLoaded(loaded, new TPBaseAd());
        }
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPNative entryAdScenario " + unitId + " " + sceneId);
    }

    public void showAd(ViewGroup container, int layoutId) {
        TPAdInfo info = loaded;
        if (info == null) {
            Log.i(TAG, "TPNative showAd " + unitId + " layout=" + layoutId + " not ready");
            return;
        }
        Log.i(TAG, "TPNative showAd " + unitId + " layout=" + layoutId);
        loaded = null;
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
        if (listener != null) {
            listener.onAdImpression(info);
        }
    }

    /**
     * Drops the loaded ad, the listeners and any load still queued.
     */
    public void onDestroy() {
        Log.i(TAG, "TPNative onDestroy " + unitId);
        handler.removeCallbacksAndMessages(null);
        listener = null;
        layerListener = null;
        loaded = null;
    }
}
