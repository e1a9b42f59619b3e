/*
 * Links Adjust attribution to BaseAttribution. init starts the Adjust SDK with the app key from
 * the config, using sandbox and verbose logging when debug is set. It then replays any attribution
 * cached in SharedPreferences and creates the Adjust event logger. Each attribution Adjust
 * reports, through the change listener or through getAttributionInfo, becomes a
 * WaboAttributionInfo, is stored as JSON under one key, and is passed to
 * callAttrCallbackFromThird. init must run first, because the storing step uses the activity it
 * saves.
 */
package com.zenlatix.waboadjust;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.gson.Gson;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.attribution.BaseAttribution;
import com.zenlatix.base.attribution.WaboAttributionInfo;

public class WaboAdjust extends BaseAttribution {


    /**
     * readAttrData writes this static field, while getAttributionInfo reads and writes super.info,
     * so the two hold separate values.
     */
    private static WaboAttributionInfo info;
    static String key = "ADJUST";
    static String FILENAME = "zenlatix_adjust";
    static Gson gson = new Gson();
    String LOG_TAG = "WaboAdjust";
    /**
     * Stays empty until Adjust reports an attribution, then holds that attribution's adid.
     */
    String attrid = "";


    @Override
    public String getAttributionId() {
        return attrid;
    }

    @Override
    public WaboAttributionInfo getAttributionInfo(){
        // Only the first call that finds super.info unset and Adjust holding an attribution
        // builds, stores and reports it; later calls go straight to the base getter.
        if (super.info == null) {
            if(Adjust.getAttribution() != null){
                AdjustAttribution attri = Adjust.getAttribution();
                String id = attri.adid;
                attrid = id;
                WaboAttributionInfo info =  new WaboAttributionInfo(attri.network, attri.campaign,attri.adgroup,attri.creative,id,attri.fbInstallReferrer);
                Log.d(LOG_TAG, "get attribution Info:" + gson.toJson(info));
                this.saveAtrData(activity,gson.toJson(info));
                this.callAttrCallbackFromThird(info);
                super.info = info;
            }
        }
        return super.getAttributionInfo();
    }


    private Activity activity = null;
    @Override
    public void init(final Activity activity, WaboStaticInfo deviceInfo, ZenlaTixConfig zenlaTixConfig) {

        this.activity = activity;

        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        LogLevel logLevel = LogLevel.INFO;

        // When debug is set, this switches to the sandbox environment and verbose logging;
        // otherwise it uses production with info-level logging.
        if (zenlaTixConfig.debug) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
            logLevel = LogLevel.VERBOSE;
        }
        Log.d(LOG_TAG, "ready to start with " + zenlaTixConfig.androidAdjustAppkey);
        AdjustConfig config = new AdjustConfig(activity, zenlaTixConfig.androidAdjustAppkey, environment);

        config.setExternalDeviceId(deviceInfo.deviceid);

        config.setLogLevel(logLevel);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                String id = adjustAttribution.adid;
                // This path updates attrid and the stored copy but leaves super.info unchanged.
                attrid = id;
                WaboAttributionInfo info =  new WaboAttributionInfo(adjustAttribution.network, adjustAttribution.campaign,adjustAttribution.adgroup,adjustAttribution.creative,id,adjustAttribution.fbInstallReferrer);

                Log.d(LOG_TAG, "get adjust callback:" + gson.toJson(info));
                saveAtrData(activity,gson.toJson(info));
                callAttrCallbackFromThird(info);
            }
        });

        Adjust.onCreate(config);
        // Calling onResume right after onCreate starts session tracking now, rather than at the
        // next onResume passed through this class.
        Adjust.onResume();

        readAttrData(activity);

        AdjustThirdUploadLogger logger = new AdjustThirdUploadLogger();
        logger.init(zenlaTixConfig);
    }

    @Override
    public void onPause(Context context) {
        Adjust.onPause();
    }
    @Override
    public void onResume(Context context) {
        Adjust.onResume();
    }
    void readAttrData(Activity activity){
        SharedPreferences prefs = activity.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String str = prefs.getString(key, "");
        // Requiring a length over 2 skips both the empty default and an empty JSON object "{}", so
        // only stored content is parsed and reported.
        if(str != null && str.length() > 2){

            Log.i("zenlatix", "read data from local Shared " + str);
            info = gson.fromJson(str,WaboAttributionInfo.class);
            callAttrCallbackFromThird(info);
        }
        Adjust.getAttribution();
    }

    void saveAtrData(Activity activity, String data){
        SharedPreferences prefs = activity.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        // apply writes in the background and overwrites the previous entry under the same key.
        editor.apply();
        Log.i("zenlatix", "save attr data");
    }

    /**
     * 获取归因类型，当前只读adjust
     */
    @Override
    public String getAttributionType(){
        return "adjust";
    }

    @Override
    public String getAttributionVersion() {return "0.0.56";}

}
