package com.google.firebase.remoteconfig;

/**
 * Stand-in for Remote Config's settings.
 */
public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalSeconds;
    final long fetchTimeoutSeconds;

    FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds, long fetchTimeoutSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.fetchTimeoutSeconds = fetchTimeoutSeconds;
    }

    /**
     * The settings' builder.
     */
    public static class Builder {
        private long minimumFetchIntervalSeconds = 43200;
        private long fetchTimeoutSeconds = 60;

        /**
         * Unlike Firebase, which throws IllegalArgumentException for negative seconds, neither
         * setter here checks its value.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeoutSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds, fetchTimeoutSeconds);
        }
    }
}
