/*
 * BaseAdapter subclass kept as a lazily created singleton: init stores the activity, and
 * onActivityResult stores only the request code, so a test can check what reached it.
 */
package com.nf.google;

import android.app.Activity;
import android.content.Intent;

import com.nf.adapter.BaseAdapter;

/** A module the registry loads by this name; it records what reaches it. */
public class NFGPGames extends BaseAdapter {
    public static NFGPGames instance;
    public Activity activity;
    public int lastRequestCode;

    public static NFGPGames getInstance() {
        if (instance == null) {
            instance = new NFGPGames();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and the Intent are ignored, and each call overwrites the code kept from
        // the one before.
        lastRequestCode = requestCode;
    }
}
