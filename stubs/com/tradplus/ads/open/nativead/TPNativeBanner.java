package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;

/**
 * Stand-in for the TradPlus ad SDK's TPNativeBanner (not the real SDK): the native banner view
 * itself. A load always succeeds, posted to the main looper, and calls onAdLoaded. Attaching the
 * loaded view to a window counts as an impression. It never refreshes by itself, so
 * stopRefreshAd only logs. Logs under "TradPlus".
 */
public class TPNativeBanner extends FrameLayout {
    private static final String TAG = "TradPlus";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Mgr mgr = new Mgr();
    private BannerAdListener listener;
    private String unitId;
    private TPAdInfo loaded;
    private int loadCount;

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
        int number = ++loadCount;
        handler.post(() -> finishLoad(unitId, number));
    }

    private void finishLoad(String unitId, int number) {
        loaded = new TPAdInfo(unitId, "NativeBanner", number);
        Log.i(TAG, "TPNativeBanner loaded " + unitId + " ecpm=" + loaded.ecpm);
        if (listener != null) {
            listener.onAdLoaded(loaded);
        }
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
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded != null) {
            Log.i(TAG, "TPNativeBanner impression " + unitId);
            if (listener != null) {
                listener.onAdImpression(loaded);
            }
        }
    }

    public class Mgr {
        public void stopRefreshAd() {
            Log.i(TAG, "TPNativeBanner stopRefreshAd " + unitId);
        }
    }
}
