/** Stand-in for the OneSignal SDK's OSNotification (not the real SDK): title, body and action buttons. */
package com.onesignal;

import java.util.List;

public class OSNotification {
    final String title;
    private final String body;
    private final List<ActionButton> actionButtons;

    public OSNotification(String title, String body, List<ActionButton> actionButtons) {
        this.title = title;
        this.body = body;
        this.actionButtons = actionButtons;
    }

    /** The body. */
    public String e() {
        return body;
    }

    /** The action buttons, or null when there are none. */
    public List<ActionButton> getActionButtons() {
        return actionButtons;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }

    @Override
    public String toString() {
        return "{title=" + title + ", body=" + body + ", actionButtons=" + actionButtons + "}";
    }

    /** An action button. */
    public static class ActionButton {
        private final String id;
        private final String text;

        public ActionButton(String id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", text=" + text + "}";
        }
    }
}
