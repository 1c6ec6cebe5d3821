package com.nf.analytics2;

/**
 * Nothing in this class assigns instance, so getInstance returns null until it is set.
 */
public class UmSessionHolder {
    public static UmSessionHolder instance;

    public static UmSessionHolder getInstance() {
        return instance;
    }

    /**
     * No-op hooks; a module that sets instance overrides the ones it needs.
     */
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void login(int type) {
    }

    public void shareCallBack() {
    }
}
