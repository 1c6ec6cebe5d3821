package com.tradplus.ads.open.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus ad SDK's TPBanner (not the real SDK): the banner view itself. A load
 * always succeeds, posted to the main looper, and calls onAdLoaded. Attaching the loaded view to
 * a window counts as an impression. Logs under "TradPlus".
 */
public class TPBanner extends FrameLayout {
    private static final String TAG = "TradPlus";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private String unitId;
    private TPAdInfo loaded;
    private int loadCount;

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
        int number = ++loadCount;
        handler.post(() -> finishLoad(unitId, number));
    }

    private void finishLoad(String unitId, int number) {
        loaded = new TPAdInfo(unitId, "Banner", number);
        Log.i(TAG, "TPBanner loaded " + unitId + " ecpm=" + loaded.ecpm);
        if (listener != null) {
            listener.onAdLoaded(loaded);
        }
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPBanner entryAdScenario " + unitId + " " + sceneId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded != null) {
            Log.i(TAG, "TPBanner impression " + unitId);
            if (listener != null) {
                listener.onAdImpression(loaded);
            }
        }
    }
}
