/*
 * Holds a static Context for resolving string resources; init must run before getString, which
 * dereferences it.
 */
package com.nf.util;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static String getString(int id) {
        return appContext.getString(id);
    }
}
