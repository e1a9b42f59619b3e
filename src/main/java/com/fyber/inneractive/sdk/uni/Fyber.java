/*
 * Bridges the game to web ads shown in WebViews, keeping shared state in static fields and on one
 * instance. setHost must run before init: init records the activity and app id and preloads the
 * half page, and pageUrl needs both. openHalfWebView shows a sized half view through
 * HalfScreenController. showFullScreen and openTaskWebView put a view into FyberFullActivity,
 * which calls onFullScreenClosed when it ends; that method reports to the task or half handler.
 * Every report is a Message to a caller's Handler, and UI work is posted with runOnUiThread.
 */
package com.fyber.inneractive.sdk.uni;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * The web-ad bridge that FyberFactory calls by reflection. Pages come from the configured host.
 * Messages: half handler 0 close, 1 enter full, 2 exit full; task handler 0 close {url, isSucc},
 * 1 page start, 2 page finish, 3 error {errorCode, description}, 4 HTTP error {statusCode,
 * encoding}; log handler 0 with the event's values, its name under eventName.
 */
public final class Fyber {
    /**
     * Cache key under which init preloads the half page; openHalfWebView stores the same key in
     * each half session.
     */
    static final String HALF_KEY = "half";

    /**
     * The one instance whose fields hold the per-show flags; the static methods read and write
     * them through it.
     */
    private static final Fyber instance = new Fyber();
    /**
     * Set by setHost. It must be set before init or openHalfWebView, because pageUrl calls
     * startsWith on it.
     */
    private static String host;
    private static String appId;
    /**
     * Set by init. Every UI step is posted through it, so the open and close calls need init to
     * have run first.
     */
    private static Activity activity;
    /**
     * The handlers may be null; send then drops the message. halfHandler and taskHandler are
     * replaced by each open call.
     */
    private static Handler logHandler;
    private static Handler webviewHandler;
    private static Handler halfHandler;
    private static Handler taskHandler;

    /**
     * True from openHalfWebView until closeHalfWebView. It decides whether a return from full
     * screen re-attaches the half view.
     */
    private boolean halfOpen;
    /**
     * True while the half session is shown full screen; it blocks a second showFullScreen.
     */
    private boolean halfFull;
    /**
     * Tells onFullScreenClosed whether full screen held the task page (true) or the half session
     * (false).
     */
    private boolean task;
    private String taskUrl;
    /**
     * taskLoaded and taskError are reset by each openTaskWebView. On close they give isSucc: a
     * page finished and no main-frame error was seen.
     */
    private boolean taskLoaded;
    private boolean taskError;

    public static Fyber shareInstance() {
        return instance;
    }

    public static void setHost(String h) {
        host = h;
    }

    public static void setLogHandler(Handler handler) {
        logHandler = handler;
    }

    public static void setWebviewHandler(Handler handler) {
        webviewHandler = handler;
    }

    public static void init(Activity a, String id) {
        activity = a;
        appId = id;
        HalfScreenController.instance.activity = a;
        FyberPreload.SingletonHolder.instance.init(a);
        // Preloading here needs host already set, since pageUrl reads both host and appId.
        FyberPreload.SingletonHolder.instance.preload(HALF_KEY, pageUrl("half"));
    }

    static String pageUrl(String page) {
        String base = host.startsWith("http://") || host.startsWith("https://") ? host : "https://" + host;
        // An appId of null appears as the text null in the query.
        return String.format("%s/%s?network=%s", base, page, appId);
    }

    /**
     * x and y are the centre of the view in the content view, width and height its size, in
     * pixels.
     */
    public static void openHalfWebView(int x, int y, int width, int height, Handler handler) {
        // Replaced on every call, so close and full-screen messages go to the latest caller's
        // handler.
        halfHandler = handler;
        Bounds bounds = new Bounds();
        bounds.centerX = x;
        bounds.centerY = y;
        bounds.width = width;
        bounds.height = height;
        // Bounds and session are stored before any UI work is posted.
        HalfScreenController.instance.bounds = bounds;
        HalfScreenController.instance.adSession = new AdInfo.AdSession(pageUrl("half"), HALF_KEY);
        // A second open while one is showing first detaches the current web view. Both runnables
        // go through runOnUiThread in call order, so the detach runs before the attach.
        if (instance.halfOpen && HalfScreenController.instance.webView != null) {
            activity.runOnUiThread(new DetachWebViewRunnable());
        }
        // Set before the attach is posted, so a close that follows at once finds the view open.
        instance.halfOpen = true;
        activity.runOnUiThread(new AttachWebViewRunnable());
        HashMap<String, Object> values = new HashMap<>();
        values.put("eventName", "open_half_web_ad");
        values.put("width", width);
        values.put("height", height);
        log(values);
    }

    public static void closeHalfWebView() {
        // Closing when not open does nothing, so repeated closes send one message.
        if (!instance.halfOpen) {
            return;
        }
        instance.halfOpen = false;
        if (HalfScreenController.instance.webView != null) {
            activity.runOnUiThread(new DetachWebViewRunnable());
        }
        // Message 0 carries the session URL. adSession is set here, because halfOpen only becomes
        // true after openHalfWebView has stored it.
        send(halfHandler, 0, HalfScreenController.instance.adSession.url);
    }

    public static void refresh_web_show_more() {
        // The view is read on the calling thread. If no half view is attached, nothing is
        // reloaded.
        final WebView webView = HalfScreenController.instance.webView;
        if (webView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }
    }

    /**
     * incomePerWatch is appended in Java's double text: 0.5 gives &income=0.5, and 2 gives
     * &income=2.0.
     */
    public static void openTaskWebView(double incomePerWatch, Handler handler) {
        taskHandler = handler;
        // The flags are reset per task, so an earlier task's load or error does not change this
        // task's isSucc.
        instance.task = true;
        instance.taskLoaded = false;
        instance.taskError = false;
        instance.taskUrl = pageUrl("task") + "&income=" + incomePerWatch;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh web view, not the preloaded half one. Its client records loads and
                // errors for the close report.
                WebView webView = FyberPreload.SingletonHolder.instance.newWebView();
                webView.setWebViewClient(new TaskWebViewClient());
                webView.loadUrl(instance.taskUrl);
                // The static field hands the view to FyberFullActivity, whose onCreate needs it
                // set, so it is assigned before startActivity.
                FyberFullActivity.webView = webView;
                activity.startActivity(new Intent(activity, FyberFullActivity.class));
            }
        });
    }

    /**
     * A tap in the half web view moves it full screen; further taps there stay in it.
     */
    public void showFullScreen(AdInfo.AdSession adSession) {
        // Repeated calls do nothing until onFullScreenClosed clears halfFull.
        if (halfFull) {
            return;
        }
        halfFull = true;
        // Clearing task makes the next full-screen close report to the half handler.
        task = false;
        activity.startActivity(new Intent(activity, FyberFullActivity.class));
        send(halfHandler, 1, adSession.url);
        HashMap<String, Object> values = new HashMap<>();
        values.put("url", adSession.url);
        log(values);
    }

    void onFullScreenClosed() {
        // task picks who hears of the close: the task handler gets message 0 with url and isSucc,
        // or the half handler gets message 2.
        if (task) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("url", taskUrl);
            // A finished page with only a sub-resource error gives true. A main-frame error gives
            // false even if loading finished.
            values.put("isSucc", taskLoaded && !taskError);
            send(taskHandler, 0, values);
        } else {
            halfFull = false;
            send(halfHandler, 2, HalfScreenController.instance.adSession.url);
            // back from full screen: the half view shows again with a fresh web view
            if (halfOpen) {
                activity.runOnUiThread(new AttachWebViewRunnable());
            }
        }
    }

    private static void log(HashMap<String, Object> values) {
        send(logHandler, 0, values);
    }

    /**
     * Message.obtain sets the handler as target, and sendMessage delivers on that handler's
     * looper.
     */
    private static void send(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    /**
     * Attached only to task web views. Its events go to the task handler as messages 1 to 4.
     */
    static final class TaskWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            send(taskHandler, 1, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the load for isSucc on any finished page.
            instance.taskLoaded = true;
            send(taskHandler, 2, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame errors fail the task, and |= keeps a failure once seen within the
            // same task.
            instance.taskError |= request.isForMainFrame();
            HashMap<String, Object> values = new HashMap<>();
            values.put("errorCode", error.getErrorCode());
            // String.valueOf turns a null description into the text null.
            values.put("description", String.valueOf(error.getDescription()));
            send(taskHandler, 3, values);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            // As with load errors, only a main-frame HTTP error marks the task failed.
            instance.taskError |= request.isForMainFrame();
            HashMap<String, Object> values = new HashMap<>();
            values.put("statusCode", response.getStatusCode());
            values.put("encoding", response.getEncoding());
            send(taskHandler, 4, values);
        }
    }
}
