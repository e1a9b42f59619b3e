/*
 * Sends SDK events to a log store through a LogProducerClient. The constructor works out a project
 * and endpoint from the config, then builds the producer with batching, timeout and on-disk
 * persistence settings. log wraps each event in one producer Log: the shared device and app fields
 * from WaboStaticInfo, the event's key-values as one JSON string, a timestamp in seconds and a
 * running index. setUid changes that shared WaboStaticInfo object, so every later log, and any
 * other holder of the same object, sees the new uid.
 */
package com.zenlatix.waboandroidsdk;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.google.gson.JsonObject;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.log.ZenlaTixUploader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用阿里SLS日志上报的UPloader
 */
public class WaboAliUploader implements ZenlaTixUploader {

    public static String TAG = "WaboLog";

    private LogProducerClient client = null;

    private  WaboStaticInfo waboStaticInfo = null;

    /**
     * Starts at 0 for each uploader instance and goes up by one per log; getAndIncrement keeps the
     * values distinct when log runs on several threads.
     */
    private AtomicInteger logIndex = new AtomicInteger(0);

    public WaboAliUploader(Context context, WaboStaticInfo waboStaticInfo, ZenlaTixConfig config) throws LogProducerException {
        this.waboStaticInfo = waboStaticInfo;
        Log.d(WaboAndroidSDK.LOG_TAG, "ready to init the uploader");
        String project = null;
        String logstore = "sdklog";
        String endpoint = null;
        if(null != config.dataUpdateProject && config.dataUpdateProject.length() > 0 && config.dataUpdateHost != null && config.dataUpdateHost.length() > 0){
            endpoint = String.format("https://%s", config.dataUpdateHost);
            project = config.dataUpdateProject;
            Log.d(WaboAndroidSDK.LOG_TAG,project+" "+endpoint);
        }
        // A non-empty dataUpdateUrl overrides the host form. "abc.cloudfront.net" gives project
        // "abc" and endpoint "cloudfront.net"; "proj.region.host.com" splits at the first dot into
        // "proj" and "region.host.com". A trimmed url with no dot that does not end in the postfix
        // leaves the earlier values as they were.
        if (null != config.dataUpdateUrl && config.dataUpdateUrl.length() > 0){
            String url = config.dataUpdateUrl.trim();
            String postfix = "cloudfront.net";
            if (url.endsWith(postfix)) {
                project = url.replace(String.format(".%s", postfix), "");
                endpoint = postfix;
            }else if(url.contains(".")){
                project = url.split("\\.")[0];
                endpoint = url.substring(project.length() + 1);
            }
        }
        // IllegalArgumentException is unchecked, so it leaves the constructor without the declared
        // LogProducerException, and the caller's general catch handles it.
        if (project == null || endpoint == null) {
            throw new IllegalArgumentException("init log producer fail, missing project or endpoint");
        }
        if (config.debug) {
            Log.i(WaboAndroidSDK.LOG_TAG, String.format("log producer %s-%s", project, endpoint));
        }


        try {
            LogProducerConfig logProducerConfig = new LogProducerConfig(
                    context,
                    endpoint,
                    project,
                    logstore,
                    "YOUR_ACCESS_KEY_ID",
                    "YOUR_ACCESS_KEY_SECRET");
            // Worked sizes: 1024 * 1024 = 1,048,576 bytes per packet, with at most 1024 logs or
            // 3000 ms per packet; 64 * 1024 * 1024 = 67,108,864 bytes of buffer; one send thread.
            logProducerConfig.setPacketLogBytes(1024 * 1024);
            logProducerConfig.setPacketLogCount(1024);
            logProducerConfig.setPacketTimeout(3000);
            logProducerConfig.setMaxBufferLimit(64 * 1024 * 1024);
            logProducerConfig.setSendThreadCount(1);
            logProducerConfig.setConnectTimeoutSec(10);
            logProducerConfig.setSendTimeoutSec(10);
            logProducerConfig.setDestroyFlusherWaitSec(2);
            logProducerConfig.setDestroySenderWaitSec(2);
            logProducerConfig.setCompressType(1);
            // ntp controls
            logProducerConfig.setNtpTimeOffset(3);
            // delayed log controls
            logProducerConfig.setMaxLogDelayTime(24 * 3600 * 7);
            // The delay limit just above is 24 * 3600 * 7 = 604,800 seconds, which is seven days.
            logProducerConfig.setDropDelayLog(0);
            logProducerConfig.setDropUnauthorizedLog(0);
            // persistent configure
            logProducerConfig.setPersistent(1);
            // The path is the app's private files directory plus the separator plus
            // "log_data.dat". The settings below allow at most 10 files of 1 MiB each and 64 *
            // 1024 = 65,536 logs.
            logProducerConfig.setPersistentFilePath(context.getFilesDir() + String.format("%slog_data.dat",File.separator));
            logProducerConfig.setPersistentForceFlush(0);
            logProducerConfig.setPersistentMaxFileCount(10);
            logProducerConfig.setPersistentMaxFileSize(1024 * 1024);
            logProducerConfig.setPersistentMaxLogCount(64 * 1024);

            // If this throws LogProducerException, the catch only writes a debug line, so client
            // stays null and every log call returns false.
            client = new LogProducerClient(logProducerConfig);
        } catch (LogProducerException e) {
            Log.d(WaboAndroidSDK.LOG_TAG, "createLogger catch unknow exception", e);
        }
    }

    @Override
    public boolean log(String eventName, Map<String, String> keyVales) {
        // Without a client the event is dropped and the call reports false.
        if(client != null){
            com.aliyun.sls.android.producer.Log inputLog = new com.aliyun.sls.android.producer.Log();
            inputLog.putContent("gameName", this.waboStaticInfo.gameName);
            inputLog.putContent("deviceId", this.waboStaticInfo.deviceid);
            inputLog.putContent("package", this.waboStaticInfo.pn);
            inputLog.putContent("appVersion", this.waboStaticInfo.appVersion);
            inputLog.putContent("platform", this.waboStaticInfo.platform);
            inputLog.putContent("idfa", this.waboStaticInfo.idfa);
            inputLog.putContent("uid", this.waboStaticInfo.uid);
            inputLog.putContent("idfv", this.waboStaticInfo.idfv);
            inputLog.putContent("androidId", this.waboStaticInfo.android_id);
            // The attribution id is fetched again from WaboAndroidSDK for every event, not taken
            // from the static info.
            inputLog.putContent("attrid", WaboAndroidSDK.getAttrInstance().getAttributionId());
            inputLog.putContent("sessionId", this.waboStaticInfo.sessionId);
            //增加 clientIp
            inputLog.putContent("clientIp", WaboAndroidSDK.getClientIp());
            // Flattens the map into one JSON string: {a=1} becomes {"a":"1"}, and a null map gives
            // "{}".
            JsonObject jsonValue = new JsonObject();
            if (null != keyVales) {
                for (Map.Entry<String, String> entry : keyVales.entrySet()) {
                    jsonValue.addProperty(entry.getKey(), entry.getValue());
                }
            }
            inputLog.putContent("value", jsonValue.toString());
            inputLog.putContent("ev", eventName);
            // Integer division truncates to whole seconds; 1,700,000,123,999 ms becomes
            // "1700000123".
            inputLog.putContent("clientTs", Long.toString(System.currentTimeMillis() / 1000));

            //增加 logIndex
            inputLog.putContent("logIndex", Integer.toString(this.logIndex.getAndIncrement()));

            // The result of addLog is not checked, so true only means a client existed and was
            // handed the log.
            client.addLog(inputLog, 0);
            return true;
        }
        return false;
    }

    @Override
    public void setUid(String uid) {
        // This writes to the shared static info, so the next log carries the new uid.
        this.waboStaticInfo.uid = uid;
    }
}
