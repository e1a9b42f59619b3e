/*
 * Places one AppLovin MAX banner view inside the activity's content view and controls its
 * visibility, position and size. The constructor sizes the view from orientation and dimension
 * resources and reads the display-cutout insets. Then, on the UI thread, it waits for the content
 * view's first layout before adding the banner, positioning it and starting the load. Later calls
 * to showBanner, hideBanner, setBannerRect and refreshBannerPos adjust the same view. The listener
 * callbacks log loads and failures, and pass clicks and loads made while the banner is visible on
 * to the adapter's banner listener.
 */
package com.zenlatix.wabomax;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.zenlatix.base.BaseContants;
import com.zenlatix.base.log.ZenlaTixEvent;
import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;
import com.zenlatix.base.wabosdkad.ZenlaTixBannerAdListener;

public class BannerController implements MaxAdViewAdListener  {
    private Activity activity;
    private MaxAdapter maxAdapter;

    private String bannerID;
    private String adtype = BaseContants.AD_TYPE_BANNER;
    private MaxAdView adView;
    /**
     * The root size stays -1 until the UI-thread block in the constructor reads it after the
     * container's first layout, and it is captured only once.
     */
    private int rootViewWidth = -1;
    private int rootViewHeight = -1;
    /**
     * Banner size in pixels. A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so in
     * portrait the banner spans the container.
     */
    private int widthPx = -1;
    private int heightPx = -1;
    /**
     * Cutout insets are read once in the constructor; all four stay zero when no cutout
     * information is available.
     */
    private SafeInsets safeInset = null;
    /**
     * The position code last applied; -1 means none yet, so the first real code is always applied.
     */
    private int bannerPos = -1;

    /**
     * pos is one of the codes handled by refreshBannerPos. isShow only picks the initial
     * visibility, since the first ad is loaded either way.
     */
    public BannerController(Activity activity, MaxAdapter maxAdapter, String adunitId, boolean isShow, int pos) {
        this.activity = activity;
        this.bannerID = adunitId;
        this.maxAdapter = maxAdapter;

        Log.d("WaboMax", "ready to init the banner " + this.bannerID);

        adView = new MaxAdView(this.bannerID, maxAdapter.getApplovinSdkInstance(), activity);
        adView.setListener(this);

        int[] widthheight = getWidthAndHeight(activity);
        widthPx = widthheight[0];
        heightPx = widthheight[1];
        adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));

        // Set background color for banners
        adView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));

        safeInset = getSafeInsets(activity);

        // All view work happens on the UI thread. A container that has not been laid out yet
        // reports 0 for width and height, so the block waits for its first layout.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Add ad view to view.
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                if (!viewGroup.isLaidOut()) {
                    // Re-posting this same runnable defers the whole block to a later pass of the
                    // view's queue, where the layout check runs again.
                    viewGroup.post(this);
                    return;
                }
                rootViewWidth = viewGroup.getWidth();
                rootViewHeight = viewGroup.getHeight();
                viewGroup.addView(adView);

                // In landscape the fixed-width banner is centred: a 2000 px container and a 728 px
                // banner give x = 636.
                adView.setX(getPlaceX(activity, rootViewWidth, widthPx));
                // Must follow the size read above, because the bottom positions are computed from
                // rootViewHeight.
                refreshBannerPos(pos);

                // Load the first banner ad.
                adView.loadAd();
                if (isShow) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Portrait returns 0 because the banner there is full width. Landscape returns half the spare
     * width, which goes negative if the banner is wider than the container.
     */
    private int getPlaceX(Activity activity, int containerWidth, int bannerWidth) {
        Configuration config = activity.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (containerWidth - bannerWidth) / 2;
        } else {
            return 0;
        }
    }

    private static class SafeInsets {
        int left, top, right, bottom;
    }

    /**
     * Before Android P the cutout API does not exist. That case, and a missing window, insets or
     * cutout, all yield all-zero insets, so positions 2 and 3 then match positions 0 and 1.
     */
    private SafeInsets getSafeInsets(Activity activity) {
        SafeInsets insets = new SafeInsets();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return insets;
        }

        Window window = activity.getWindow();
        if (null == window) {
            return insets;
        }

        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (null == windowInsets) {
            return insets;
        }

        DisplayCutout cutout = windowInsets.getDisplayCutout();
        if (null == cutout) {
            return insets;
        }

        insets.left = cutout.getSafeInsetLeft();
        insets.top = cutout.getSafeInsetTop();
        insets.right = cutout.getSafeInsetRight();
        insets.bottom = cutout.getSafeInsetBottom();

        return insets;
    }

    /**
     * Both orientations take the height from banner_height; only landscape takes a fixed width
     * from banner_width.
     */
    private int[] getWidthAndHeight(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            int widthPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_width);
            return new int[]{widthPx, heightPx};
        } else {
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            int widthPx = -1;
            return new int[]{widthPx, heightPx};
        }
    }

    /**
     * Reports the raw View visibility constant, so "vis:0" means visible and "vis:8" means gone.
     */
    public String getStatus() {
        if (adView != null) {
            return "vis:" + adView.getVisibility();
        }
        return "not init";
    }

    /**
     * GONE also removes the view from layout. The change is posted to the UI thread, so it takes
     * effect after this call returns.
     */
    public void hideBanner() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (adView.getVisibility() == View.VISIBLE) {
                        Log.d("WaboMax", "banner is showing and hide");
                        adView.setVisibility(View.GONE);
                    } else {
                        Log.d("WaboMax", "banner is hiding and skip");
                    }
                }
            }
        });
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("WaboMax", adtype + " onBannerClicked");

        ZenlaTixBannerAdListener listener = maxAdapter.getZenlaTixBannerAdListener();
        if (listener != null) {
            WaboAdCallbackInfo info = MaxAdCallbackInfo.getCallbackInfo(ad);
            listener.onAdClick(this.bannerID, info);
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Log.d("WaboMax", adtype + " onAdCollapsed");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("WaboMax", adtype + " onAdDisplayFailed");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("WaboMax", adtype + " onAdDisplayed");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Log.d("WaboMax", adtype + " onAdExpanded");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("WaboMax", adtype + " onAdHidden");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("WaboMax", adtype + " onBannerFailed " + error.getCode() + " " + error.getMessage());
        // Failures are only logged here, tagged with this controller's bannerID.
        ZenlaTixEvent.LogAdLoadFail(maxAdapter.getMediationType(), adtype, this.bannerID, Integer.toString(error.getCode()), error.getMessage());
    }

    /**
     * A banner shows each ad it loads, so the impression callback to the listener comes from a
     * load while the banner is visible.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("WaboMax", adtype + " onAdLoaded");
        ZenlaTixEvent.LogAdLoad(maxAdapter.getMediationType(), adtype, this.bannerID);

        ZenlaTixBannerAdListener listener = maxAdapter.getZenlaTixBannerAdListener();
        // A load while the banner is hidden is logged but not reported as an impression.
        if (listener != null && adView.getVisibility() == View.VISIBLE) {
            Log.d("WaboMax", adtype + " onBannerShow");
            WaboAdCallbackInfo info = MaxAdCallbackInfo.getCallbackInfo(ad);
            listener.onAdImpress(this.bannerID, info);
        }
    }

    /**
     * Returns early when pos equals the last code, so repeated calls with the same pos do not move
     * the view. The y values rely on rootViewHeight from the constructor's layout block. With a
     * 1920 px container, a 150 px banner and an 80 px bottom inset, pos 1 gives y = 1770 and pos 3
     * gives 1690; unknown codes place the banner at the top.
     */
    public void refreshBannerPos(int pos) {
        if (bannerPos == pos) {
            return;
        }
        bannerPos = pos;

        if (adView == null) {
            return;
        }

        // 0: top, 1: bottom, 2: top below the cutout, 3: bottom above the cutout
        if (pos == 0) {
            adView.setY(0);
        } else if (pos == 1) {
            adView.setY(rootViewHeight - heightPx);
        } else if (pos == 2) {
            adView.setY(safeInset.top);
        } else if (pos == 3) {
            adView.setY(rootViewHeight - heightPx - safeInset.bottom);
        } else {
            adView.setY(0);
        }
    }

    /**
     * Unlike the other view changes here, this is not posted to the UI thread, so it must be
     * called on that thread.
     */
    public void setBannerBackGround(int color) {
        if (adView == null) {
            return;
        }
        Log.d("WaboMax", adtype + " set color " + color);
        adView.setBackgroundColor(color);
    }

    /**
     * Sizes and coordinates are in pixels and are truncated to int, so 320.7 becomes 320.
     * bannerPos is left unchanged, so a later showBanner with the same pos as before will not move
     * the banner away from this rectangle.
     */
    public void setBannerRect(float w, float h, float x, float y) {
        if (adView == null) {
            return;
        }
        Log.d("WaboMax", adtype + " set rect size [" + w + "," + h + "] at [" + x + "," + y + "]");
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setX(x);
                adView.setY(y);
                adView.getLayoutParams().width = (int)w;
                adView.getLayoutParams().height = (int)h;
                adView.requestLayout();
            }
        });
    }

    /**
     * The position is reapplied whether or not the banner was already visible, so calling this
     * again with a new pos moves a visible banner.
     */
    public void showBanner(final int pos) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (adView.getVisibility() == View.GONE) {
                        Log.d("WaboMax", "banner is hiding and show");
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("WaboMax", "banner is showing and skip");
                    }

                    // the pos will change runtime
                    refreshBannerPos(pos);
                }
            }
        });
    }
}
