package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad formats. ecpm is what the stand-in pays per thousand
 * impressions, in USD.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 0.5);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 5);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 10);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 4);

    private final String displayName;
    private final double ecpm;

    private MaxAdFormat(String displayName, double ecpm) {
        this.displayName = displayName;
        this.ecpm = ecpm;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getEcpm() {
        return ecpm;
    }
}
