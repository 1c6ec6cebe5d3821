package com.tradplus.ads.open.splash;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.AdLoad;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.Map;

/**
 * Stand-in for the TradPlus ad SDK's TPSplash (not the real SDK): a splash ad that always loads
 * into the container it is given. A load is posted to the main looper and then calls onAdLoaded.
 * showAd puts a text view describing the ad into that container (replacing the previous one),
 * then plays impression and close at once; the ad is then used up. Logs under "TradPlus".
 */
public class TPSplash {
    private static final String TAG = "TradPlus";

    private final AdLoad load = new AdLoad("Splash");
    private final String unitId;
    private SplashAdListener listener;
    private ViewGroup container;
    private TextView adView;

    public TPSplash(Context context, String unitId) {
        this.unitId = unitId;
        Log.i(TAG, "TPSplash new " + unitId);
    }

    public void setCustomParams(Map<String, Object> params) {
        Log.i(TAG, "TPSplash setCustomParams " + unitId + " " + params);
    }

    public void setAdListener(SplashAdListener listener) {
        Log.i(TAG, "TPSplash setAdListener " + unitId);
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        Log.i(TAG, "TPSplash loadAd " + unitId + " container=" + (container != null));
        this.container = container;
        load.load(unitId, info -> {
            if (listener != null) {
                listener.onAdLoaded(info, new TPBaseAd());
            }
        });
    }

    public boolean isReady() {
        return load.loaded != null;
    }

    public void showAd() {
        TPAdInfo info = load.take();
        if (info == null) {
            Log.i(TAG, "TPSplash showAd " + unitId + " not ready");
            return;
        }
        Log.i(TAG, "TPSplash showAd " + unitId);
        if (container != null) {
            if (adView != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = new TextView(container.getContext());
            adView.setText(info.adSourceName + " " + info.tpAdUnitId + " ecpm=" + info.ecpm);
            container.addView(adView);
        } else {
            Log.i(TAG, "TPSplash showAd " + unitId + " has no container");
        }
        if (listener != null) {
            listener.onAdImpression(info);
            listener.onAdClosed(info);
        }
    }
}
