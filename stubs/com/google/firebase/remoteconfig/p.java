package com.google.firebase.remoteconfig;

/**
 * Stand-in for Remote Config's settings.
 */
public class p {
    final long minimumFetchIntervalSeconds;
    final long fetchTimeoutSeconds;

    p(long minimumFetchIntervalSeconds, long fetchTimeoutSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.fetchTimeoutSeconds = fetchTimeoutSeconds;
    }

    /**
     * The settings' builder.
     */
    public static class b_2 {
        private long minimumFetchIntervalSeconds = 43200;
        private long fetchTimeoutSeconds = 60;

        /**
         * setMinimumFetchIntervalInSeconds.
         */
        public b_2 e(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        /**
         * setFetchTimeoutInSeconds.
         */
        public b_2 d(long seconds) {
            fetchTimeoutSeconds = seconds;
            return this;
        }

        /**
         * build.
         */
        public p c() {
            return new p(minimumFetchIntervalSeconds, fetchTimeoutSeconds);
        }
    }
}
