/*
 * Callback that hands over one WaboAttributionInfo when attribution data is ready.
 */
package com.zenlatix.base.attribution;

public interface WaboAttributionCallback {
    void getAttribution(WaboAttributionInfo info);
}
