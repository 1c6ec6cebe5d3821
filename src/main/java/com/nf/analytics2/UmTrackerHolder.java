package com.nf.analytics2;

/**
 * Nothing in this class assigns instance, so getInstance returns null until it is set.
 */
public class UmTrackerHolder {
    public static UmTrackerHolder instance;

    public static UmTrackerHolder getInstance() {
        return instance;
    }

    /**
     * No-op hooks; a module that sets instance overrides the ones it needs.
     */
    public void setPlayerLevel(int level) {
    }

    public void crossEvent(String taskId) {
    }

    public void bonus(int eventSource, int amount) {
    }

    public String getDeviceId() {
        return "";
    }

    public void buy(String productId, float prodCur) {
    }
}
