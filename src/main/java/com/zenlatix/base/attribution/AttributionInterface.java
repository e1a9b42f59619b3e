/*
 * Contract for an attribution provider: it is initialised with the activity, static info and
 * config, then hands out the attribution info, id, type and version, or pushes the result through
 * a callback or a Handler, and follows the host's resume and pause.
 */
package com.zenlatix.base.attribution;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;

public interface AttributionInterface {
    public void init(Activity activity, WaboStaticInfo baseStaticInfo, ZenlaTixConfig sdkConfig);

    public void setWaboAttributionCallback(WaboAttributionCallback callback);
    public void registerAttributionChangeHandler(Handler handler);
    public WaboAttributionInfo getAttributionInfo();
    public String getAttributionId();
    public String getAttributionType();
    public String getAttributionVersion();
    public void onResume(Context context);
    public void onPause(Context context);
}
