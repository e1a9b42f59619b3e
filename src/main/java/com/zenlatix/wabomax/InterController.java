/*
 * Manages interstitial ads on top of the AppLovin MAX SDK. The constructor parses a config string
 * that maps entry names to ad unit IDs. It then creates and loads one MaxInterstitialAd per
 * distinct ID and registers itself as the listener for all of them. Callers work by entry name
 * through hasInterstitial and showAd, which resolve the entry to an ID and fall back to the
 * default ID. The listener methods log each event, forward it to the adapter's interstitial
 * listener, and reload units after they close, fail to show or fail to load. Load failures are
 * retried with a backoff whose counter is shared by all units.
 */
package com.zenlatix.wabomax;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zenlatix.base.BaseContants;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.log.ZenlaTixEvent;
import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;
import com.zenlatix.base.wabosdkad.ZenlaTixInterstitialAdListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class InterController implements MaxAdListener {
    private String adtype = BaseContants.AD_TYPE_INTERSTITIAL;
    /**
     * Counts consecutive load failures across all ad units together; any successful load resets
     * it, so one unit's success shortens another unit's next backoff.
     */
    private int retryAttempt = 0;

    private Activity activity;
    private MaxAdapter maxAdapter;

    /**
     * Ad unit used for the "default" entry and as the fallback for any entry or ID not found in
     * the maps.
     */
    private String defaultID;
    /**
     * Holds one ad object per distinct ad unit ID, keyed by that ID; it is filled only in
     * initAllAd.
     */
    private Map<String, MaxInterstitialAd> adMap = new HashMap<String, MaxInterstitialAd>();
    /**
     * Maps entry names to ad unit IDs and holds "default" unless the config overrides that key.
     */
    private Map<String, String> entryMap = new HashMap<>();

    public InterController(Activity _activity, MaxAdapter _maxAdapter, String _id, String config) {
        activity = _activity;
        defaultID = _id;
        maxAdapter = _maxAdapter;
        Log.d("WaboMax", "ready to init the inter "+_id +" "+config);
        // Loading starts here, so the adapter's SDK instance must already exist; MaxAdapter builds
        // this controller only inside its SDK-initialized callback.
        initAllAd(config);
    }

    /**
     * Resolves in two steps: an unknown entry uses defaultID, and getAdFromId falls back again if
     * that ID has no ad. It returns null only when the default ID has no ad either.
     */
    private MaxInterstitialAd getAdFromEntry(String entry) {
        String adid = entryMap.get(entry);
        if (adid != null) {
            return getAdFromId(adid);
        } else {
            return getAdFromId(defaultID);
        }
    }

    /**
     * Callbacks pass the ad unit ID the SDK reports; an ID missing from adMap yields the default
     * ad, or null if none was created.
     */
    private MaxInterstitialAd getAdFromId(String id) {
        MaxInterstitialAd ad = adMap.get(id);
        if (ad != null) {
            return ad;
        } else {
            return adMap.get(defaultID);
        }
    }

    // config format: "entry1,entry2=adid#entry3=adid2"
    private void initAllAd(String config) {
        // This is put first, so a config key literally named default replaces it; then defaultID
        // may be absent from the values and no ad is created for it.
        entryMap.put("default", defaultID);

        // An empty config leaves only the default entry, and a null config throws here. Each '#'
        // segment must contain '=', or reading tmp[1] throws ArrayIndexOutOfBoundsException.
        if(config.length() > 0) {
            String[] splits = config.split("#");
            for(String s : splits) {
                String[] tmp = s.split("=");

                // Example: "a,b=X#c=Y" maps a and b to X and c to Y, alongside default to
                // defaultID; a repeated key keeps its last ID.
                String[] keys = tmp[0].split(",");
                String adid = tmp[1];

                for(String key : keys) {
                    Log.d("WaboMax", "inter add pair "+key+" "+adid);

                    entryMap.put(key, adid);
                }
            }
        }

        // Dedupes IDs so entries sharing a unit share one ad object; the example above yields
        // three ads, for defaultID, X and Y.
        Set<String> adidset = new HashSet<String>();
        for(String adid : entryMap.values()){
            adidset.add(adid);
        }

        for(String adid : adidset) {
            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adid, maxAdapter.getApplovinSdkInstance(), activity);

            // Every ad reports to this one controller, so the listener methods tell units apart by
            // getAdUnitId.
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
            Log.d("WaboMax", "inter init ad"+adid);

            adMap.put(adid, interstitialAd);
        }
    }

    /**
     * Builds "id:ready," pairs with a trailing comma, in HashMap order, or returns "not init" when
     * no ad was created.
     */
    public String getStatus() {
        if(adMap != null && adMap.size()>0) {
            StringBuilder status = new StringBuilder();

            for (Map.Entry<String, MaxInterstitialAd> entry : adMap.entrySet()) {
                status.append(entry.getKey() + ":" + entry.getValue().isReady() + ",");
            }

            return status.toString();
        } else {
            return "not init";
        }
    }

    /**
     * True only if the resolved ad has finished loading and has not yet been shown.
     */
    public boolean hasInterstitial(String entry) {
        MaxInterstitialAd ad = getAdFromEntry(entry);

        if (ad != null) {
            return ad.isReady();
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the ad is missing or not loaded, and no callback reports the skipped show.
     */
    public void showAd(String entry) {
        MaxInterstitialAd ad = getAdFromEntry(entry);

        if (ad != null && ad.isReady()) {
            ad.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("WaboMax", adtype+" onAdLoaded "+ad.getAdUnitId());

        ZenlaTixEvent.LogAdLoad(maxAdapter.getMediationType(), adtype,  ad.getAdUnitId());

        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        Log.d("WaboMax", adtype+" onInterstitialAdLoadFail "+adUnitId+error.getCode()+" "+error.getMessage());

        // exponential backoff, capped at 64 seconds
        retryAttempt++;
        // Worked values: retryAttempt 1 waits 2 s, 3 waits 8 s, and from 6 onward the wait stays
        // at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Handler() binds to the looper of the calling thread. The reload resolves the ID again,
        // so an unknown ID reloads the default ad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdFromId(adUnitId).loadAd();
            }
        }, delayMillis);

        ZenlaTixEvent.LogAdLoadFail(maxAdapter.getMediationType(), adtype, adUnitId, Integer.toString(error.getCode()), error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("WaboMax", adtype+" onAdDisplayed "+ad.getAdUnitId());

        ThirdUploadLoggerService.adShow(adtype,  "appLovin", ad.getNetworkName(), ad.getFormat().getDisplayName(), ad.getAdUnitId(), ad.getRevenue());

        WaboAdCallbackInfo info = MaxAdCallbackInfo.getCallbackInfo(ad);

        ZenlaTixEvent.LogAdShow(maxAdapter.getMediationType(), adtype, ad.getAdUnitId(), info);

        ZenlaTixInterstitialAdListener listener = maxAdapter.getZenlaTixInterstitialAdListener();

        if (listener != null) {
            listener.onInterstitialAdShow(ad.getAdUnitId(), info);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("WaboMax", adtype+" onAdHidden "+ad.getAdUnitId());

        WaboAdCallbackInfo info = MaxAdCallbackInfo.getCallbackInfo(ad);

        ZenlaTixInterstitialAdListener listener = maxAdapter.getZenlaTixInterstitialAdListener();

        if (listener != null) {
            listener.onInterstitialAdClose(ad.getAdUnitId(), info);
        }

        // A shown interstitial must be loaded again before it can be shown again, so the next load
        // starts right after close.
        getAdFromId(ad.getAdUnitId()).loadAd();

        onInterstitialRefreshH5();
    }

    private void onInterstitialRefreshH5() {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("WaboMax", adtype+" onInterstitialAdVideoError "+ad.getAdUnitId()+error.getCode()+" "+error.getMessage());

        // Reloads after a failed show so the unit can become ready again.
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("WaboMax", adtype+" onInterstitialAdClicked "+ad.getAdUnitId());

        WaboAdCallbackInfo info = MaxAdCallbackInfo.getCallbackInfo(ad);

        ZenlaTixEvent.LogAdClick(maxAdapter.getMediationType(), adtype, ad.getAdUnitId(), info);

        ZenlaTixInterstitialAdListener listener = maxAdapter.getZenlaTixInterstitialAdListener();

        if (listener != null) {
            listener.onInterstitialAdClick(ad.getAdUnitId(), info);
        }
    }
}
