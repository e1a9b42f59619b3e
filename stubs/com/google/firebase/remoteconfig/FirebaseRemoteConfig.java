package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (a service that can't be reached here). With no server it
 * serves the defaults read from the XML resource given to setDefaultsAsync(): fetch-and-activate succeeds and
 * activates them.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, FirebaseRemoteConfigValue> defaults = new LinkedHashMap<>();
    private final Map<String, FirebaseRemoteConfigValue> active = new LinkedHashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads the <entry><key/><value/></entry> pairs of the XML resource.
     */
    public synchronized void setDefaultsAsync(int xmlResId) {
        // Parses synchronously and returns no Task, unlike Firebase; a bad resource throws here.
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, new FirebaseRemoteConfigValue(parser.getText().trim()));
                    key = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad remote config defaults " + xmlResId, e);
        }
    }

    /**
     * The result tells whether the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // Nothing is fetched: defaults are copied into active, so changed is false on a repeat
        // call.
        boolean changed = !active.equals(defaults);
        active.putAll(defaults);
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(changed);
        return source.getTask();
    }

    /**
     * Empty before fetchAndActivate, unlike Firebase, which also returns defaults.
     */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        return new LinkedHashMap<>(active);
    }
}
