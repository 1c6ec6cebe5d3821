package com.nf.ad;

import com.nf.adapter.BaseAdapter;

public class AdEventAdapter extends BaseAdapter {
    public boolean loaded = false;

    /**
     * Returns false by default. Subclasses return true to claim the error.
     */
    public boolean handleError(int gdt, String what) {
        return false;
    }

    /**
     * All callbacks here are no-ops for subclasses to override.
     */
    public void onLoadFailed(int i, String paramString) {
    }

    public void onStart() {
    }

    public void onFail(int i, String paramString) {
    }

    public void onProgress(int paramInt) {
    }

    public void onClose() {
    }

    public void onComplete() {
    }
}
