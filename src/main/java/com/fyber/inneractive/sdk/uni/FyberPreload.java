package com.fyber.inneractive.sdk.uni;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Web views loaded ahead of time, by key, so a page shows without waiting.
 */
public final class FyberPreload {
    public static final String TAG = "Fyber-Preload";

    public static final class SingletonHolder {
        public static final FyberPreload instance = new FyberPreload();
    }

    private Activity activity;
    private final Map<String, WebView> cache = new HashMap<>();

    void init(Activity activity) {
        this.activity = activity;
    }

    void preload(String key, String url) {
        WebView webView = newWebView();
        webView.loadUrl(url);
        cache.put(key, webView);
    }

    /**
     * Takes the preloaded web view for key out of the cache, or makes a new one.
     */
    public WebView obtainWebView(String key) {
        WebView webView = cache.remove(key);
        if (webView == null) {
            HalfLogger.log(TAG, String.format("no preload for %s", key));
            webView = newWebView();
        }
        return webView;
    }

    WebView newWebView() {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }
}
