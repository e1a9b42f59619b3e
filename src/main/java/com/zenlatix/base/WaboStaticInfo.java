/*
 * Collects device and app fields when constructed and serializes them with Gson. The constructor
 * reads the package name and version, the Android ID, the stored device id, the active network's
 * transport and VPN flag, and the http.proxyHost property. Gson writes instance fields under their
 * Java names and skips the static FILENAME and KEY.
 */
package com.zenlatix.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * Device and app fields sent with every log. deviceid is made once and kept in the app's
 * preferences; sessionId is new for each start.
 */
public class WaboStaticInfo {
    /**
     * Preferences file and key that keep the device id across starts.
     */
    static String FILENAME = "zenlatix_device";
    static String KEY = "deviceId";

    public String gameName;
    public String deviceid;
    public String pn;
    public String appVersion = "";
    public String platform = "android";
    public String idfa = "";
    public String uid = "";
    public String idfv = "";
    public String android_id;
    /**
     * Field initializers run before the constructor body, so sessionId, model and band are set on
     * every instance.
     */
    public String sessionId = UUID.randomUUID().toString();
    public String model = Build.MODEL;
    public String band = Build.BRAND;
    public String network = "none";
    public int isVpn = 0;
    public int isProxy = 0;

    public WaboStaticInfo(Context context, String gameName) {
        this.gameName = gameName;
        this.pn = context.getPackageName();
        try {
            // If the lookup throws, appVersion keeps its empty default.
            this.appVersion = context.getPackageManager().getPackageInfo(pn, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.deviceid = Utils.readDiskData(context, FILENAME, KEY);
        // Null means no id is stored yet, so a random UUID is saved and later starts read the same
        // value back.
        if (deviceid == null) {
            deviceid = UUID.randomUUID().toString();
            Utils.saveDiskData(context, FILENAME, KEY, deviceid);
        }
        // idfv carries the same value as deviceid.
        this.idfv = deviceid;
        readNetwork(context);
        String proxyHost = System.getProperty("http.proxyHost");
        // isProxy is 1 only when the http.proxyHost system property is non-empty.
        this.isProxy = proxyHost != null && proxyHost.length() > 0 ? 1 : 0;
    }

    private void readNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network or no capabilities, network stays none and isVpn stays 0.
            Network active = cm.getActiveNetwork();
            NetworkCapabilities caps = active == null ? null : cm.getNetworkCapabilities(active);
            if (caps == null) {
                return;
            }
            // Wi-Fi wins over cellular when both transports are reported; any other transport
            // gives other.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                network = "wifi";
            } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                network = "mobile";
            } else {
                network = "other";
            }
            isVpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
        } catch (Exception e) {
            // no access to the network state: leave "none"
        }
    }

    /**
     * The output uses field names as keys, for example band for the brand and pn for the package
     * name.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
