/*
 * Callback contract that delivers one int value to its implementer.
 */
package com.nf.cinterface;

public interface IntCallback {
    void onInt(int value);
}
