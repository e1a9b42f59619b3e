/*
 * Runs through the SDK's ad, attribution, online config and push parts in one Robolectric run
 * after TestGame.start(). Listeners append labelled strings to calls, and after each action the
 * test compares that list with the expected order of callbacks, clearing it between sections.
 * events() and firebase() read what analytics recorded. Banner placement is checked against the
 * content view's layout, and rewarded and interstitial ads are driven by clicking the last child
 * of the content view. idle advances the main looper so that delayed callbacks run.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.await;
import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.firebase;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.zenlatix.base.attribution.WaboAttributionInfo;
import com.zenlatix.base.other.OnlineConfig;
import com.zenlatix.base.other.OnlineConfigResult;
import com.zenlatix.base.other.OnlineParamPair;
import com.zenlatix.base.wabosdkad.AdapterInterface;
import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;
import com.zenlatix.base.wabosdkad.ZenlaTixAppOpenAdListener;
import com.zenlatix.base.wabosdkad.ZenlaTixBannerAdListener;
import com.zenlatix.base.wabosdkad.ZenlaTixInterstitialAdListener;
import com.zenlatix.base.wabosdkad.ZenlaTixRewardedVideoListener;
import com.zenlatix.waboadjust.WaboAdjust;
import com.zenlatix.wabomax.BannerController;
import com.zenlatix.wabomax.MaxAdapter;

import example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Shared by every listener in the test, so each section's expectations cover only what was
     * added since the last clear.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Returns the first MaxAdView child of the group, or null; the banners in this test are found
     * directly in the content view.
     */
    private static MaxAdView banner(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                return (MaxAdView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Runs the main-looper tasks due within the given seconds; idle(0) runs only tasks already
     * due, such as posted layout work.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void adsAttributionAnalyticsOnlineConfigAndPush() throws Exception {
        AdapterInterface ads = WaboAndroidSDK.getAdInstance();
        boolean[] completed = new boolean[1];
        ads.setZenlaTixAdvCompletedListener(() -> completed[0] = true);
        ads.setZenlaTixBannerAdListener(new ZenlaTixBannerAdListener() {
            @Override
            public void onAdImpress(String unitId, WaboAdCallbackInfo info) {
                calls.add("banner impress " + unitId);
            }

            @Override
            public void onAdClick(String unitId, WaboAdCallbackInfo info) {
                calls.add("banner click " + unitId);
            }
        });
        // Requested before start at position 0, so the banner is shown when it loads during start,
        // and the impress call is already recorded afterwards.
        ads.showOrReShowBanner(0);
        ExampleActivity activity = TestGame.start();
        assertTrue(completed[0]);
        // Entries of the form id:true mark loaded units; the banner entry reads vis:0.
        Map<String, String> status = ads.getLoadingStatusSummary();
        assertEquals("vis:0", status.get("banner"));
        assertTrue(status.get("reward").contains("00000000000000b1:true"));
        assertTrue(status.get("inter").contains("00000000000000c0:true"));
        assertTrue(status.get("appopen").contains("00000000000000a0:true"));

        // banner: shown at its load, in the content view, at the top, moved, hidden, recoloured,
        // resized, clicked
        assertEquals(List.of("banner impress 00000000000000d0"), calls);
        calls.clear();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MaxAdView banner = banner(content);
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Position 0 places the banner at the top of the content, with the banner_height dimension
        // as its layout height.
        assertEquals(0f, banner.getY(), 0);
        int height = activity.getResources().getDimensionPixelSize(com.zenlatix.wabomax.R.dimen.banner_height);
        assertEquals(height, banner.getLayoutParams().height);
        ads.showOrReShowBanner(1);
        idle(0);
        // bottom: the content was laid out before the banner was made
        assertTrue(content.getHeight() > height);
        assertEquals(content.getHeight() - height, banner.getY(), 0);
        // one made before its activity's first layout is placed after it
        ActivityController<Activity> early = Robolectric.buildActivity(Activity.class).create();
        // Built with the same banner unit on an activity that has only been created; start, resume
        // and visible then give it its first layout, and idle(0) runs the placement.
        new BannerController(early.get(), (MaxAdapter) ads, "00000000000000d0", true, 1);
        early.start().resume().visible();
        idle(0);
        ViewGroup earlyContent = early.get().findViewById(android.R.id.content);
        assertEquals(earlyContent.getHeight() - height, banner(earlyContent).getY(), 0);
        calls.clear();
        // The arguments are x, y, width and height, and after idle(0) the banner reports exactly
        // these values.
        ads.setBannerRect(12, 34, 300, 60);
        idle(0);
        assertEquals(12f, banner.getX(), 0);
        assertEquals(34f, banner.getY(), 0);
        assertEquals(300, banner.getWidth());
        assertEquals(60, banner.getHeight());
        ads.hideBanner();
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
        // Recolouring and click handling still work while the banner is GONE.
        ads.setBannerBackGround(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) banner.getBackground()).getColor());
        banner.performClick();
        assertEquals(List.of("banner click 00000000000000d0"), calls);
        calls.clear();

        // rewarded: an entry of the map resolves to its unit, an unknown one to the default unit
        ads.setZenlaTixRewardedVideoListener(new ZenlaTixRewardedVideoListener() {
            public void onRewardedVideoAdPlayStart(String unitId, WaboAdCallbackInfo info) {
                calls.add("start " + unitId);
            }

            public void onReward(String unitId, WaboAdCallbackInfo info) {
                calls.add("reward " + unitId);
            }

            public void onRewardedVideoAdPlayClosed(String unitId, WaboAdCallbackInfo info) {
                calls.add("close " + unitId);
            }

            public void onRewardedVideoAdPlayClicked(String unitId, WaboAdCallbackInfo info) {
                calls.add("click " + unitId);
            }

            public void onRewardedVideoAdPlayFail(String unitId, String code, String message) {
                calls.add("fail " + unitId);
            }
        });
        // The entry shop resolves to unit 00000000000000b1, whose start call and ad_show event
        // appear at once.
        assertTrue(ads.hasReward("shop"));
        ads.showReward("shop");
        assertEquals(List.of("start 00000000000000b1"), calls);
        assEvent("ad_show", "00000000000000b1");
        assertEquals(1, firebase("ad_impression"));
        // The newest child of the content is the shown ad. A click there followed by 5 s of idling
        // gives click, reward and close, in that order.
        content.getChildAt(content.getChildCount() - 1).performClick();
        idle(5);
        assertEquals(List.of("start 00000000000000b1", "click 00000000000000b1", "reward 00000000000000b1", "close 00000000000000b1"), calls);
        assEvent("ad_click", "00000000000000b1");
        calls.clear();
        ads.showReward("unknown-entry");
        idle(5);
        assertEquals("start 00000000000000b0", calls.get(0));
        // two rewarded impressions at 0.01 crossed the 0.01 threshold once and each reached the 0.01 total
        assertEquals(1, firebase("AdLTV_OneDay_Top50Percent"));
        assertEquals(2, firebase("Total_Ads_Revenue_001"));
        // A third rewarded impression, on daily, leaves the Top50Percent count at 1 and crosses
        // the Top40Percent threshold once.
        ads.showReward("daily");
        idle(5);
        assertEquals(1, firebase("AdLTV_OneDay_Top50Percent"));
        assertEquals(1, firebase("AdLTV_OneDay_Top40Percent"));

        // interstitial
        calls.clear();
        ads.setZenlaTixInterstitialAdListener(new ZenlaTixInterstitialAdListener() {
            public void onInterstitialAdShow(String unitId, WaboAdCallbackInfo info) {
                calls.add("show " + unitId);
            }

            public void onInterstitialAdClose(String unitId, WaboAdCallbackInfo info) {
                calls.add("close " + unitId);
            }

            public void onInterstitialAdClick(String unitId, WaboAdCallbackInfo info) {
                calls.add("click " + unitId);
            }
        });
        assertTrue(ads.hasInterstitial("level_end"));
        ads.showInterstitial("level_end");
        // Clicking the newest content child acts on the shown interstitial, and 5 s of idling lets
        // it close.
        content.getChildAt(content.getChildCount() - 1).performClick();
        idle(5);
        assertEquals(List.of("show 00000000000000c1", "click 00000000000000c1", "close 00000000000000c1"), calls);
        assertTrue(ads.hasInterstitial("level_end"));

        // app-open shows when ready
        calls.clear();
        ads.setZenlaTixAppOpenAdListener(new ZenlaTixAppOpenAdListener() {
            public void onAppOpenAdShow(String unitId, WaboAdCallbackInfo info) {
                calls.add("show " + unitId);
            }

            public void onAppOpenAdClose(String unitId, WaboAdCallbackInfo info) {
                calls.add("close " + unitId);
            }

            public void onAppOpenAdClick(String unitId, WaboAdCallbackInfo info) {
            }

            public void onAppOpenAdTimeout(String unitId) {
                calls.add("timeout " + unitId);
            }
        });
        // The app-open unit is already loaded, so within the 5 s idle it shows and closes, and no
        // timeout call arrives.
        ads.showAppOpenWithTimeout(3);
        idle(5);
        assertEquals(List.of("show 00000000000000a0", "close 00000000000000a0"), calls);

        // attribution: reached the callback, a registered handler, attr_on once, and prefs for the next start
        WaboAttributionInfo[] got = new WaboAttributionInfo[2];
        // got[0] is filled during setWaboAttributionCallback itself, because the attribution had
        // already arrived during start.
        WaboAndroidSDK.getAttrInstance().setWaboAttributionCallback(info -> got[0] = info);
        assertEquals("Organic", got[0].network);
        assertEquals(got[0].attrid, WaboAndroidSDK.getAttrInstance().getAttributionId());
        assertEquals(1, events("attr_on").size());
        // A second WaboAdjust, with its callback and handler set before init, gets the same
        // attribution id from init and posts it to the handler; idle(0) lets that message run.
        WaboAdjust next = new WaboAdjust();
        next.setWaboAttributionCallback(info -> got[1] = info);
        next.registerAttributionChangeHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                calls.add("handler " + ((WaboAttributionInfo) msg.obj).attrid);
            }
        });
        next.init(activity, WaboAndroidSDK.waboStaticInfo, new com.zenlatix.base.ZenlaTixConfig());
        assertEquals(got[0].attrid, got[1].attrid);
        idle(0);
        assertTrue(calls.contains("handler " + got[0].attrid));

        // online config from the remote config defaults
        List<OnlineParamPair> params = OnlineConfig.instance.getRemoteConfigSync();
        // The defaults are read synchronously with top5price first, and the async variant answers
        // during the call.
        assertEquals("top5price", params.get(0).getKey());
        OnlineConfigResult[] async = new OnlineConfigResult[1];
        OnlineConfig.instance.getRemoteConfigAsync(r -> async[0] = r);
        assertTrue(async[0].isSuccess());

        // push token
        String token = com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult();
        // The init_push event carries the same token that Firebase Messaging hands out.
        assertEquals(token, value(events("init_push").get(0)).getString("token"));
    }

    /**
     * Passes when any event of the given name has this unitId in its value; on failure the message
     * names both.
     */
    private static void assEvent(String name, String unitId) throws Exception {
        boolean found = false;
        for (org.json.JSONObject e : events(name)) {
            found |= unitId.equals(value(e).getString("unitId"));
        }
        assertTrue(name + " " + unitId, found);
    }
}
