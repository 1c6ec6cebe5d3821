package com.nf.onesignal;

/**
 * Holds a single int resource id, set once in the static initializer.
 */
public final class ResourceIds {
    public static final int resourceId;
    static {
        resourceId = 2131099720;
    }
}
