/*
 * Converts an SDK ad into the shared callback info with revenue, network name, placement and ad
 * unit ID, using an empty placement when the ad has none.
 */
package com.zenlatix.wabomax;

import com.applovin.mediation.MaxAd;
import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;

public class MaxAdCallbackInfo {
    public static WaboAdCallbackInfo getCallbackInfo(MaxAd ad) {
        String networkname = ad.getNetworkName();
        String place = ad.getPlacement();
        if (place == null) place = "";
        String adid = ad.getAdUnitId();

        return new WaboAdCallbackInfo(ad.getRevenue(), networkname, place, adid);
    }
}
