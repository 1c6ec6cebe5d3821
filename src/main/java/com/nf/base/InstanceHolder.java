/*
 * Keeps one static instance; setInstance overwrites it for every caller.
 */
package com.nf.base;

public class InstanceHolder {
    public static InstanceHolder instance;

    public void setInstance(InstanceHolder instance) {
        InstanceHolder.instance = instance;
    }
}
