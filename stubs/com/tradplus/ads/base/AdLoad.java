package com.tradplus.ads.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.function.Consumer;

/**
 * Part of the TradPlus ad SDK stand-in (not the real SDK): the loading the stand-in ads share.
 * A load always succeeds, posted to the main looper; when it lands it keeps the new TPAdInfo in
 * loaded, logs "TP<format> loaded <unitId> ecpm=<ecpm>" under "TradPlus" and hands the ad on.
 */
public class AdLoad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String format;
    private int count;
    public TPAdInfo loaded;

    public AdLoad(String format) {
        this.format = format;
    }

    public void load(String unitId, Consumer<TPAdInfo> onLoaded) {
        int number = ++count;
        handler.post(() -> {
            loaded = new TPAdInfo(unitId, format, number);
            Log.i("TradPlus", "TP" + format + " loaded " + unitId + " ecpm=" + loaded.ecpm);
            onLoaded.accept(loaded);
        });
    }

    /**
     * Returns the loaded ad, null if there is none, and clears it: a shown ad is used up.
     */
    public TPAdInfo take() {
        TPAdInfo info = loaded;
        loaded = null;
        return info;
    }

    /**
     * Drops the loaded ad and any load still queued.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        loaded = null;
    }
}
