/*
 * Declares what every ad mediation adapter must provide. It starts with one init call that takes
 * the activity, the config and a callback. After that it controls the banner: show by type, hide,
 * remove, background color and a float rectangle. Rewarded video and interstitial ads are checked
 * and shown by placement string, app-open ads are shown with a float timeout, and pause and resume
 * are passed through. Each ad kind receives its events through its own listener setter.
 */
package com.zenlatix.base.wabosdkad;

import android.app.Activity;
import android.content.Context;

import com.zenlatix.base.WaboCallback;
import com.zenlatix.base.ZenlaTixConfig;

import java.util.Map;

public interface AdapterInterface {


    void init(Activity activity, ZenlaTixConfig zenlaTixConfig, WaboCallback callback);

    String getMediationType();

    String getMediationVersion();

    Map<String, String> getLoadingStatusSummary();

    void setZenlaTixBannerAdListener(final ZenlaTixBannerAdListener listener);

    //展示游戏内banner广告
    void showOrReShowBanner(int type);

    //隐藏游戏内banner广告
    void hideBanner();

    void removeBanner();

    void setBannerBackGround(int color);

    void setBannerRect(float x, float y, float width, float height);

    void setZenlaTixAdvCompletedListener(AdapterInitCallback listener);


    void setZenlaTixRewardedVideoListener(final ZenlaTixRewardedVideoListener listener);

    /**
     * Availability is checked with the same placement string that showReward takes.
     */
    boolean hasReward(String placementStr);
    //展示激励视频广告
    void showReward(String placementStr);

    //设置插屏广告回调函数
    void setZenlaTixInterstitialAdListener(final ZenlaTixInterstitialAdListener listener);

    //展示插屏广告
    void showInterstitial(String placementStr);

    boolean hasInterstitial(String placementStr);

    void showAppOpenWithTimeout(float timeout);

    void onResume(Context context);

    void onPause(Context context);

    void setZenlaTixAppOpenAdListener(ZenlaTixAppOpenAdListener listner);

}
