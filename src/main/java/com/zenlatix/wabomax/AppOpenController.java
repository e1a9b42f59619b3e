/*
 * Manages app-open ads for one or more AppLovin MAX ad units. The constructor creates one
 * MaxAppOpenAd per distinct unit and starts loading each. ShowAppOpenWithTimeout either shows a
 * ready ad at once or arms a pending request. While a request is pending, the first successful
 * load shows an ad, and a timer on the main looper reports a timeout to the adapter's listener if
 * no ad was shown by then. The callbacks reload a unit after it closes or fails to display, and
 * retry failed loads with growing delays. They also forward clicks, impressions and load results
 * to event logging and the adapter's listener.
 */
package com.zenlatix.wabomax;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.zenlatix.base.BaseContants;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.log.ZenlaTixEvent;
import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;
import com.zenlatix.base.wabosdkad.ZenlaTixAppOpenAdListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppOpenController implements MaxAdListener {
    private Activity activity;
    private MaxAdapter maxAdapter;

    // ad
    private int retryAttempt = 0;
    private String adtype = BaseContants.AD_TYPE_APPOPEN;
    private String defaultID;
    /**
     * Holds one ad object per distinct ad unit id; lookups that miss fall back to the entry for
     * defaultID.
     */
    private Map<String, MaxAppOpenAd> adMap = new HashMap<>();
    private Map<String, String> entryMap = new HashMap<>();       // entry id to adunitid
    private volatile boolean isInit = false;
    /**
     * Set while a show request is waiting for an ad; cleared when the timeout fires or when an ad
     * was already ready at the request.
     */
    private boolean showIfReady = false;
    private boolean hasShow = false;                   // 如果show过了则不管就绪没就绪都不再show
    private MaxAppOpenAd ad = null;

    public AppOpenController(Activity activity, MaxAdapter maxAdapter, String adunitID) {
        this.activity = activity;
        this.defaultID = adunitID;
        this.maxAdapter = maxAdapter;

        Log.d("WaboMax", String.format("ready to init the %s %s", adtype, adunitID));
        initAllAd();
    }

    /**
     * Runs when the show timeout expires. If the request is still pending and onAdLoaded has not
     * shown an ad, it clears the request so a later load will not show, and reports a timeout for
     * the default unit.
     */
    private void delayRunShow() {
        Log.i("WaboMax", String.format("%s delay run show %s %s", adtype, showIfReady ? "true" : "false", hasShow ? "true" : "false"));
        if (!showIfReady || hasShow) {
            return;
        }

        showIfReady = false;
        Log.w("WaboMax", String.format("%s load and timeout", adtype));
        ZenlaTixAppOpenAdListener listener = maxAdapter.getZenlaTixAppOpenAdListener();
        if (listener != null) {
            listener.onAppOpenAdTimeout(defaultID);
        }
    }

    /**
     * Resolves an entry id to its ad unit and then to its ad. An unknown entry id, or a unit with
     * no ad, falls back to the default unit's ad; with only "default" mapped, any other string
     * returns adMap.get(defaultID).
     */
    private MaxAppOpenAd getAdFromEntry(String entryId) {
        String adUnitId = entryMap.get(entryId);
        if (adUnitId != null) {
            return getAdFromId(adUnitId);
        }
        return getAdFromId(defaultID);
    }

    private MaxAppOpenAd getAdFromId(String AdUnitId) {
        MaxAppOpenAd ad = adMap.get(AdUnitId);
        if (ad != null) {
            return ad;
        }
        return adMap.get(defaultID);
    }

    /**
     * Collecting the unit ids in a set means entries that share a unit still create a single ad
     * object.
     */
    private void initAllAd() {
        entryMap.put("default", defaultID);

        Set<String> updype = new HashSet<>();
        for (String adid : entryMap.values()) {
            updype.add(adid);
        }

        for (String upid : updype) {
            MaxAppOpenAd ad = new MaxAppOpenAd(upid, maxAdapter.getApplovinSdkInstance());
            // The listener is attached before loadAd so that the first load's result reaches this
            // controller.
            ad.setListener(this);
            ad.loadAd();
            Log.d("WaboMax", String.format("%s init %s", adtype, upid));
            adMap.put(upid, ad);
        }

        // Set only after every ad was created and began loading; a show request made before this
        // point waits for a load or the timeout instead of looking up ads.
        isInit = true;
    }

    /**
     * delta is in seconds and becomes the timer delay in milliseconds, so 2.5 gives 2500 ms. Every
     * branch resets hasShow, so a new request may show again even if an earlier one already did.
     */
    public void ShowAppOpenWithTimeout(float delta) {
        Log.i("WaboMax", String.format("%s show with timeout: %f", adtype, delta));

        // 没有初始化
        if (!isInit) {
            showIfReady = true;
            hasShow = false;
            Log.i("WaboMax", String.format("%s no init and wait", adtype));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayRunShow();
                }
            }, (long)(delta *1000));
            return;
        }

        // Unless defaultID is itself "default", this id is not an entry key, so the lookup falls
        // through to getAdFromId(defaultID).
        MaxAppOpenAd adsrc = getAdFromEntry(defaultID);

        if (adsrc.isReady()) {
            showIfReady = false;
            hasShow = false;
            adsrc.showAd();
        } else {
            showIfReady = true;
            hasShow = false;

            Log.i("WaboMax", String.format("%s load and wait", adtype));
            // A fresh load is started so that onAdLoaded, seeing showIfReady set, can show the ad
            // before the timer reports a timeout.
            adsrc.loadAd();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayRunShow();
                }
            }, (long)(delta *1000));
        }
    }

    /**
     * Lists each unit as "id:ready," with a trailing comma, for example "unitA:true,"; an empty
     * map reports "not init".
     */
    public String getStatus() {
        if (adMap != null && adMap.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, MaxAppOpenAd> it : adMap.entrySet()) {
                builder.append(it.getKey() + ":" + it.getValue().isReady() + ",");
            }
            return builder.toString();
        }
        return "not init";
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("WaboMax", adtype + " onAdClicked " + ad.getAdUnitId());

        WaboAdCallbackInfo info = MaxAdCallbackInfo.getCallbackInfo(ad);
        ZenlaTixEvent.LogAdClick(maxAdapter.getMediationType(), adtype, ad.getAdUnitId(), info);

        ZenlaTixAppOpenAdListener listener = maxAdapter.getZenlaTixAppOpenAdListener();
        if (listener != null) {
            listener.onAppOpenAdClick(ad.getAdUnitId(), info);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e("WaboMax", String.format("%s onAdDisplayFailed %s %d %s", adtype, ad.getAdUnitId(), error.getCode(), error.getMessage()));

        // Reloading after a display failure keeps an ad available for the next request; an unknown
        // unit id reloads the default unit's ad.
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("WaboMax", String.format("%s onAdDisplayed %s", adtype, ad.getAdUnitId()));
        ThirdUploadLoggerService.adShow(adtype, "appLovin", ad.getNetworkName(), ad.getFormat().getDisplayName(), ad.getAdUnitId(), ad.getRevenue());

        WaboAdCallbackInfo waboAdCallbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);
        ZenlaTixEvent.LogAdShow(maxAdapter.getMediationType(), adtype, ad.getAdUnitId(), waboAdCallbackInfo);

        ZenlaTixAppOpenAdListener listener = maxAdapter.getZenlaTixAppOpenAdListener();
        if (listener != null) {
            listener.onAppOpenAdShow(ad.getAdUnitId(), waboAdCallbackInfo);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("WaboMax", String.format("%s onAdHidden %s", adtype, ad.getAdUnitId()));
        WaboAdCallbackInfo waboAdCallbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);

        ZenlaTixAppOpenAdListener listener = maxAdapter.getZenlaTixAppOpenAdListener();
        if (listener != null) {
            listener.onAppOpenAdClose(ad.getAdUnitId(), waboAdCallbackInfo);
        }

        // A shown app-open ad is used up, so its unit is reloaded once it closes.
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        Log.e("WaboMax", String.format("%s onAdLoadFailed %s %d %s", adtype, adUnitId, error.getCode(), error.getMessage()));

        // Retry with exponential backoff, capped at 2^6 seconds
        retryAttempt = retryAttempt + 1;
        // The counter is shared by all units and is reset by any successful load. Attempts 1, 2
        // and 3 wait 2, 4 and 8 seconds; from the sixth failure on, the wait stays at 64 seconds.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // This Handler binds to the looper of the thread delivering the callback, unlike the
        // main-looper handlers used for show timeouts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdFromId(adUnitId).loadAd();
            }
        }, delayMillis);

        ZenlaTixEvent.LogAdLoadFail(maxAdapter.getMediationType(), adtype, adUnitId, Integer.toString(error.getCode()), error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("WaboMax", String.format("%s onAdLoaded %s", adtype, ad.getAdUnitId()));
        ZenlaTixEvent.LogAdLoad(maxAdapter.getMediationType(), adtype, ad.getAdUnitId());

        retryAttempt = 0;
        if (!showIfReady || hasShow) {
            return;
        }
        // Marked shown before showing, so a later load of another unit, or the pending timer, does
        // nothing more for this request.
        hasShow = true;

        MaxAppOpenAd adsrc = getAdFromEntry(ad.getAdUnitId());
        if (adsrc != null) {
            adsrc.showAd();
        } else {
            Log.e("WaboMax", String.format("%s can not find adunitId: %s;", adtype, ad.getAdUnitId()));
        }
    }
}
