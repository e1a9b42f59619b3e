/*
 * Forwards app events to Firebase Analytics as standard or custom events, after init registers it
 * with ThirdUploadLoggerService. Ad impressions also feed incRevenue, which keeps today's revenue
 * and a small running total in SharedPreferences. Crossing a configured daily threshold logs one
 * of five AdLTV events, and each time the running total reaches 0.01 it is sent as
 * Total_Ads_Revenue_001 and reset. The thresholds come asynchronously from the top5price
 * remote-config value. init must run before any event method, because they all use the analytics
 * instance and incRevenue also uses the preferences.
 */
package com.zenlatix.wabofirebase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenlatix.base.log.ThirdUploadLogger;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.other.GetOnlineConfig;
import com.zenlatix.base.other.OnlineConfig;
import com.zenlatix.base.other.OnlineConfigResult;
import com.zenlatix.base.other.OnlineParamPair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FirebaseThirdUploadLogger implements ThirdUploadLogger {
    private FirebaseAnalytics mFirebaseAnalytics;
    public static String LOG_TAG = "WaboFirebase";
    public static FirebaseThirdUploadLogger instace = new FirebaseThirdUploadLogger();
    /**
     * Preference file name and keys; they persist the revenue state between sessions.
     */
    static String FILENAME = "zenlatix_firebase";
    static String LAST_DATE = "zenlatix_lastdate";
    static String DATE_TOTAL_REVENUE = "zenlatix_date_total";
    static String LOOP_TOTAL_REVENUE = "zenlatix_loop_total";

    /**
     * Stays null until the remote config supplies top5price; while it is null, sendTCPAEvent sends
     * nothing.
     */
    private List<Double> top5Price = null;
    /**
     * Index-aligned with top5Price: the threshold at position i fires the event name at position
     * i.
     */
    private String[] top5evnts = {
            "AdLTV_OneDay_Top10Percent",
            "AdLTV_OneDay_Top20Percent",
            "AdLTV_OneDay_Top30Percent",
            "AdLTV_OneDay_Top40Percent",
            "AdLTV_OneDay_Top50Percent"
    };

    private String total001 = "Total_Ads_Revenue_001";

    private SharedPreferences sp = null;

    /**
     * Formats the current date as year-month-day, so a change of calendar day shows up as a
     * different string.
     */
    private String getToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private void initTop5price(String top5strs) {
        try {
            // Replaced before parsing, so a bad new value drops the old thresholds and never keeps
            // them.
            top5Price = new ArrayList<Double>();
            Log.i(LOG_TAG, "ready to init the  " + top5strs);
            String[] arr = top5strs.split(",");
            // Thresholds are used only when there are exactly five comma-separated parts;
            // otherwise the list stays empty. If a part fails to parse, the parts before it are
            // kept: "0.1,0.2,x,0.4,0.5" leaves [0.1, 0.2].
            if (arr.length == 5) {
                for (String i : arr) {
                    top5Price.add(Double.valueOf(i));
                }
            }
        } catch (Exception e) {
            Log.i(LOG_TAG, "init the value fail  " + top5strs, e);
        }
    }


    @Override
    public void adShow(String adType, String adPlatform, String network, String adFormat, String unitId, double revenue) {
        Bundle adParams = new Bundle();
        adParams.putString("ad_platform", adPlatform);
        adParams.putString("ad_source", network);
        adParams.putString("ad_format", adFormat);
        adParams.putString("ad_unit_name", unitId);
        adParams.putDouble("value", revenue);
        adParams.putString("currency", "USD");

        mFirebaseAnalytics.logEvent("ad_impression", adParams);

        // Revenue is counted only after the impression event is logged.
        incRevenue(revenue);
    }

    @Override
    public void addToCart(double price, String currencyCode, String orderId) {
        Bundle params = new Bundle();
        params.putString("currency", currencyCode);
        params.putDouble("value", price);
        Bundle item = new Bundle();
        item.putString("item_name", orderId);
        // The order id or name goes in as the item_name of a single-item array.
        params.putParcelableArray("items", new Bundle[]{item});
        mFirebaseAnalytics.logEvent("add_to_cart", params);
    }

    @Override
    public void gameStart() {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("app_open", params);
    }

    // Tracks today's ad revenue for the LTV threshold events and a running total for the ROAS event
    public void incRevenue(double price) {
        String lastDate = sp.getString(LAST_DATE, "");
        float dateTotal = sp.getFloat(DATE_TOTAL_REVENUE, 0f);
        float loopTotal = sp.getFloat(LOOP_TOTAL_REVENUE, 0f);
        String today = getToday();
        // With the empty default, a first run has lastDate "", which differs from today, so it
        // starts from a zero daily total.
        if (lastDate == null) lastDate = today;

        if (!today.equals(lastDate)) dateTotal = 0;

        Log.i(LOG_TAG, "inc revenue " + lastDate + ", " + dateTotal + ", " + loopTotal + " add:" + price);

        // For example, a saved total of 0.05 for today plus a price of 0.02 gives 0.07.
        float workDateTotal = (float) price + dateTotal;

        // Runs before the new total is saved, comparing the old and new daily totals.
        sendTCPAEvent(dateTotal, workDateTotal);

        // Small prices add up across calls until they reach 0.01. For example, 0.004 then 0.007
        // gives 0.011, which is sent whole, and the total goes back to 0.
        loopTotal += price;
        if (loopTotal >= 0.01f) {
            sendROASEvent(loopTotal);
            loopTotal = 0;
        }

        Log.i(LOG_TAG, "inc revenue save" + today + " " + workDateTotal + " " + loopTotal);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LAST_DATE, today);
        editor.putFloat(DATE_TOTAL_REVENUE, workDateTotal);
        editor.putFloat(LOOP_TOTAL_REVENUE, loopTotal);
        // commit writes synchronously, so the state is stored before the method returns.
        editor.commit();
    }

    public void init(Activity activity) {
        Log.i(LOG_TAG, " init FirebaseThirdUploadLogger");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // After registration, ThirdUploadLoggerService can forward events to this logger.
        ThirdUploadLoggerService.addThirdUploadLogger(this);
        sp = activity.getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
        // The callback may arrive later; until then top5Price stays null and threshold events are
        // skipped.
        OnlineConfig.instance.getRemoteConfigAsync(new GetOnlineConfig() {
            @Override
            public void complete(OnlineConfigResult result) {
                if (result.isSuccess()) {
                    List<OnlineParamPair> configs = result.getData();
                    String top5strs = null;
                    // If the key appears more than once, the last value wins.
                    for (OnlineParamPair p : configs) {
                        if (p.getKey().equals("top5price"))
                            top5strs = p.getValue();
                    }
                    if (top5strs != null) {
                        initTop5price(top5strs);
                    }
                }
            }
        });
    }

    @Override
    public void initCheckout(double price, String currencyCode, String orderId) {
        Bundle params = new Bundle();
        params.putString("currency", currencyCode);
        params.putDouble("value", price);
        Bundle item = new Bundle();
        item.putString("item_name", orderId);
        params.putParcelableArray("items", new Bundle[]{item});
        mFirebaseAnalytics.logEvent("begin_checkout", params);
    }

    @Override
    public void level(int level) {
        Bundle params = new Bundle();
        params.putLong("level", level);

        mFirebaseAnalytics.logEvent("level_up", params);
    }

    @Override
    public void logCustom(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Every parameter is sent as a string value.
        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            bundle.putString(key, value);
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void login() {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("tutorial_begin", params);
    }


    @Override
    public void purchase(double price, String currencyCode, String name) {
        Bundle params = new Bundle();
        params.putString("currency", currencyCode);
        params.putDouble("value", price);
        Bundle item = new Bundle();
        item.putString("item_name", name);
        params.putParcelableArray("items", new Bundle[]{item});
        mFirebaseAnalytics.logEvent("purchase", params);
    }

    @Override
    public void registerEvent() {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("sign_up", params);
    }

    @Override
    public void subscription(double price, String currencyCode, String name) {
        Bundle params = new Bundle();
        params.putString("currency", currencyCode);
        params.putDouble("value", price);
        // Unlike the other money events, it sends no items array.
        mFirebaseAnalytics.logEvent("subscription", params);
    }


    void sendROASEvent(float revenue) {
        Bundle params = new Bundle();
        // The float total is widened to double for the event value.
        params.putDouble("value", revenue);
        params.putString("currency", "USD");

        Log.i(LOG_TAG, "send " + total001 + " " + revenue);

        mFirebaseAnalytics.logEvent(total001, params);
    }

    // Sends an event for each configured threshold crossed by this revenue step
    void sendTCPAEvent(float before, float current) {
        if (top5Price == null) return;

        for (int i = 0; i < top5Price.size(); i++) {
            double tcpa = top5Price.get(i);
            // The range is half-open. With a threshold of 0.1, a step from 0.08 to 0.12 fires it.
            // A step that ends exactly at 0.1 does not fire it, but the next positive step from
            // 0.1 does. A zero or negative price never fires anything, because current is not
            // above before.
            if (before <= tcpa && tcpa < current) {
                Bundle params = new Bundle();
                params.putDouble("value", tcpa);
                params.putString("currency", "USD");

                String event = top5evnts[i];
                Log.i(LOG_TAG, "send " + i + "," + event + " " + tcpa);

                mFirebaseAnalytics.logEvent(event, params);
            }
        }
    }
}
