package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's banner view. Units fill as FullscreenAd says; a click on a loaded
 * banner reports the click and expands and collapses it.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private MaxAd loaded;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click, expand and collapse come back to back; AppLovin reports collapse only
                // when the expanded ad closes.
                if (loaded != null) {
                    listener.onAdClicked(loaded);
                    listener.onAdExpanded(loaded);
                    listener.onAdCollapsed(loaded);
                }
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = FullscreenAd.load(adUnitId, MaxAdFormat.BANNER);
                if (loaded == null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "no fill for " + adUnitId));
                } else {
                    listener.onAdLoaded(loaded);
                }
            }
        });
    }
}
