/*
 * Holds a single static integer constant for other code to reference.
 */
package com.nf.onesignal;

public final class ResourceIds {
    public static final int notificationAccent = 2131099720;
}
