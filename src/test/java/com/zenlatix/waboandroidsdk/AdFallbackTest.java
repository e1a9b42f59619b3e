/*
 * Starts the SDK against the test server with a config read from the example assets, in which the
 * app-open placement is replaced by no-fill-unit. The test then moves the main looper's clock by
 * hand. The count of ad_load_fail events shows the retry schedule, and a listener records the
 * app-open timeout.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.await;
import static com.zenlatix.waboandroidsdk.TestGame.events;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;
import com.zenlatix.base.wabosdkad.ZenlaTixAppOpenAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Units that get no fill: app-open times out, and failed loads retry with a growing delay.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {
    @Test
    public void appOpenTimesOutAndLoadFailuresBackOff() throws Exception {
        TestGame.startServer();
        // The path is relative, so the test must run from the directory that holds example/.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File("example/assets/ZenlaTixConfig.json").toPath())));
        config.put("androidToponAppOpenPlacementId", "no-fill-unit");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] started = new boolean[1];
        // The callback sets started when init reports ok, and await polls until then.
        WaboAndroidSDK.sdkInitWithString(activity, config.toString(), (ok, msg) -> started[0] = ok);
        await(() -> started[0]);
        assertEquals(1, events("ad_load_fail").size());

        // the failed load retries after 2 s, then after 4 s more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, events("ad_load_fail").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, events("ad_load_fail").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(2, events("ad_load_fail").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, events("ad_load_fail").size());

        List<String> calls = new ArrayList<>();
        WaboAndroidSDK.getAdInstance().setZenlaTixAppOpenAdListener(new ZenlaTixAppOpenAdListener() {
            public void onAppOpenAdShow(String unitId, WaboAdCallbackInfo info) {
                calls.add("show " + unitId);
            }

            public void onAppOpenAdClose(String unitId, WaboAdCallbackInfo info) {
            }

            public void onAppOpenAdClick(String unitId, WaboAdCallbackInfo info) {
            }

            public void onAppOpenAdTimeout(String unitId) {
                calls.add("timeout " + unitId);
            }
        });
        // With a 1.5 s timeout and no ad ready, the listener hears nothing at 1400 ms and gets
        // only the timeout for no-fill-unit at 1500 ms, never a show.
        WaboAndroidSDK.getAdInstance().showAppOpenWithTimeout(1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(List.of(), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("timeout no-fill-unit"), calls);

    }
}
