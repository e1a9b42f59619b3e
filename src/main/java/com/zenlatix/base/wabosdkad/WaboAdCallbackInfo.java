/*
 * Carries the revenue, network, placement id and ad source id reported for one ad event, and turns
 * them into a Gson JsonObject.
 */
package com.zenlatix.base.wabosdkad;

import com.google.gson.JsonObject;

public class WaboAdCallbackInfo {
    double revenue;
    String network;
    String placementId;
    String adsourceId;

    public WaboAdCallbackInfo(double revenue, String network, String placementId,String adsourceId) {
        this.revenue = revenue;
        this.network = network;
        this.placementId = placementId;
        this.adsourceId = adsourceId;
    }

    public String getAdsourceId() {return adsourceId;}

    public String getNetwork() {
        return network;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * The keys match the getter names. Gson stores a null string as JSON null. Any exception stops
     * the adding and returns the properties added up to that point.
     */
    public JsonObject toJson() {
        JsonObject job = new JsonObject();
        try {
            job.addProperty("revenue", getRevenue());
            job.addProperty("network",getNetwork());
            job.addProperty("placementId", getPlacementId());
            job.addProperty("adsourceId",getAdsourceId());
        } catch (Exception e) {

        }
        return job;
    }
}
