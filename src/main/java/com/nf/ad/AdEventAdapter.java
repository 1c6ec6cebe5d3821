/*
 * Extends BaseAdapter with ad hooks keyed by ad type and scene name; every hook here is empty,
 * checkAd always returns false, and loaded starts false.
 */
package com.nf.ad;

import com.nf.adapter.BaseAdapter;

public class AdEventAdapter extends BaseAdapter {
    public boolean loaded = false;

    public boolean checkAd(int adType, String sceneName) {
        return false;
    }

    public void showAd(int adType, String sceneName) {
    }

    public void onDestroy() {
    }

    public void onLoadAd(int adType, String code) {
    }

    public void closeAd(int adType) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
