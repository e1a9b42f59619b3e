/*
 * The ad helpers each build a fresh string map and hand it to ZenlaTixUploadService.log under one
 * of the event names below, ignoring the boolean that log returns. If no uploader has been set,
 * the event is simply dropped.
 */
package com.zenlatix.base.log;

import com.zenlatix.base.wabosdkad.WaboAdCallbackInfo;

import java.util.HashMap;

/**
 * Event names sent through ZenlaTixUploadService, plus helpers that build the parameter maps for ad
 * events.
 */
public class ZenlaTixEvent {
    /**
     * These values are the event names the uploader receives, so changing one changes what gets
     * reported.
     */
    public static final String HEARTBEAT = "heartbeat";
    public static final String NATIVE_HEARTBEAT = "native_heartbeat";
    public static final String AD_SHOW = "ad_show";
    public static final String AD_LOAD = "ad_load";
    public static final String AD_LOAD_FAIL = "ad_load_fail";
    public static final String AD_SHOW_FAIL = "ad_show_fail";
    public static final String AD_CLICK = "ad_click";
    public static final String ATTR_ON = "attr_on";
    public static final String GAME_START = "game_start";

    /**
     * Reads the network, ad source and placement ids from info, so info must be non-null or
     * building the map throws a NullPointerException.
     */
    public static void LogAdShow(String mediationType, String adType, String unitId, WaboAdCallbackInfo info){
        // The double-brace initialiser creates an anonymous HashMap subclass that captures the
        // method's arguments.
        ZenlaTixUploadService.log(ZenlaTixEvent.AD_SHOW,
                new HashMap<String,String>(){{
                    put("network_firm_id", info.getNetwork());
                    put("adsource_id", info.getAdsourceId());
                    put("network_placement_id", info.getPlacementId());
                    put("mediationType", mediationType);
                    put("unitId", unitId);
                    put("adtype", adType);
                }});
    }
    /**
     * Sends the same six fields as LogAdShow, under ad_click instead.
     */
    public static void LogAdClick(String mediationType, String adType, String unitId, WaboAdCallbackInfo info){
        ZenlaTixUploadService.log(ZenlaTixEvent.AD_CLICK, new HashMap<String,String>(){{
            put("network_firm_id", info.getNetwork());
            put("adsource_id", info.getAdsourceId());
            put("network_placement_id", info.getPlacementId());
            put("mediationType", mediationType);
            put("unitId", unitId);
            put("adtype", adType);
        }});
    }

    /**
     * The error code and message are stored as given; the message key is spelled "messsage"
     * exactly as written, so readers of this event must use that key.
     */
    public static void LogAdLoadFail(String mediationType, String adType, String unitId, String code, String message){
        ZenlaTixUploadService.log(ZenlaTixEvent.AD_LOAD_FAIL, new HashMap<String,String>(){{
            put("mediationType", mediationType);
            put("unitId", unitId);
            put("adtype", adType);
            put("code", code);
            put("messsage", message);
        }});


    }

    /**
     * A successful load carries only the mediation type, unit id and ad type, with no network
     * details.
     */
    public static void LogAdLoad(String mediationType, String adType, String unitId){
        ZenlaTixUploadService.log(ZenlaTixEvent.AD_LOAD, new HashMap<String,String>(){{
            put("mediationType", mediationType);
            put("unitId", unitId);
            put("adtype", adType);
        }});
    }
}
