package com.nf.analytics2;

/**
 * Nothing in this class assigns instance, so getInstance returns null until it is set.
 */
public class UmTrackerHolder {
    public static UmTrackerHolder instance;

    public static UmTrackerHolder getInstance() {
        return instance;
    }
}
