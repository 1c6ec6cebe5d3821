/*
 * Gives static access to a remote double: the adapter registered as nf_firebase_lib answers, and 0
 * is returned when none is registered.
 */
package com.nf.base;

import com.nf.adapter.AdapterRegistry;
import com.nf.adapter.BaseAdapter;

public class FirebaseAdapter extends BaseAdapter {
    public static double getFirebaseDouble(String key) {

        FirebaseAdapter firebaseAdapter = (FirebaseAdapter) AdapterRegistry.getAdapter("nf_firebase_lib");
        if (firebaseAdapter != null) {
            return firebaseAdapter.getDouble(key);
        }
        return 0;
    }

    /**
     * Returns 0 here; subclasses can override it.
     */
    public double getDouble(String key)
    {
        return 0;
    }
}
