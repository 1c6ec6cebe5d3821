/** Stand-in for AndroidX's NotificationCompat (served only as an AAR): a builder's colour and the extender that changes it. */
package androidx.core.app;

public class NotificationCompat {

    /** Changes display options on a builder. */
    public interface Extender {
        Builder extend(Builder builder);
    }

    /** Display options of a notification. */
    public static class Builder {
        private int color;

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }
    }
}
