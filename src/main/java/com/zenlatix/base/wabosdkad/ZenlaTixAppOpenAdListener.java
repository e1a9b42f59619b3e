/*
 * App-open ad events by unit id: show, close and click come with a WaboAdCallbackInfo, and a
 * timeout with the unit id only.
 */
package com.zenlatix.base.wabosdkad;

public interface ZenlaTixAppOpenAdListener {
    void onAppOpenAdShow(String unitId, WaboAdCallbackInfo info);

    void onAppOpenAdClose(String unitId, WaboAdCallbackInfo info);

    void onAppOpenAdClick(String unitId, WaboAdCallbackInfo info);

    void onAppOpenAdTimeout(String unitId);
}
