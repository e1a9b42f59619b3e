/*
 * Static entry point of the SDK: it parses a JSON config, read from assets or given as a string,
 * and runs one start through the states NOT_INIT, INITING and HAS_INIT. initWithConfig starts an
 * asynchronous client IP request, builds the shared WaboStaticInfo and the log uploader, and then
 * starts attribution, ad mediation, the model factory, payment and the Fyber path. Each
 * asynchronous part stores a non-empty marker and calls checkStart. Once all four markers are set,
 * startAfterAllFinish reports game_start, restarts the heartbeat, sets HAS_INIT and calls the
 * caller's callback. A failed start goes back to NOT_INIT so init can be called again, and onPause
 * and onResume forward to the modules only after HAS_INIT.
 */
package com.zenlatix.waboandroidsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zenlatix.base.Utils;
import com.zenlatix.base.WaboCallback;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.attribution.AttributionInterface;
import com.zenlatix.base.attribution.WaboAttributionInfo;
import com.zenlatix.base.log.ZenlaTixUploadService;
import com.zenlatix.base.log.ZenlaTixUploader;
import com.zenlatix.base.userpayment.UserPaymentInterface;
import com.zenlatix.base.wabosdkad.AdapterInterface;
import com.zenlatix.waboandroidsdk.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 出海SDK java版本
 * 所有外部的调用都是从这个类来的
 * 同时管理所有引用的sdk version
 */
public class WaboAndroidSDK {

    //构造本地缓存的配置文件名字
    public static String CONFIG_NAME = "ZenlaTixConfig.json";

    //log的tag
    public static String LOG_TAG = "ZenlaTix";

    /**
     * One shared Gson instance, used both to parse the config and to turn it back into JSON for
     * logging.
     */
    private static Gson gson = new Gson();

    private static int NOT_INIT = 0;
    private static int INITING = 1;
    private static int HAS_INIT = 2;
    /**
     * Moves NOT_INIT -> INITING -> HAS_INIT, or back to NOT_INIT when a start fails. onPause and
     * onResume do nothing until it reaches HAS_INIT.
     */
    private static volatile int initStatus = NOT_INIT;

    /**
     * Used only for the client IP request; connect, read and write each time out after 15 seconds.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private static boolean hasCall = false;
    /**
     * Kept so that Fyber can be started later from the attribution-change handler, after
     * initWithConfig has returned.
     */
    private static Activity activity;
    /**
     * The same object is handed to the uploader, the attribution interface, payment and the model
     * factory, so a change made through any of them is seen by all.
     */
    public static WaboStaticInfo waboStaticInfo = null;

    //所有的外部接口在这里
    static AdapterInterface adapterInterface = AdapterInterfaceFactory.newInstance();
    static UserPaymentInterface userPaymentInterface = UserPaymentFactory.newInstance();

    static AttributionInterface attributionInterface = AttrbutionInterfaceFactory.newInstance();


    /**
     * Stays null until initFyber, or the attribution handler it registers, calls
     * FyberFactory.init.
     */
    static FyberFactory fyberInterface = null;

    //记录各个接口的版本
    static String ad_mediation_type = "";
    /**
     * Read before the adapter starts and sent later in the game_start event.
     */
    static String ad_mediation_version = "";

    //记录各个接口的init结果
    static String adapterInterfaceStartMsg = "";
    /**
     * Start markers: an empty string means that part has not reported yet, and "skip" means the
     * interface is missing.
     */
    static String userPaymentInterfaceStartMsg = "";
    static String allModelStartMsg = "";

    /**
     * Stays empty until the client IP request succeeds, and checkStart will not finish a start
     * while it is empty.
     */
    static String clientIp = "";

    /**
     * Kept in static fields because the asynchronous callbacks and startAfterAllFinish need them
     * after initWithConfig has returned.
     */
    static ZenlaTixConfig startConfig=null;
    static WaboCallback startWaboCallback=null;

    //得到广告的接口，缺省如果没有接口
    public static AdapterInterface getAdInstance() {
        return adapterInterface;
    }
    public static AttributionInterface getAttrInstance() {
        return attributionInterface;
    }
    public static FyberFactory getFyberInterface() {
        // Returns null until the Fyber start has run, and logs a warning each time it does.
        if(fyberInterface==null){
            Log.w(LOG_TAG,String.format("the fyberInterface is null -----"));
        }
        return fyberInterface;
    }
    public static void logPaySuccess(String store, String transactionId, String productId, Date purchaseDate, double price, String priceString, String currency) {
        // purchaseDate is written in GMT; for example 2:00 pm at UTC+2 becomes "... 12:00:00".
        // Double.toString turns a price of 4.99 into "4.99".
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        // An anonymous HashMap subclass whose initializer block fills in the entries; the captured
        // parameters must be effectively final.
        WaboAndroidSDK.log("pay_success", new HashMap<String, String>() {
            {
                put("store", store);
                put("transactionID", transactionId);
                put("productID", productId);
                put("purchaseDate", formatter.format(purchaseDate));
                put("currency", currency);
                put("priceString", priceString);
                put("price", Double.toString(price));
            }
        });
    }
    public static UserPaymentInterface getUserPaymentInterface() {
        return userPaymentInterface;
    }

    /**
     * 外部上报某个事件接口
     * @param eventName 事件名字
     * @param keyVals 事件的字典
     * @return
     */
    public static boolean log(String eventName, Map<String, String> keyVals) {
        // Hands the event to the upload service; the result depends on the uploader that
        // initWithConfig installed there.
        return ZenlaTixUploadService.log(eventName, keyVals);
    }

    /**
     * 上报角色进入游戏
     * @param server_id
     * @param server_name
     * @param role_id
     * @param role_name
     */
    public static void uploadIntoGame(final String server_id,  final String server_name,  final String role_id, final String role_name){
        // Null arguments are sent as empty strings, so the event always carries all four keys.
        WaboAndroidSDK.log("CLIENT_INTO_GAME", new HashMap<String, String>() {
        {
            put("server_id", server_id != null ? server_id:"");
            put("server_name", server_name != null ? server_name:"");
            put("role_id", role_id != null ? role_id:"");
            put("role_name", role_name != null ? role_name:"");
            }
        });
    }
    /**
     * 读取assets中的配置文件并初始化SDK
     * @param act 对接的activity
     * @param waboCallback sdk初始化完成后的回调
     */
    public static void sdkInit(Activity act, WaboCallback waboCallback ) {
        //读取assets中的配置文件
        String configStr = tryReadAssetsFile(act, WaboAndroidSDK.CONFIG_NAME);
        // tryReadAssetsFile returns null for a missing or unreadable asset, and the caller then
        // gets false with the file name.
        if(configStr != null){
            sdkInitWithString(act, configStr, waboCallback);
        }else {
            waboCallback.callback(false, "not found " + WaboAndroidSDK.CONFIG_NAME);
        }
    }
    public static void sdkInitWithString(final Activity act, String configStr, WaboCallback waboCallback) {
        // Parse errors and anything that initWithConfig throws out of its own catch end up here
        // and are reported to the caller as false.
        try {
            //解析配置并初始化
            ZenlaTixConfig zenlaTixConfig = gson.fromJson(configStr, ZenlaTixConfig.class);
            initWithConfig(act, zenlaTixConfig, waboCallback);

        }catch (Exception ex){
            //补偿外部错误没有日志的情况
            Log.d(LOG_TAG,"sdkInitWithString catch unknow exception", ex);
            waboCallback.callback(false, "sdkInitWithString catch unknow exception "+ex.getMessage());
        }

    }


    /**
     * 初始化hook上的各个回调，然后按初始化的顺序调用init函数
     * 并且上报game_start启动事件
     */
    private static void initWithConfig(final Activity act, ZenlaTixConfig zenlaTixConfig, WaboCallback waboCallback) {
        try {
            // A second call while a start is running, or after one has finished, returns without
            // calling its callback.
            if(initStatus== INITING){
                Log.d(LOG_TAG, "the sdk is initing and skip");
                return;
            }
            if(initStatus== HAS_INIT){
                Log.d(LOG_TAG, "the sdk has init and skip");
                return;
            }
            initStatus = INITING;

            activity = act;

            try {
                // 根据walle管理渠道的东西，如果是the freeze，调试模式打开
                String channel = WalleChannelReader.getChannel(act.getApplicationContext());
                if (!TextUtils.isEmpty(channel)) {
                    if ("freeze".equals(channel)) {
                        zenlaTixConfig.debug = true;
                    }
                }
            }catch (Exception ex){
                Log.w(LOG_TAG,"check walle error", ex);
            }

            startConfig = zenlaTixConfig;
            startWaboCallback = waboCallback;

            // Started early because it is asynchronous. On success it only stores the IP and calls
            // checkStart, which still waits for the other markers. 10 is the number of attempts.
            requestClientIp(10);

            //创建静态的内容，每次log上报都会使用
            waboStaticInfo=new WaboStaticInfo(act, startConfig.gameName);

            //设置日志上报器
            ZenlaTixUploader uploader =  new WaboAliUploader(act, waboStaticInfo, startConfig);
            ZenlaTixUploadService.setUploader(uploader);

            //初始化归因接口
            if (attributionInterface != null) {
               attributionInterface.init(act, waboStaticInfo, startConfig);
            }

            //开始广告Mediation的初始化
            Log.d(LOG_TAG,"ready to init the adapterInterface");
            if(adapterInterface != null){
                ad_mediation_type = adapterInterface.getMediationType();
                ad_mediation_version = adapterInterface.getMediationVersion();
                // The callback may arrive on another thread and later. It records a marker such as
                // "adapterInterface X start true null" and tries to finish the start.
                adapterInterface.init(act, startConfig, new WaboCallback() {
                    @Override
                    public void callback(boolean isSuccess, String errorMsg) {
                        adapterInterfaceStartMsg = "adapterInterface "+adapterInterface.getMediationType()+" start "+isSuccess+" "+errorMsg;
                        checkStart();
                    }
                });
             }else{
                adapterInterfaceStartMsg = "skip";
            }
            // allModelStartMsg is set only after this returns, further down, so the model factory
            // counts as done once the call comes back.
            ModelFactory.initAll(act,startConfig,waboStaticInfo);
            if(userPaymentInterface != null){
                userPaymentInterface.init(act,waboStaticInfo, startConfig, new WaboCallback() {
                    @Override
                    public void callback(boolean isSuccess, String errorMsg) {
                        userPaymentInterfaceStartMsg = "userPaymentInterface start "+isSuccess+" "+errorMsg;
                        checkStart();
                    }
                });
            }else{
                userPaymentInterfaceStartMsg = "skip";
            }

            //异步初始化fyber
            initFyber();

            // This marker is set last, and checkStart runs again, so the start also completes when
            // every asynchronous callback fired before this point.
            allModelStartMsg = "ok";
            //检查是否所有模块都已完成初始化
            checkStart();
            Log.i(LOG_TAG, "initWithConfig end and wait for callback");
        }catch (Exception ex){
            // Any exception thrown in this method ends the attempt: the state goes back to
            // NOT_INIT and the caller is told why.
            Log.d(LOG_TAG,"catch unknow exception", ex);
            initStatus = NOT_INIT;
            waboCallback.callback(false, "sdk start with error "+ex.getMessage());
        }

    }

    /**
     * 检查各个模块的初始化和clientIp是否都已完成，全部完成后继续启动
     */
    private static synchronized void checkStart(){
        // Only a start in progress finishes, once. All four markers must be non-empty. "skip"
        // counts as done for a missing interface.
        if(initStatus != INITING){
            return;
        }
        if(WaboAndroidSDK.adapterInterfaceStartMsg==null || WaboAndroidSDK.adapterInterfaceStartMsg.length()<=0){
            return;
        }
        if(WaboAndroidSDK.userPaymentInterfaceStartMsg==null || WaboAndroidSDK.userPaymentInterfaceStartMsg.length()<=0){
            return;
        }
        if(WaboAndroidSDK.allModelStartMsg==null || WaboAndroidSDK.allModelStartMsg.length()<=0){
            return;
        }
        if(WaboAndroidSDK.clientIp==null || WaboAndroidSDK.clientIp.length()<=0){
            return;
        }
        // This runs while the lock is held and ends by setting HAS_INIT, so any later caller
        // returns at the first check.
        startAfterAllFinish();
    }

    /**
     * Lines are joined without line breaks; JSON treats line breaks as plain whitespace, so the
     * parsed config is the same. Returns null on an IOException, such as a missing asset, and
     * errors on close are ignored.
     */
    private static String tryReadAssetsFile(Context context, String fileName){
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
        }finally {
            if(br != null){
                try{
                    br.close();
                }catch (IOException e){
                }
            }
        }
        return null;
    }


    private static void requestClientIp(final int retries){
        // Once retries reach 0, clientIp stays empty and start fails, so it can be called again.
        if (retries <= 0) {
            initStatus = NOT_INIT;
            startWaboCallback.callback(false, "request client ip fail");
            return;
        }

        try{
            // A null or malformed clientIpUrl makes the builder throw; the catch below only logs
            // it.
            Request request = new Request.Builder().url(startConfig.clientIpUrl).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(WaboAndroidSDK.LOG_TAG, "request client ip onFailure", e);
                    // Each network failure retries at once with one attempt fewer. Starting from
                    // 10, the tenth failure makes a call with 0, which resets the state and
                    // reports "request client ip fail".
                    requestClientIp(retries - 1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String clientIp;
                        try {
                            // The body is trimmed of whitespace. An error while reading it goes
                            // through onFailure, so it costs one attempt like a network error.
                            clientIp = response.body().string().trim();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        Log.i(WaboAndroidSDK.LOG_TAG, "rci: " + clientIp);
                        WaboAndroidSDK.clientIp = clientIp;
                        checkStart();
                    } else {
                        // The response is closed before the retry to free its connection; a
                        // response that is not 2xx also costs one attempt.
                        response.close();
                        requestClientIp(retries - 1);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(WaboAndroidSDK.LOG_TAG, "request client ip error", e);
        }
    }

    //所有初始化完成后上报game_start并回调
    private static void startAfterAllFinish(){
        Log.d(WaboAndroidSDK.LOG_TAG,"sdk init with Config:"+WaboAndroidSDK.gson.toJson(WaboAndroidSDK.startConfig)+
                " version:0.0.56" +
                " base:"+Utils.getBaseVersion()+
                " mediation:"+adapterInterfaceStartMsg+
                " payment:"+userPaymentInterfaceStartMsg+
                " waboStaticInfo:"+waboStaticInfo.toJson());
        ZenlaTixUploadService.log("game_start", new HashMap<String, String>() {
            {
                put("model", waboStaticInfo.model);
                put("band", waboStaticInfo.band);
                put("network", waboStaticInfo.network);
                put("is_vpn", Integer.toString(waboStaticInfo.isVpn));
                put("is_proxy", Integer.toString(waboStaticInfo.isProxy));
                put("version", "native0.0.56");
                put("debug", Boolean.toString(WaboAndroidSDK.startConfig.debug));
                put("attr_name",WaboAndroidSDK.getAttrInstance() != null ? WaboAndroidSDK.getAttrInstance().getAttributionType() : "");
                put("attr_version",WaboAndroidSDK.getAttrInstance() != null ? WaboAndroidSDK.getAttrInstance().getAttributionVersion() : "");
                put("base_version",Utils.getBaseVersion());
                put("ad_mediation_type", WaboAndroidSDK.ad_mediation_type);
                put("ad_mediation_version", WaboAndroidSDK.ad_mediation_version);
                put("channel", WaboAndroidSDK.startConfig.androidRychannel);
                put("adtag",WaboAndroidSDK.startConfig.adtag);
                // The config JSON is encoded with the default charset, which is UTF-8 on Android.
                // Base64.DEFAULT inserts line breaks into long output.
                put("start_config", android.util.Base64.encodeToString(WaboAndroidSDK.gson.toJson(WaboAndroidSDK.startConfig).getBytes(), Base64.DEFAULT));
            }
        });

        HeartbeatHandler.getInstance().onReStartHeartBeat();
        if (attributionInterface != null) {
            attributionInterface.getAttributionInfo();
        }

        // HAS_INIT is set before the callback, so onPause and onResume calls made from inside the
        // callback already reach the modules.
        initStatus = HAS_INIT;
        startWaboCallback.callback(true, "sdk start");
    }

    //开启异步初始化fyber
    private static void initFyber() {
        // Its outcome does not count toward the start markers, so the start can finish before
        // fyberInterface is set.
        if (null == attributionInterface) {
            Log.e(WaboAndroidSDK.LOG_TAG, "can not find attribution interface");
            return;
        }


        if (startConfig != null && startConfig.adUrl != null && startConfig.adUrl.length() > 0) {
            if (WaboAndroidSDK.startConfig.debug) {
                Log.i(WaboAndroidSDK.LOG_TAG, String.format("a-u: %s", startConfig.adUrl));
            }
            //检查是否已有归因信息，没有则注册归因变化的回调
            WaboAttributionInfo attributionInfo = attributionInterface.getAttributionInfo();
            if (attributionInfo != null) {
                Log.i(WaboAndroidSDK.LOG_TAG, "start init fyber");
                String network = attributionInfo.network;
                fyberInterface = FyberFactory.init(activity, network, startConfig.adUrl);
            } else {
                Log.i(WaboAndroidSDK.LOG_TAG, "try to register attribution change");
                attributionInterface.registerAttributionChangeHandler(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            try {
                                WaboAttributionInfo attributionInfo = (WaboAttributionInfo)msg.obj;
                                Log.i(WaboAndroidSDK.LOG_TAG, "start init fyber");
                                String network=attributionInfo.network;
                                fyberInterface = FyberFactory.init(activity, network, startConfig.adUrl);
                            } catch (Exception ex) {
                                // Errors from a late start, such as a message obj of the wrong
                                // type, are only logged.
                                Log.e(WaboAndroidSDK.LOG_TAG, String.format("init fyber error:"), ex);
                            }
                        }
                    }
                });
            }
        } else {
            Log.e(WaboAndroidSDK.LOG_TAG, "missing ad url");
        }
    }

    /**
     * Does nothing before HAS_INIT. Otherwise it forwards the pause to each module that is present
     * and then stops the heartbeat.
     */
    public static void onPause(Context context){
        if(initStatus != HAS_INIT){
            return;
        }
        if(adapterInterface != null){
            adapterInterface.onPause(context);
        }
        if(attributionInterface != null){
            attributionInterface.onPause(context);
        }
        if(userPaymentInterface != null){
            userPaymentInterface.onPause(context);
        }
        //停止心跳
        HeartbeatHandler.getInstance().onStopHeartBeat();
    }

    /**
     * The mirror of onPause: it forwards the resume to the same modules and then restarts the
     * heartbeat.
     */
    public static void onResume(Context context){
        if(initStatus != HAS_INIT){
            return;
        }

        if(adapterInterface != null){
            adapterInterface.onResume(context);
        }
        if(attributionInterface != null){
            attributionInterface.onResume(context);
        }
        if(userPaymentInterface != null){
            userPaymentInterface.onResume(context);
        }
        //重启心跳
        HeartbeatHandler.getInstance().onReStartHeartBeat();
        
    }
    /**
     * Read by the uploader for every event, and empty until the IP request succeeds.
     */
    static String getClientIp(){
        return clientIp;
    }

    /**
     * Blocks the calling thread, checking every 1000 ms, until the adapter and payment markers are
     * both non-empty; interruptions are ignored and the loop continues.
     */
    private static void waitForAsyncMsg(){
       while (true){
            try {
                Thread.sleep(1000);
            }catch (InterruptedException e){

            }
            if(WaboAndroidSDK.adapterInterfaceStartMsg==null || WaboAndroidSDK.adapterInterfaceStartMsg.length()<=0){
                Log.i(LOG_TAG, "waitForAsyncMsg waitting");
                continue;
            }
            if(WaboAndroidSDK.userPaymentInterfaceStartMsg==null || WaboAndroidSDK.userPaymentInterfaceStartMsg.length()<=0){
                Log.i(LOG_TAG, "waitForAsyncMsg waitting");
                continue;
            }
            //所有的调用已经结束，直接退出
           Log.i(LOG_TAG, "waitForAsyncMsg finish and exit"+
                WaboAndroidSDK.adapterInterfaceStartMsg+" "+WaboAndroidSDK.userPaymentInterfaceStartMsg);
            return;
        }
    }
}
