package com.nf.base;

public class Singleton {
    public static Singleton instance = null;

    /**
     * Never creates an instance; returns null until instance is assigned.
     */
    public static Singleton getInstance() {
        return instance;
    }

    /**
     * No-op hook for a module that sets instance.
     */
    public void onActivityExit() {
    }
}
