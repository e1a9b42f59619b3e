package com.zenlatix.waboandroidsdk;

import com.zenlatix.base.attribution.AttributionInterface;
import com.zenlatix.waboadjust.WaboAdjust;

/**
 * Creates the attribution module the SDK drives.
 */
public class AttrbutionInterfaceFactory {
    public static AttributionInterface newInstance() {
        return new WaboAdjust();
    }
}
