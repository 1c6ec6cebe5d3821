/** Stand-in for the OneSignal SDK's OSInAppMessage (not the real SDK): an in-app message id. */
package com.onesignal;

public class OSInAppMessage {
    private final String messageId;

    public OSInAppMessage(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "{messageId=" + messageId + "}";
    }
}
