/*
 * Rewarded video events by unit id. onReward is separate from close, and a failure passes its code
 * and message as strings instead of a WaboAdCallbackInfo.
 */
package com.zenlatix.base.wabosdkad;

public interface ZenlaTixRewardedVideoListener {
    void onRewardedVideoAdPlayStart(String unitId, WaboAdCallbackInfo info);

    void onReward(String unitId, WaboAdCallbackInfo info);

    void onRewardedVideoAdPlayClosed(String unitId, WaboAdCallbackInfo info);

    void onRewardedVideoAdPlayClicked(String unitId, WaboAdCallbackInfo info);

    void onRewardedVideoAdPlayFail(String unitId, String code, String message);
}
