package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.regex.Pattern;

/**
 * Stand-in for AppLovin MAX's full-screen ads. A unit id of 16 hex digits fills, any other gets
 * no fill. A shown ad covers the activity's content with a view that takes clicks, for
 * SHOW_MILLIS, then hides.
 */
abstract class FullscreenAd {
    public static final long SHOW_MILLIS = 5000;
    static final Pattern UNIT_ID = Pattern.compile("[0-9a-f]{16}");

    final String adUnitId;
    final MaxAdFormat format;
    final Activity activity;
    final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private MaxAd loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
    }

    /**
     * Fill depends only on the unit id's form, with no network request; revenue is the format's
     * ecpm over 1000, so an interstitial's 5 gives 0.005.
     */
    static MaxAd load(String adUnitId, MaxAdFormat format) {
        if (!UNIT_ID.matcher(adUnitId).matches()) {
            return null;
        }
        return new MaxAd(adUnitId, format, "AppLovin", null, format.getEcpm() / 1000);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = load(adUnitId, format);
                if (loaded == null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "no fill for " + adUnitId));
                } else {
                    listener.onAdLoaded(loaded);
                }
            }
        });
    }

    public void showAd() {
        final MaxAd ad = loaded;
        if (ad == null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId, format, "", null, 0), new MaxError(-24, "ad is not ready"));
            return;
        }
        loaded = null;
        final View cover = activity == null ? null : new View(activity);
        if (cover != null) {
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(ad);
                }
            });
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(cover,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onAdDisplayed(ad);
        onStarted(ad);
        // The ad hides itself after SHOW_MILLIS, whereas a real full-screen ad stays until the
        // user closes it.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cover != null) {
                    ((ViewGroup) cover.getParent()).removeView(cover);
                }
                onFinished(ad);
                listener.onAdHidden(ad);
            }
        }, SHOW_MILLIS);
    }

    void onStarted(MaxAd ad) {
    }

    void onFinished(MaxAd ad) {
    }
}
