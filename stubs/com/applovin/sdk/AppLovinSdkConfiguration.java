package com.applovin.sdk;

/**
 * Stand-in for what AppLovin's SDK reports once initialised.
 */
public class AppLovinSdkConfiguration {
    private final String mediationProvider;

    AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }
}
