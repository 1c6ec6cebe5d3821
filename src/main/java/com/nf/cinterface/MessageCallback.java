/*
 * Callback contract that hands one Android Message to its implementer.
 */
package com.nf.cinterface;

import android.os.Message;

public interface MessageCallback {
    void onMessage(Message msg);
}
