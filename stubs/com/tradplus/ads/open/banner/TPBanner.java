package com.tradplus.ads.open.banner;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.tradplus.ads.base.AdLoad;

/**
 * Stand-in for the TradPlus ad SDK's TPBanner (not the real SDK): the banner view itself. A load
 * always succeeds, posted to the main looper, and calls onAdLoaded. Attaching the loaded view to
 * a window counts as an impression. Logs under "TradPlus".
 */
public class TPBanner extends FrameLayout {
    private static final String TAG = "TradPlus";

    private final AdLoad load = new AdLoad("Banner");
    private BannerAdListener listener;
    private String unitId;

    public TPBanner(Context context) {
        super(context);
        Log.i(TAG, "TPBanner new");
    }

    public void setAutoDestroy(boolean autoDestroy) {
        Log.i(TAG, "TPBanner setAutoDestroy " + unitId + " " + autoDestroy);
    }

    public void setAdListener(BannerAdListener listener) {
        Log.i(TAG, "TPBanner setAdListener " + unitId);
        this.listener = listener;
    }

    public void loadAd(String unitId) {
        Log.i(TAG, "TPBanner loadAd " + unitId);
        this.unitId = unitId;
        load.load(unitId, info -> {
            if (listener != null) {
                listener.onAdLoaded(info);
            }
        });
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPBanner entryAdScenario " + unitId + " " + sceneId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (load.loaded != null) {
            Log.i(TAG, "TPBanner impression " + unitId);
            if (listener != null) {
                listener.onAdImpression(load.loaded);
            }
        }
    }
}
