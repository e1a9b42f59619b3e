/*
 * Shared delivery logic for attribution providers. A subclass reports a result through
 * callAttrCallbackFromThird, which stores it, logs an attr_on event, sends it as a what-0 Message
 * to the registered Handler and fires the callback at most once. The callback may be set before or
 * after the result arrives, because setWaboAttributionCallback also fires it when info is already
 * present.
 */
package com.zenlatix.base.attribution;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenlatix.base.log.ZenlaTixEvent;
import com.zenlatix.base.log.ZenlaTixUploadService;

import java.util.HashMap;

abstract public class BaseAttribution implements AttributionInterface{
    String LOG_TAG = "WaboBase";

    protected WaboAttributionCallback callback;
    protected Handler attributionChangeHandler;
    protected WaboAttributionInfo info;
    /**
     * Makes callAttrCallbackFromThird act on its first report only; later reports are dropped, and
     * info keeps the first value.
     */
    private volatile boolean isCallThird;
    /**
     * Set by callOnce so the callback fires once, whichever of result and callback comes first.
     */
    protected boolean hasCall;

    private void callOnce(){
        if(hasCall){
            Log.d(LOG_TAG,"attr has call and skip");
            return;
        }
        Log.d(LOG_TAG,"try to call innerAttrCallback");
        callback.getAttribution(info);
        hasCall = true;
    }

    protected void callAttrCallbackFromThird(WaboAttributionInfo info){
        if(isCallThird){
            Log.d(LOG_TAG,"attr has call third and skip");
            return;
        }
        isCallThird = true;
        this.info = info;
        // The double-brace map is an anonymous HashMap subclass that reads the type, version and
        // the five info fields at the moment of the call.
        ZenlaTixUploadService.log(ZenlaTixEvent.ATTR_ON, new HashMap<String,String>(){{
            put("attr_name",getAttributionType());
            put("attr_version",getAttributionVersion());
            put("attr_id",info.attrid);
            put("network",info.network);
            put("campaign",info.campaign);
            put("adgroup",info.adgroup);
            put("creative",info.creative);
        }});
        Message message = Message.obtain();
        message.what = 0;
        message.obj = this.info;
        if(attributionChangeHandler != null){
            attributionChangeHandler.sendMessage(message);
        }else{
            // no handler registered yet: retry once after a delay
            Handler delayHandler = new Handler(Looper.getMainLooper());
            // If no Handler has been registered when the 3000 ms delay ends, the message is
            // dropped; nothing tries again.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(attributionChangeHandler != null){
                        attributionChangeHandler.sendMessage(message);
                    }
                }
            }, 3000);
        }

        // With no callback yet, delivery waits for setWaboAttributionCallback, which sees the
        // stored info.
        if(callback != null){
            callOnce();
        }
    }

    public WaboAttributionInfo getAttributionInfo(){
        return this.info;
    }

    public void registerAttributionChangeHandler(Handler handler){
        this.attributionChangeHandler = handler;
    }

    public void setWaboAttributionCallback(WaboAttributionCallback callback){
        this.callback = callback;

        // Covers a callback that arrives after the result; hasCall blocks a second delivery if one
        // already went out.
        if(info != null && callback != null){
            callOnce();
        }
    }
}
