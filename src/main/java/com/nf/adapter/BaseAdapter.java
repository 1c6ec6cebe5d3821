/*
 * Provides no-op init and onActivityResult hooks that registered adapters can override.
 */
package com.nf.adapter;

import android.app.Activity;
import android.content.Intent;

public class BaseAdapter {
    public BaseAdapter() {
    }

    public void init(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
