package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin's SDK settings.
 */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    /**
     * Stored only; it turns on no extra logging.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
