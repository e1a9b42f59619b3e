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
 * serves the defaults read from the XML resource given to s(): fetch-and-activate succeeds and
 * activates them.
 */
public class k {
    private static k instance;

    private final Map<String, q> defaults = new LinkedHashMap<>();
    private final Map<String, q> active = new LinkedHashMap<>();
    private p settings;

    /**
     * getInstance.
     */
    public static synchronized k e() {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    /**
     * setConfigSettingsAsync.
     */
    public void r(p settings) {
        this.settings = settings;
    }

    /**
     * setDefaultsAsync: reads the <entry><key/><value/></entry> pairs of the XML resource.
     */
    public synchronized void s(int xmlResId) {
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
                    defaults.put(key, new q(parser.getText().trim()));
                    key = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad remote config defaults " + xmlResId, e);
        }
    }

    /**
     * fetchAndActivate: the result tells whether the active values changed.
     */
    public synchronized Task<Boolean> c() {
        boolean changed = !active.equals(defaults);
        active.putAll(defaults);
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(changed);
        return source.getTask();
    }

    /**
     * getAll.
     */
    public synchronized Map<String, q> d() {
        return new LinkedHashMap<>(active);
    }
}
