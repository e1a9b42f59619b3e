package com.zenlatix.base.other;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared singleton. Callers queued before a fetch result is reported get called when it arrives;
 * queueing and reporting hold the instance's lock, so no caller is added during a report and missed.
 */
public class OnlineConfig {
    public static OnlineConfig instance = new OnlineConfig();
    private List<GetOnlineConfig> successList = new ArrayList<>();
    private List<OnlineParamPair> data = null;
    private volatile boolean hasFinish = false;

    /**
     * A failure leaves hasFinish false, so later callers keep queueing. A later fetchSuccess still
     * answers everyone queued, including those already told of the failure.
     */
    public synchronized void fetchFail() {
        Log.i("WaboOnlineConfig", "fetch online config fail");
        for(GetOnlineConfig config : successList){
            OnlineConfigResult result = new OnlineConfigResult(false, null);
            config.complete(result);
        }
    }

    public synchronized void fetchSuccess(List<OnlineParamPair> data) {
        Log.i("WaboOnlineConfig", "fetch online config success");
        // data is written before the volatile hasFinish, so a thread that sees hasFinish true also
        // sees the new list.
        this.data = data;
        hasFinish = true;
        for(GetOnlineConfig config : successList){
            OnlineConfigResult result = new OnlineConfigResult(true, data);
            config.complete(result);
        }
    }

    public synchronized void getRemoteConfigAsync(GetOnlineConfig getOnlineConfig) {
        if(hasFinish){
            getOnlineConfig.complete(new OnlineConfigResult(true,data));
        }else{
            successList.add(getOnlineConfig);
        }
    }

    /**
     * Returns null until a fetch has succeeded.
     */
    public List<OnlineParamPair> getRemoteConfigSync(){
        if(hasFinish){
            return data;
        }else{
            return null;
        }
    }
}
