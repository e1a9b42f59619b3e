/*
 * Plain public attribution fields.
 */
package com.adjust.sdk;

/**
 * Stand-in for Adjust's attribution.
 */
public class AdjustAttribution {
    public String adid;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String fbInstallReferrer;
}
