/*
 * Fetches Firebase Remote Config values and passes them to OnlineConfig as key/string pairs, or
 * reports failure once retries run out. init sets up the shared client, its defaults and a
 * main-thread handler, then starts tryFetch. A failed fetch schedules another tryFetch five
 * seconds later, paid for from a retry counter that every attempt shares.
 */
package com.zenlatix.wabofirebase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.zenlatix.base.other.OnlineConfig;
import com.zenlatix.base.other.OnlineParamPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * init must run before any fetch, because tryFetch uses the client and handler that init sets.
 */
public class FirebaseOnlineParams {
    private Activity activity = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    public static String LOG_TAG = "WaboFirebaseOnlineParams";
    public static FirebaseOnlineParams instance = new FirebaseOnlineParams();
    private Handler handler = null;
    /**
     * Retries left for the whole object; no code shown here resets it, so later init calls get no
     * fresh retries.
     */
    private int retryTime = 5;

    private void tryFetch() {
        Log.d(LOG_TAG, "tryFetch");

        // The listener is not tied to the activity, so a result or retry still follows after the
        // activity stops.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Boolean isUpdated = task.getResult();
                    Log.d(LOG_TAG, "Config params updated: " + isUpdated);
                    Map<String, FirebaseRemoteConfigValue> mb = mFirebaseRemoteConfig.getAll();
                    List<OnlineParamPair> mbResult = new ArrayList<>();
                    for (Map.Entry<String, FirebaseRemoteConfigValue> entry : mb.entrySet()) {
                        // Every value, whatever its type on the server, is passed on in its string
                        // form.
                        String value = entry.getValue().asString();
                        mbResult.add(new OnlineParamPair(entry.getKey(), value));
                        Log.d(LOG_TAG,"Config params add " + entry.getKey() + " " + value);
                    }

                    // OnlineConfig gets the full list at once, after all entries are converted.
                    OnlineConfig.instance.fetchSuccess(mbResult);
                } else {
                    // With retryTime starting at 5, failures one to five each schedule a retry and
                    // count it down to 0, so the sixth failure in a row reaches fetchFail.
                    if (retryTime > 0) {
                        Log.e(LOG_TAG, "fetch online params fail and retry after 5 seconds retry Time " + retryTime );
                        retryTime--;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                instance.tryFetch();
                            }
                        }, 5000);
                    } else {
                        Log.e(LOG_TAG, "fetch online params fail and retry all");
                        OnlineConfig.instance.fetchFail();
                    }
                }
            }
        });
    }


    public void init(Activity activity) {
        this.activity = activity;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A one-hour minimum fetch interval lets the client answer from cached values fetched
        // within the last hour, and each attempt waits at most 30 seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).setFetchTimeoutInSeconds(30).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The settings and defaults calls are asynchronous and are not awaited before the fetch
        // below.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Created before tryFetch because the failure branch posts its retries to this handler.
        handler = new Handler(Looper.getMainLooper());
        tryFetch();
    }
}
