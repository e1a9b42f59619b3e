/*
 * Checks what a start does when an earlier start has already left state behind. The test seeds the
 * cached attribution and the health mark in shared preferences. It then starts the game once and
 * checks the attribution event and the Firebase app_open count.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

    @Test
    public void laterStartStoresCachedAttributionAndSendsAppOpen() throws Exception {
        // what an earlier start in this installation left: its attribution and the host's health mark
        Context app = RuntimeEnvironment.getApplication();
        // Both preference files must be written before TestGame.start(), because the start reads
        // them. commit() writes synchronously, so the values are in place when the start runs.
        app.getSharedPreferences("zenlatix_adjust", 0).edit()
                .putString("ADJUST", "{\"network\":\"Cached Network\",\"campaign\":\"spring\",\"attrid\":\"cached-adid\"}").commit();
        app.getSharedPreferences("ZenlaTixUserPaymentHealth", 0).edit().putString("healthMark", "1").commit();
        TestGame.start();

        List<JSONObject> attr = events("attr_on");
        assertEquals(1, attr.size());
        // The cached JSON stores the id under "attrid", but the event carries it as "attr_id".
        assertEquals("cached-adid", value(attr.get(0)).getString("attr_id"));
        assertEquals("Cached Network", value(attr.get(0)).getString("network"));
        assertEquals("spring", value(attr.get(0)).getString("campaign"));
        // Counts only Firebase Analytics calls named app_open. Events written to the log file are
        // not counted here.
        assertEquals(1, TestGame.firebase("app_open"));
    }
}
