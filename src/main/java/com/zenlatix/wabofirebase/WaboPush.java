/*
 * Requests the Firebase Cloud Messaging registration token when init runs, and hands it to
 * ZenlaTixUploadService.
 */
package com.zenlatix.wabofirebase;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenlatix.base.log.ZenlaTixUploadService;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the FCM registration token through ZenlaTixUploadService under "init_push" each time init
 * is called.
 */
public class WaboPush {
    public static WaboPush instance = new WaboPush();
    public static String LOG_TAG = "WaboFirebasePush";

    public void init(Activity activity) {
        Log.i(LOG_TAG, "ready to init ZenlaTixPush");
        // The token arrives asynchronously, so init returns before anything is uploaded.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Nothing retries a failure, so a token is uploaded only if a later init call
                // succeeds.
                if (!task.isSuccessful()) {
                    Log.e(LOG_TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                Log.i(LOG_TAG, "token is " + token + " and upload");
                // The payload holds only the token, under the key "token".
                Map<String, String> m = new HashMap<>();
                m.put("token", token);
                ZenlaTixUploadService.log("init_push", m);
            }
        });
    }
}
