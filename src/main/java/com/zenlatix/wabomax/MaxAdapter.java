/*
 * Plugs the AppLovin MAX SDK into the common ad interface. init reads the SDK key from the config
 * and initializes the SDK. Inside its completion callback it creates a controller for each ad
 * format whose placement ID is set, then notifies the passed callback and the stored init
 * callback. Until then the controllers are null, so the has methods return false and show calls do
 * nothing. Banner show and hide calls are the exception: they are remembered and handed to the
 * banner controller when it is made. InterController reads the interstitial listener from this
 * object at each event, so a listener set after init still applies.
 */
package com.zenlatix.wabomax;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zenlatix.base.Utils;
import com.zenlatix.base.WaboCallback;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.wabosdkad.AdapterInitCallback;
import com.zenlatix.base.wabosdkad.AdapterInterface;
import com.zenlatix.base.wabosdkad.ZenlaTixAppOpenAdListener;
import com.zenlatix.base.wabosdkad.ZenlaTixBannerAdListener;
import com.zenlatix.base.wabosdkad.ZenlaTixInterstitialAdListener;
import com.zenlatix.base.wabosdkad.ZenlaTixRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdapter implements AdapterInterface {
    /**
     * Null until init finds an SDK key; controllers fetch it through getApplovinSdkInstance when
     * they create their ads.
     */
    private AppLovinSdk instance = null;

    /**
     * Called only from the SDK-initialized callback, so a callback set after that point is not
     * called for that init.
     */
    private AdapterInitCallback initCallback;


    private ZenlaTixAppOpenAdListener zenlaTixAppOpenAdListener;
    private ZenlaTixBannerAdListener zenlaTixBannerAdListener;
    private ZenlaTixInterstitialAdListener zenlaTixInterstitialAdListener;
    private ZenlaTixRewardedVideoListener zenlaTixRewardedVideoListener;

    public AppLovinSdk getApplovinSdkInstance(){
        return instance;
    }


    /**
     * Each stays null unless its placement ID is set in the config, and is assigned only after SDK
     * init completes.
     */
    private AppOpenController appOpenController;
    private RewardController rewardController;
    private InterController interController;
    private BannerController bannerController;

    @Override
    public Map<String, String> getLoadingStatusSummary() {
        Map<String, String> ret = new HashMap<>();
        if (appOpenController != null) {
            ret.put("appopen", appOpenController.getStatus());
        }
        if (rewardController != null) {
            ret.put("reward", rewardController.getStatus());
        }
        if (interController != null) {
            ret.put("inter", interController.getStatus());
        }
        if (bannerController != null) {
            ret.put("banner", bannerController.getStatus());
        }
        return ret;
    }

    public ZenlaTixAppOpenAdListener getZenlaTixAppOpenAdListener() {
        return zenlaTixAppOpenAdListener;
    }

    public ZenlaTixBannerAdListener getZenlaTixBannerAdListener() {
        return zenlaTixBannerAdListener;
    }

    public ZenlaTixInterstitialAdListener getZenlaTixInterstitialAdListener() {
        return zenlaTixInterstitialAdListener;
    }

    public ZenlaTixRewardedVideoListener getZenlaTixRewardedVideoListener() {
        return zenlaTixRewardedVideoListener;
    }

    @Override
    public boolean hasInterstitial(String entry) {
        if (interController != null) {
            return interController.hasInterstitial(entry);
        } else {
            return false;
        }
    }

    @Override
    public boolean hasReward(String entry) {
        if (rewardController != null) {
            return rewardController.hasReward(entry);
        } else {
            return false;
        }
    }

    // banner state requested before the banner controller exists
    private boolean bannerStatus = false;
    /**
     * Alignment from the last showOrReShowBanner made before the banner controller existed, or 1
     * if there was none.
     */
    private int bannerPos = 1;

    @Override
    public void hideBanner() {
        if (bannerController != null) {
            bannerController.hideBanner();
        } else {
            // Records the hide so the banner controller is later constructed with bannerStatus
            // false, cancelling an earlier pending show.
            bannerStatus = false;
        }
    }

    @Override
    public void removeBanner() {
        if (bannerController != null) {
            bannerController.hideBanner();
        } else {
            bannerStatus = false;
        }
    }

    @Override
    public void setBannerBackGround(int color) {
        if (bannerController != null) {
            bannerController.setBannerBackGround(color);
        }
    }

    @Override
    public void setBannerRect(float x, float y, float width, float height) {
        if (bannerController != null) {
            bannerController.setBannerRect(width, height, x, y);
        }
    }

    @Override
    public void setZenlaTixAppOpenAdListener(ZenlaTixAppOpenAdListener listener) {
        zenlaTixAppOpenAdListener = listener;
    }

    @Override
    public void setZenlaTixBannerAdListener(ZenlaTixBannerAdListener listener) {
        zenlaTixBannerAdListener = listener;
    }

    @Override
    public void setZenlaTixInterstitialAdListener(ZenlaTixInterstitialAdListener listener) {
        zenlaTixInterstitialAdListener = listener;
    }

    @Override
    public void setZenlaTixRewardedVideoListener(ZenlaTixRewardedVideoListener listener) {
        zenlaTixRewardedVideoListener = listener;
    }

    @Override
    public void setZenlaTixAdvCompletedListener(AdapterInitCallback listener) {
        initCallback = listener;
    }

    @Override
    public void showAppOpenWithTimeout(float timeout) {
        if(appOpenController != null) {
            appOpenController.ShowAppOpenWithTimeout(timeout);
        }
    }

    @Override
    public void showInterstitial(String entry) {
        if (interController != null) {
            interController.showAd(entry);
        }
    }

    @Override
    public void showOrReShowBanner(int align) {
        if (bannerController != null) {
            bannerController.showBanner(align);
        } else {
            // Remembered and passed to the BannerController constructor at init; the latest call
            // before then wins.
            bannerStatus = true;
            bannerPos = align;
        }
    }

    @Override
    public void showReward(String entry) {
        if (rewardController != null) {
            rewardController.showAd(entry);
        }
    }

    @Override
    public String getMediationType() {
        return "max";
    }

    @Override
    public String getMediationVersion() {
        return "0.0.56";
    }

    @Override
    public void init(final Activity activity, final ZenlaTixConfig config, final WaboCallback callback) {
        // Without a key the SDK is not touched and the callback gets false; no controller is
        // created, so all ad calls stay no-ops.
        if (Utils.notNull(config.androidTopOnKey)) {
            Log.d("WaboMax", "ready to init the max "+config.androidTopOnAppid);

            instance = AppLovinSdk.getInstance(config.androidTopOnKey, new AppLovinSdkSettings(activity), activity);
            instance.setMediationProvider("max");
            instance.getSettings().setVerboseLogging(config.debug);
            // Captured because this inside the anonymous listener refers to the listener rather
            // than the adapter.
            final MaxAdapter maxAdapter = this;

            instance.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    if (config.debug) {
                        // Debug mode also opens the SDK's mediation debugger once init finishes.
                        instance.showMediationDebugger();
                    }

                    if(Utils.notNull(config.androidToponAppOpenPlacementId)) {
                        appOpenController = new AppOpenController(activity, maxAdapter, config.androidToponAppOpenPlacementId);
                    }

                    if(Utils.notNull(config.androidToponRewardPlacementId)) {
                        rewardController = new RewardController(activity, maxAdapter, config.androidToponRewardPlacementId, config.androidToponRewardMap);
                    }

                    if(Utils.notNull(config.androidToponInterstitialPlacementId)) {
                        interController = new InterController(activity, maxAdapter, config.androidToponInterstitialPlacementId, config.androidToponInterstitialMap);
                    }

                    if(Utils.notNull(config.androidToponBannePlacementId)) {
                        // Hands over the banner state buffered by show and hide calls made before
                        // this point.
                        bannerController = new BannerController(activity, maxAdapter, config.androidToponBannePlacementId, bannerStatus, bannerPos);
                    }

                    // Both notifications come only after every configured controller has been
                    // constructed, so has and show calls work from here on.
                    if(callback != null) {
                        callback.callback(true, "max init finish");
                    }

                    if(initCallback != null) {
                        initCallback.initFinish();
                    }
                }
            });
        } else {
            if(callback != null) {
                callback.callback(false, "max key is not set");
            }
        }
    }


    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }
}
