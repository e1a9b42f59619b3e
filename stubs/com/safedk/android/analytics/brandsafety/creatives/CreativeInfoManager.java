package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Stand-in for SafeDK's creative hooks: each returns what it is given.
 */
public class CreativeInfoManager {
    public static void onResourceLoaded(String sdk, WebView webView, String url) {
    }

    public static void onWebViewPageFinished(String sdk, WebView webView, String url) {
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdk, WebView webView, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }

    public static WebResourceResponse onWebViewResponse(String sdk, WebView webView, String url, WebResourceResponse response) {
        return response;
    }

    public static boolean onOverrideUrlLoadingWithHeaders(String sdk, WebView webView, WebResourceRequest request, boolean handled) {
        return handled;
    }
}
