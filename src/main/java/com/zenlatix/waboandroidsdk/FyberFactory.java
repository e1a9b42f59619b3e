/*
 * Drives a bridge class entirely through reflection on its static methods, so if that class is
 * missing, each call only logs and returns. init hands the bridge a host, a log Handler and a
 * webview Handler, then the activity and app id. Later open calls pass their own main-thread
 * Handler. The bridge answers with Message codes, which these handlers turn into listener
 * callbacks or log lines. The listener fields live in the one shared instance, so each open call
 * replaces the listener set by the previous one.
 */
package com.zenlatix.waboandroidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FyberFactory {
    /**
     * self and shareInstance() both return the single instance created in SingletonHolder.
     */
    private static FyberFactory self = FyberFactory.SingletonHolder.instance;
    /**
     * Every reflective call loads this class by name and invokes with a null target, so the bridge
     * methods must be static.
     */
    private static final String bridgeClassName = "com.fyber.inneractive.sdk.uni.Fyber";

    private static class SingletonHolder {
        public static final FyberFactory instance = new FyberFactory();
    }

    public static String LOG_TAG = "Fyber";

    /**
     * The host and both handlers are handed over before the bridge's own init call. The same
     * instance is returned every time, and calling again repeats all four steps.
     */
    public static FyberFactory init(Activity main_activity, String appId, String host) {
        FyberFactory.self.setHost(host);
        FyberFactory.self.setLogHandler(self.logHandler);
        FyberFactory.self.setWebviewHandler(self.webviewHandler);
        FyberFactory.self.initWebView(main_activity, appId);
        return FyberFactory.self;
    }

    private  FyberFactory() {}

    public static FyberFactory shareInstance() {
        return FyberFactory.SingletonHolder.instance;
    }

    /**
     * Only what == 0 is handled, and msg.obj must be a HashMap with String keys. eventName is
     * taken out of the map so it is not sent again as a parameter; it defaults to "jump_web_ad".
     * Every remaining value is turned into a string, and the name and values are sent through
     * WaboAndroidSDK.log.
     */
    private Handler logHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    HashMap<String, Object> dict = (HashMap<String, Object>)msg.obj;
                    String eventName = "jump_web_ad";
                    if (dict.containsKey("eventName")) {
                        eventName = String.valueOf(dict.remove("eventName"));
                    }
                    // Removing "_web" affects only the log line: "jump_web_ad" prints as "jump_ad"
                    // but is forwarded unchanged.
                    Log.i(LOG_TAG, String.format("event: %s", eventName.replace("_web", "")));
                    HashMap<String, String> values = new HashMap<>();
                    for (Map.Entry<String, Object> entry : dict.entrySet()) {
                        values.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    WaboAndroidSDK.log(eventName, values);
                    break;
            }
        }
    };

    /**
     * *****用于打开半屏webview*****
     */

    private IHalfWebViewEventListener halfWebViewListener = null;

    public interface IHalfWebViewEventListener {
        void onHalfWebViewClose();
        void onHalfWebViewEnterFull();
        void onHalfWebViewExitFull();
    }

    /**
     * Codes from the half-screen webview are 0 for close, 1 for enter full screen and 2 for exit
     * full screen; any other code is ignored.
     */
    private Handler halfHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    Log.i(LOG_TAG, String.format("Half Handler ----- Close\n%s", String.valueOf(msg.obj)));
                    if (halfWebViewListener != null) {
                        halfWebViewListener.onHalfWebViewClose(); };
                        // The listener is cleared on close whether or not one was set. Enter and
                        // exit messages that arrive after a close reach no listener until
                        // openHalfWebView sets a new one.
                        halfWebViewListener = null;
                    break; }
                case 1: {
                    Log.i(LOG_TAG, String.format("Half Handler ----- Enter Full\n%s", String.valueOf(msg.obj)));
                    if (halfWebViewListener != null) {
                        halfWebViewListener.onHalfWebViewEnterFull(); };
                        break;
                }
                case 2: {
                    Log.i(LOG_TAG, String.format("Half Handler ----- Exit Full\n%s", String.valueOf(msg.obj)));
                    if (halfWebViewListener != null) {
                        halfWebViewListener.onHalfWebViewExitFull(); };
                        break;
                }
            }
        }
    };

    /**
     * *****用于打开任务webview*****
     */

    private ITaskWebViewEventListener taskWebViewListener = null;

    public interface ITaskWebViewEventListener {
        void onTaskWebViewClose(boolean isSucc);
    }

    /**
     * Codes from the task webview are 0 for close with a result, 1 and 2 for page start and
     * finish, 3 for a load error and 4 for an HTTP error. Only code 0 reaches the listener, and
     * unlike the half-screen listener it is kept after close.
     */
    private Handler taskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    HashMap<String, Object> dict = (HashMap<String, Object>)msg.obj;
                    String url = String.valueOf(dict.get("url"));
                    // Only the text "true", in any case, gives true; a missing key becomes "null"
                    // and gives false.
                    boolean isSucc = Boolean.valueOf(String.valueOf(dict.get("isSucc")));
                    Log.i(LOG_TAG, String.format("Task Handler ----- Close\n%s; isSucc: %s", url, isSucc ? "true" : "false"));
                    if (taskWebViewListener != null) {
                        taskWebViewListener.onTaskWebViewClose(isSucc); };
                    break;
                }
                case 1: {
                    Log.i(LOG_TAG, String.format("Task Handler ----- Page Start\n%s", String.valueOf(msg.obj)));
                    break;
                }
                case 2: {
                    Log.i(LOG_TAG, String.format("Task Handler ----- Page Finish\n%s", String.valueOf(msg.obj)));
                    break;
                }
                case 3: {
                    HashMap<String, Object> dict = (HashMap<String, Object>)msg.obj;
                    // errorCode must be present and an integer, because a missing key becomes
                    // "null" and Integer.valueOf throws NumberFormatException on it.
                    int errorCode = Integer.valueOf(String.valueOf(dict.get("errorCode")));
                    String description = String.valueOf(dict.get("description"));
                    Log.i(LOG_TAG, String.format("Task Handler ----- Received Error\nerrorCode: %d; description: %s", errorCode, description));
                    break;
                }
                case 4: {
                    HashMap<String, Object> dict = (HashMap<String, Object>)msg.obj;
                    int statusCode = Integer.valueOf(String.valueOf(dict.get("statusCode")));
                    String encoding = String.valueOf(dict.get("encoding"));
                    Log.i(LOG_TAG, String.format("Task Handler ----- Received Http Error\nstatusCode: %d; encoding: %s", statusCode, encoding));
                    break;
                }
            }
        }
    };

    /**
     * Handed to the bridge by init, but it does nothing with messages beyond what the base Handler
     * does.
     */
    private Handler webviewHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Any failure is logged with the same message and swallowed, whether the class or method is
     * missing or the call itself throws.
     */
    private void setHost(String host) {
        try {
            Class<?> c  = Class.forName(bridgeClassName);
            Method m = c.getMethod("setHost", String.class);
            m.invoke(null, host);
        }catch (Exception e) {
            Log.e(LOG_TAG, String.format("can not find method setHost"), e);
        }
    }

    private void setLogHandler(Handler logHandler) {
        try {
            Class<?> c  = Class.forName(bridgeClassName);
            Method m = c.getMethod("setLogHandler", Handler.class);
            m.invoke(null, logHandler);
        }catch (Exception e) {
            Log.e(LOG_TAG, String.format("can not find method setLogHandler"), e);
        }
    }

    private void setWebviewHandler(Handler webviewHandler) {
        try  {
            Class<?> c = Class.forName(bridgeClassName);
            Method m = c.getMethod("setWebviewHandler", Handler.class);
            m.invoke(null, webviewHandler);
        }catch (Exception e) {
            Log.e(LOG_TAG, String.format("can not find method setWebviewHandler"), e);
        }
    }

    private void initWebView(Activity activity, String appId) {
        try {
            Class<?> c = Class.forName(bridgeClassName);
            // getMethod matches parameter types exactly, so the bridge must declare init(Activity,
            // String) exactly.
            Method m = c.getMethod("init", Activity.class, String.class);
            m.invoke(null, activity, appId);
        }catch (Exception e) {
            Log.e(LOG_TAG, String.format("can not find method init"), e);
        }
    }

    // 关闭半屏webview
    public void closeHalfWebView() {
        // This does not clear halfWebViewListener; that happens when the bridge posts close code 0
        // to halfHandler.
        try {
            Class<?> c = Class.forName(bridgeClassName);
            Method m = c.getMethod("closeHalfWebView");
            m.invoke(null);
        }catch (Exception e) {
            Log.w(LOG_TAG, String.format("can not find method closeHalfWebView"), e);
        }
    }

    public void openHalfWebView(int x, int y, int width, int height, IHalfWebViewEventListener listener) {
        try {
            // 全局变量属于单例，需要在调用时指向加载页的的listener
            halfWebViewListener = listener;
            // The listener was assigned before this lookup, so it stays set even when the bridge
            // call below fails.
            Class<?> c = Class.forName(bridgeClassName);
            Method m = c.getMethod("openHalfWebView", int.class, int.class, int.class, int.class, Handler.class);
            m.invoke(null, x, y, width, height, halfHandler);
        }catch (Exception e) {
            Log.w(LOG_TAG, String.format("can not find method openHalfWebView"), e);
        }
    }

    public void openTaskWebView(double incomePerWatch, ITaskWebViewEventListener listener) {
        try {
            // 全局变量属于单例，需要在调用时指向加载页的的listener
            taskWebViewListener = listener;
            // Follows the same pattern as the half-screen call: the task listener is set first,
            // and taskHandler carries the bridge's replies.
            Class<?> c = Class.forName(bridgeClassName);
            Method m = c.getMethod("openTaskWebView", double.class, Handler.class);
            m.invoke(null, incomePerWatch, taskHandler);
        }catch (Exception e) {
            Log.w(LOG_TAG, String.format("can not find method openTaskWebView"), e);
        }
    }

    /**
     * Calls the bridge's no-argument static method of the same name; a failure is only logged as a
     * warning.
     */
    public void refresh_web_show_more() {
        try {
            Class<?> c = Class.forName(bridgeClassName);
            Method m = c.getMethod("refresh_web_show_more");
            m.invoke(null);
        }catch (Exception e) {
            Log.w(LOG_TAG, String.format("can not find method refresh_web_show_more"), e);
        }
    }
}
