package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Adjust's SDK (an attribution service that can't run here). It keeps the events it
 * is asked to track, and once started it attributes the install as organic and reports that to
 * the config's listener on the main thread.
 */
public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static boolean resumed;
    private static final List<AdjustEvent> tracked = Collections.synchronizedList(new ArrayList<AdjustEvent>());

    public static void onCreate(final AdjustConfig adjustConfig) {
        config = adjustConfig;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdjustAttribution a = new AdjustAttribution();
                a.adid = UUID.nameUUIDFromBytes((adjustConfig.appToken + adjustConfig.externalDeviceId).getBytes()).toString().replace("-", "");
                a.network = "Organic";
                a.campaign = "";
                a.adgroup = "";
                a.creative = "";
                attribution = a;
                if (adjustConfig.listener != null) {
                    adjustConfig.listener.onAttributionChanged(a);
                }
            }
        });
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
    }

    /**
     * The events tracked so far, oldest first.
     */
    public static List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(tracked);
    }

    /**
     * Null until the install is attributed.
     */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }
}
