package com.zenlatix.waboandroidsdk;

import com.zenlatix.base.wabosdkad.AdapterInterface;
import com.zenlatix.wabomax.MaxAdapter;

/**
 * Creates the ad mediation module the SDK drives.
 */
public class AdapterInterfaceFactory {
    public static AdapterInterface newInstance() {
        return new MaxAdapter();
    }
}
