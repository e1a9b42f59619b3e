/*
 * Decides whether a payment host is reachable and stores the answer on disk, so once a result is
 * saved, later checks reuse it without any network call. checkHealth reads the stored mark through
 * getHealthFromDisk. With no mark, it sends one GET to the host through the shared ClientInstance
 * client, saves the outcome with saveHealthToDisk, uploads a host-health event and reports through
 * HealthCallback. With a stored mark, it answers at once on the caller's thread.
 */
package com.zenlatix.wabouserpayment;

import android.app.Activity;
import android.util.Log;

import com.zenlatix.base.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HealthManager {
    
    /**
     * File name and key under which Utils stores the mark.
     */
    static String fileName = "ZenlaTixUserPaymentHealth";
    static String healthKey = "healthMark";

    public static String LOG_TAG = "WaboUPHealth";

    static interface HealthCallback {
        void onResult(boolean health);
    }

    private Activity activity;
    /**
     * Last known result; on the network path it is written from OkHttp's callback thread.
     */
    private boolean isHealth;

    public HealthManager(Activity activity){
        this.activity = activity;
    }

    // Uses the cached result if present, otherwise probes the host once and caches the outcome
    public void checkHealth(String host,final HealthCallback callback){
        // -1 means nothing is stored, 1 means healthy and 0 means unhealthy.
        int healResult = getHealthFromDisk();
        if(healResult==-1){
            Request request = new Request.Builder()
            .url(host)
            .get()
            .build();
            // enqueue is asynchronous, so the result arrives on an OkHttp worker thread rather
            // than the caller's thread, and checkHealth returns before it does.
            ClientInstance.instance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure, such as a refused connection or the 30-second connect
                    // timeout, is saved as unhealthy, so later checks return false without probing
                    // again.
                    isHealth = false;
                    saveHealthToDisk(isHealth);
                    EventName.uploadHostHealth(false,e.getMessage());
                    callback.onResult(isHealth);
                }
    
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any HTTP response, whatever its status code, marks the host healthy. Only a
                    // transport failure marks it unhealthy; a body cut off is reported by its error.
                    isHealth = true;
                    saveHealthToDisk(isHealth);
                    String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        body = e.getMessage();
                    }
                    EventName.uploadHostHealth(true,body);
                    callback.onResult(isHealth);
                }

            });
        }else{
            // Only a stored 1 counts as healthy.
            if(healResult==1){
                this.isHealth = true;
            }else{
                this.isHealth = false;
            }
            // On the stored path the callback runs synchronously, before checkHealth returns.
            callback.onResult(this.isHealth);
        }
    }

    /**
     * Any stored value other than "1", such as "0" or "true", maps to 0; only a missing value
     * gives -1.
     */
    public int getHealthFromDisk(){
        String healResult = Utils.readDiskData(activity,fileName,healthKey);
        if(healResult!=null){
            Log.i(HealthManager.LOG_TAG,"find health from disk "+ healResult);
            if(healResult.equals("1")){
                return 1;
            }
            return 0;
        }
        Log.i(HealthManager.LOG_TAG,"unfind health from disk");
        return -1;
    }

    /**
     * Writes only "1" or "0", the two values getHealthFromDisk maps to healthy and unhealthy.
     */
    public void saveHealthToDisk(boolean isHealth){
        String writeData = "0";
        if(isHealth){
            writeData = "1";
        }
        Utils.saveDiskData(activity,fileName,healthKey,writeData);
        Log.i(HealthManager.LOG_TAG,"save health to disk " + writeData);
    }
}
