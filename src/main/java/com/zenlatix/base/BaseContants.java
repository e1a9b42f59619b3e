/*
 * Ad type names kept as string values; each constant's text is its type name in lower case.
 */
package com.zenlatix.base;

public class BaseContants {
    public static final String AD_TYPE_BANNER = "banner";
    public static final String AD_TYPE_REWARD = "reward";
    public static final String AD_TYPE_INTERSTITIAL = "interstitial";
    public static final String AD_TYPE_APPOPEN = "appopen";
}
