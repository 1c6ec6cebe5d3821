/** Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (not the real SDK): a string value and its source. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    /** The value as a string. */
    public String asString() {
        return value;
    }
}
