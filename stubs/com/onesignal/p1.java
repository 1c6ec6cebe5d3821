/** Stand-in for the OneSignal SDK's short-named notification p1 (not the real SDK): title, body and action buttons. */
package com.onesignal;

import java.util.List;

public class p1 {
    final String title;
    final String body;
    private final List<a> actionButtons;

    public p1(String title, String body, List<a> actionButtons) {
        this.title = title;
        this.body = body;
        this.actionButtons = actionButtons;
    }

    /** The action buttons, or null when there are none. */
    public List<a> d() {
        return actionButtons;
    }

    /** A mutable copy. */
    public o1 q() {
        return new o1(this);
    }

    @Override
    public String toString() {
        return "{title=" + title + ", body=" + body + ", actionButtons=" + actionButtons + "}";
    }

    /** An action button. */
    public static class a {
        private final String id;
        private final String text;

        public a(String id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", text=" + text + "}";
        }
    }
}
