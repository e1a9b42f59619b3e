/*
 * Interstitial show, close and click events, each passing the unit id and a WaboAdCallbackInfo.
 */
package com.zenlatix.base.wabosdkad;

public interface ZenlaTixInterstitialAdListener {
    void onInterstitialAdShow(String unitId, WaboAdCallbackInfo info);

    void onInterstitialAdClose(String unitId, WaboAdCallbackInfo info);

    void onInterstitialAdClick(String unitId, WaboAdCallbackInfo info);
}
