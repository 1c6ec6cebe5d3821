package com.nf.analytics2;

/**
 * Nothing in this class assigns instance, so getInstance returns null until it is set.
 */
public class UmSessionHolder {
    public static UmSessionHolder instance;

    public static UmSessionHolder getInstance() {
        return instance;
    }
}
