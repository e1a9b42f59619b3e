package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad: what one loaded ad was made with.
 */
public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;
    private final String placement;
    private final double revenue;

    /**
     * AppLovin's MaxAd is an interface the SDK fills; here callers build one.
     */
    public MaxAd(String adUnitId, MaxAdFormat format, String networkName, String placement, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        return revenue;
    }
}
