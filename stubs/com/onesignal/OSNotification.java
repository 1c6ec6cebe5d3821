/** Stand-in for the OneSignal SDK's OSNotification (not the real SDK): a title and a body. */
package com.onesignal;

public class OSNotification {
    final String title;
    private final String body;

    public OSNotification(String title, String body) {
        this.title = title;
        this.body = body;
    }

    /** The body. */
    public String e() {
        return body;
    }

    @Override
    public String toString() {
        return "{title=" + title + ", body=" + body + "}";
    }
}
