/*
 * Banner impression and click events, each with the unit id and its WaboAdCallbackInfo.
 */
package com.zenlatix.base.wabosdkad;

public interface ZenlaTixBannerAdListener {
    void onAdImpress(String unitId, WaboAdCallbackInfo info);

    void onAdClick(String unitId, WaboAdCallbackInfo info);
}
