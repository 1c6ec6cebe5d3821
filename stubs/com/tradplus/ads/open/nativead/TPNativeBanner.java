package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.tradplus.ads.base.AdLoad;
import com.tradplus.ads.open.banner.BannerAdListener;

/**
 * Stand-in for the TradPlus ad SDK's TPNativeBanner (not the real SDK): the native banner view
 * itself. A load always succeeds, posted to the main looper, and calls onAdLoaded. Attaching the
 * loaded view to a window counts as an impression. It never refreshes by itself, so
 * stopRefreshAd only logs. Logs under "TradPlus".
 */
public class TPNativeBanner extends FrameLayout {
    private static final String TAG = "TradPlus";

    private final AdLoad load = new AdLoad("NativeBanner");
    private final Mgr mgr = new Mgr();
    private BannerAdListener listener;
    private String unitId;

    public TPNativeBanner(Context context) {
        super(context);
        Log.i(TAG, "TPNativeBanner new");
    }

    public void setAutoDestroy(boolean autoDestroy) {
        Log.i(TAG, "TPNativeBanner setAutoDestroy " + unitId + " " + autoDestroy);
    }

    public void setAdListener(BannerAdListener listener) {
        Log.i(TAG, "TPNativeBanner setAdListener " + unitId);
        this.listener = listener;
    }

    public void loadAd(String unitId) {
        Log.i(TAG, "TPNativeBanner loadAd " + unitId);
        this.unitId = unitId;
        load.load(unitId, info -> {
            if (listener != null) {
                listener.onAdLoaded(info);
            }
        });
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPNativeBanner entryAdScenario " + unitId + " " + sceneId);
    }

    public Mgr getMgr() {
        return mgr;
    }

    /**
     * Drops the loaded ad, the listener and any load still queued.
     */
    public void onDestroy() {
        Log.i(TAG, "TPNativeBanner onDestroy " + unitId);
        load.cancel();
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (load.loaded != null) {
            Log.i(TAG, "TPNativeBanner impression " + unitId);
            if (listener != null) {
                listener.onAdImpression(load.loaded);
            }
        }
    }

    public class Mgr {
        public void stopRefreshAd() {
            Log.i(TAG, "TPNativeBanner stopRefreshAd " + unitId);
        }
    }
}
