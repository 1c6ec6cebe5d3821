/** Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (not the real SDK): two time settings in seconds. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private final long fetchSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        this.fetchSeconds = builder.fetchSeconds;
    }

    @Override
    public String toString() {
        return "{minimumFetchIntervalInSeconds=" + minimumFetchIntervalInSeconds
                + ", fetchSeconds=" + fetchSeconds + "}";
    }

    public static class Builder {
        /**
         * Unset fields stay 0 in this stub, unlike Firebase, whose defaults are a 12-hour interval
         * and 60-second timeout.
         */
        private long minimumFetchIntervalInSeconds;
        private long fetchSeconds;

        public Builder() {
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            this.fetchSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
