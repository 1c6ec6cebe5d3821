/** Stand-in for the OneSignal SDK's short-named mutable notification o1 (not the real SDK): extenders set display options on its builder. */
package com.onesignal;

public class o1 {
    final String title;
    final Builder builder = new Builder();

    public o1(p1 notification) {
        this.title = notification.title;
    }

    /** Applies an extender to this notification's builder. */
    public void U(Extender extender) {
        extender.extend(builder);
    }

    /** Changes display options on a builder. */
    public interface Extender {
        Builder extend(Builder builder);
    }

    /** Display options of the notification. */
    public static class Builder {
        int color;

        /** Sets the colour. */
        public Builder i(int color) {
            this.color = color;
            return this;
        }
    }
}
