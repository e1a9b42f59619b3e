/*
 * Keeps a set of AppLovin MAX rewarded ads keyed by ad unit id, maps named entries onto those
 * units, and passes the SDK's lifecycle callbacks on to event logging and to the rewarded-video
 * listener held by MaxAdapter. The constructor parses the locs string into entryMap, then creates
 * one MaxRewardedAd per distinct unit id, starts its load and registers this object as the
 * listener for every one of them. Callers ask hasReward and call showAd with an entry name, and
 * lookups fall back to the default unit when the entry or the unit is unknown. After a hide or a
 * display failure the same unit is reloaded, and after a load failure a delayed retry is posted.
 * All units share one retryAttempt counter.
 */
package com.zenlatix.wabomax;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zenlatix.base.BaseContants;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.log.ZenlaTixEvent;
import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;
import com.zenlatix.base.wabosdkad.ZenlaTixRewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RewardController implements MaxRewardedAdListener {

    /**
     * Shared by all units: a successful load on any unit resets it to 0, so one unit's success
     * also shortens the next backoff delay of another unit that is failing.
     */
    private int retryAttempt =0;
    private MaxAdapter maxAdapter;
    private Activity activity;
    /**
     * Label passed with every log line and event from this controller.
     */
    private String adtype = BaseContants.AD_TYPE_REWARD;

    /**
     * Fallback unit id, also stored under the entry name "default" and always loaded by initAllAd.
     */
    private String defaultID;
    /**
     * One MaxRewardedAd per distinct unit id; filled only during construction, so later lookups
     * never create ads.
     */
    private Map<String,MaxRewardedAd> adMap = new HashMap<String,MaxRewardedAd>();
    /**
     * Entry name to unit id; several entries may point at the same unit id.
     */
    private Map<String,String> entryMap = new HashMap<String,String>();


    /**
     * Ads start loading inside the constructor, so the activity and the adapter's SDK instance
     * must already be usable, and locs must be non-null because initAllAd calls its length().
     */
    public RewardController(Activity ac,MaxAdapter max,String defaultID,String locs){
        this.activity = ac;
        this.defaultID = defaultID;
        this.maxAdapter = max;
        Log.d("WaboMax", "ready to init the reward " + defaultID + " "+ locs );
        initAllAd(locs);
    }

    /**
     * Resolves in two steps: entry to unit id, falling back to defaultID for an unknown entry,
     * then unit id to ad through getAdFromId, which has its own fallback.
     */
    private MaxRewardedAd getAdFromEntry(String entry){
        String adid = this.entryMap.get(entry);
        if(adid!=null){
            return getAdFromId(adid);
        }
        return getAdFromId(this.defaultID);
    }

    /**
     * An id that was never loaded, for example one reported by a callback, resolves to the default
     * unit's ad instead.
     */
    private MaxRewardedAd getAdFromId(String adid){
        MaxRewardedAd ad = this.adMap.get(adid);
        if(ad!=null){
            return ad;
        }
        return this.adMap.get(this.defaultID);
    }

    // locs format: "entry1,entry2=adId#entry3=adId2"
    private void initAllAd(String locs){
        // Put before parsing, so a locs group that names the entry "default" replaces this
        // mapping.
        this.entryMap.put("default",defaultID);
        // An empty string skips parsing, and only the default unit is created and loaded.
        if(locs.length()>0){
            // Trace: "a,b=U1#c=U2" splits into "a,b=U1" and "c=U2", which map a and b to U1 and c
            // to U2.
            String[] ids = locs.split("#");
            for(String a:ids){
                String[] pair = a.split("=");
                String[] entrys = pair[0].split(",");
                // Each group needs an '=' with text after it; a group such as "a" or "a=" leaves
                // pair with one element, and this index throws.
                String adId = pair[1];
                for(String b:entrys){
                    Log.d("WaboMax","reward add pair "  +b + " " + adId);
                    this.entryMap.put(b,adId);
                }
            }
        }
        // Collects the distinct unit ids, so a unit shared by several entries gets one instance
        // and one load.
        Set<String> s = new HashSet<>();
        for(String key:this.entryMap.values()){
            s.add(key);
        }
        for(String key:s){
            MaxRewardedAd ad = MaxRewardedAd.getInstance(key, maxAdapter.getApplovinSdkInstance(), this.activity);
            // Every ad shares this listener, so the callbacks tell units apart only through the ad
            // unit id.
            ad.setListener(this);
            ad.loadAd();
            Log.d("WaboMax","reward init ad " + key);
            this.adMap.put(key,ad);
        }
    }

    /**
     * Produces "id:ready," for each loaded unit, with a trailing comma and in HashMap order, for
     * example "U1:true,U2:false,"; "not init" when no ads exist.
     */
    public String getStatus(){
        if(this.adMap!=null && this.adMap.size()>0){
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String,MaxRewardedAd>> iter = this.adMap.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry<String,MaxRewardedAd> p = iter.next();
                sb.append(p.getKey() + ":" + p.getValue().isReady()+",");
            }
            return sb.toString();
        }else{
            return "not init";
        }
    }

    /**
     * Readiness of the entry's unit, or of the default unit for an unknown entry; false only when
     * no ad resolves.
     */
    public boolean hasReward(String entry){
        MaxRewardedAd ad = getAdFromEntry(entry);
        if(ad!=null){
            return ad.isReady();
        }
        return false;
    }


    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Any unit's successful load resets the shared backoff counter below.
        Log.d("WaboMax",adtype + " onRewardedVideoAdLoaded " + ad.getAdUnitId());
        ZenlaTixEvent.LogAdLoad(maxAdapter.getMediationType(),adtype,ad.getAdUnitId());
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId,final MaxError error)
    {
        Log.d("WaboMax",adtype + " onRewardedVideoAdFailed " + adUnitId + " "+ error.getCode()+ " " + error.getMessage());
        // Rewarded ad failed to load.
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds.

        retryAttempt++;
        // Trace: retryAttempt 1 gives 2^1 = 2 s, 3 gives 8000 ms, and from 6 onward the exponent
        // is capped at 6, so the delay stays at 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Handler() with no argument binds to the current thread's Looper, so this callback must
        // arrive on a thread that has one; the retry goes through getAdFromId and therefore
        // reloads the default unit if the id is unknown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load again
                getAdFromId(adUnitId).loadAd();
            }
        }, delayMillis);

        ZenlaTixEvent.LogAdLoadFail(maxAdapter.getMediationType(),adtype,adUnitId,Integer.toString(error.getCode()),error.getMessage());
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        // Impression reporting with the network name, ad format and revenue, done on display
        // rather than at video start.
        ThirdUploadLoggerService.adShow(adtype, "appLovin",  ad.getNetworkName(),  ad.getFormat().getDisplayName(),  ad.getAdUnitId(), ad.getRevenue());
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        Log.d("WaboMax",adtype + " onAdDisplayFailed " + ad.getAdUnitId()+ error.getCode()+ " " + error.getMessage());
        // The listener is fetched on every callback and may be null, so a listener set on the
        // adapter later is still picked up; after notifying it, the failed unit is reloaded.
        ZenlaTixRewardedVideoListener zenlaTixRewardedVideoListener = maxAdapter.getZenlaTixRewardedVideoListener();
        if (zenlaTixRewardedVideoListener!=null){
            zenlaTixRewardedVideoListener.onRewardedVideoAdPlayFail(ad.getAdUnitId(),Integer.toString(error.getCode()),error.getMessage());
        }
        // Rewarded ad failed to display. Load the next ad
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {
        Log.d("WaboMax",adtype + " onAdClicked " + ad.getAdUnitId());
        // Callback info is built once and used for both the click event and the listener.
        WaboAdCallbackInfo adExtra = MaxAdCallbackInfo.getCallbackInfo(ad);

        ZenlaTixEvent.LogAdClick(maxAdapter.getMediationType(),adtype,ad.getAdUnitId(),adExtra);

        ZenlaTixRewardedVideoListener zenlaTixRewardedVideoListener = maxAdapter.getZenlaTixRewardedVideoListener();
        if(zenlaTixRewardedVideoListener!=null){
            zenlaTixRewardedVideoListener.onRewardedVideoAdPlayClicked(ad.getAdUnitId(),adExtra);
        }
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {

        Log.d("WaboMax",adtype + " onAdHidden " + ad.getAdUnitId());

        // After the close notification the same unit is reloaded, so hasReward turns true again
        // only after a new ad loads.
        WaboAdCallbackInfo adExtra = MaxAdCallbackInfo.getCallbackInfo(ad);

        ZenlaTixRewardedVideoListener zenlaTixRewardedVideoListener = maxAdapter.getZenlaTixRewardedVideoListener();
        if (zenlaTixRewardedVideoListener!=null){
            zenlaTixRewardedVideoListener.onRewardedVideoAdPlayClosed(ad.getAdUnitId(),adExtra);
        }

        // Rewarded ad is hidden. Pre-load the next ad
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward)
    {
        // Only the unit id and callback info are passed on; the MaxReward amount and label are not
        // forwarded.
        WaboAdCallbackInfo adExtra = MaxAdCallbackInfo.getCallbackInfo(ad);
        ZenlaTixRewardedVideoListener zenlaTixRewardedVideoListener = maxAdapter.getZenlaTixRewardedVideoListener();
        if(zenlaTixRewardedVideoListener!=null){
            zenlaTixRewardedVideoListener.onReward(ad.getAdUnitId(),adExtra);
        }
        onRewardedRefreshH5();
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad)
    {
        Log.d("WaboMax",adtype + " onRewardedVideoStarted " + ad.getAdUnitId());
        WaboAdCallbackInfo adExtra = MaxAdCallbackInfo.getCallbackInfo(ad);
        // The show event is logged when the video starts, separately from the revenue report in
        // onAdDisplayed.
        ZenlaTixEvent.LogAdShow(maxAdapter.getMediationType(),adtype,ad.getAdUnitId(),adExtra);

        ZenlaTixRewardedVideoListener zenlaTixRewardedVideoListener = maxAdapter.getZenlaTixRewardedVideoListener();
        if(zenlaTixRewardedVideoListener!=null){
            zenlaTixRewardedVideoListener.onRewardedVideoAdPlayStart(ad.getAdUnitId(),adExtra);
        }
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad)
    {
        Log.d("WaboMax",adtype + " onRewardedVideoCompleted " + ad.getAdUnitId());
    }

    private void onRewardedRefreshH5() {
    }

    /**
     * When the ad is not ready nothing happens and no listener callback fires, so callers should
     * check hasReward first.
     */
    public void showAd(String entry){
        MaxRewardedAd ad = this.getAdFromEntry(entry);
        if(ad!=null && ad.isReady()){
            ad.showAd();
        }
    }

}
