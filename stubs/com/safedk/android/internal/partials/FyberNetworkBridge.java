package com.safedk.android.internal.partials;

import android.webkit.WebView;

/**
 * Stand-in for SafeDK's network bridge: passes the load straight to the WebView.
 */
public class FyberNetworkBridge {
    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
