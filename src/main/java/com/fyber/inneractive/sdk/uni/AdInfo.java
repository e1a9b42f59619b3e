package com.fyber.inneractive.sdk.uni;

public final class AdInfo {
    /**
     * One web ad shown: the page to load and the preload cache key of its web view.
     */
    public static final class AdSession {
        public final String url;
        public final String preloadKey;

        public AdSession(String url, String preloadKey) {
            this.url = url;
            this.preloadKey = preloadKey;
        }
    }
}
