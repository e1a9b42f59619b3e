/*
 * Holds the state shared by the attach and detach runnables: the host activity, the half-screen
 * web view, the ad session and the bounds. Its nested client logs page loads. A navigation with a
 * user gesture gives the web view to FyberFullActivity, posts its detach to the UI thread and asks
 * Fyber to show the session full screen.
 */
package com.fyber.inneractive.sdk.uni;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HalfScreenController {
    public static final String TAG = "Fyber-Half";
    public Activity activity = null;
    public WebView webView = null;
    public AdInfo.AdSession adSession = null;
    /**
     * Has no default; AttachWebViewRunnable reads its fields, so it must be set before attaching.
     */
    public Bounds bounds;

    /**
     * Initialized from the holder, so both fields name the same controller.
     */
    public static HalfScreenController instance = SingletonHolder.instance;

    public static final class SingletonHolder {
        public static final HalfScreenController instance = new HalfScreenController();
    }

    public static final class HalfWebViewClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            HalfLogger.log(TAG, String.format("onPageStarted ----- Half \n%s;", url));
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            HalfLogger.log(TAG, String.format("onPageFinished ----- Half \n%s;", url));
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            HalfLogger.log(TAG, String.format("shouldOverrideUrlLoading ----- Half \n url: %s; hasGesture: %s", webView.getUrl(), webResourceRequest.hasGesture() ? "true" : "false"));
            // A user tap hands the web view over to the full-screen activity
            if (webResourceRequest.hasGesture()) {
                FyberFullActivity.webView = webView;
                // Removing the view must happen on the UI thread; with no activity or no stored
                // web view, nothing is detached.
                if (instance.activity != null && instance.webView != null) {
                    instance.activity.runOnUiThread(new DetachWebViewRunnable());
                }
                Fyber.shareInstance().showFullScreen(instance.adSession);
            }

            String url = webResourceRequest.getUrl().toString();
            String scheme = webResourceRequest.getUrl().getScheme();
            // Non-web schemes reload the original URL instead; after a gesture, this load runs on
            // the WebView the full-screen activity now holds.
            webView.loadUrl("http".equals(scheme) || "https".equals(scheme) ? url : webView.getOriginalUrl());
            // The method always returns true, so the WebView never navigates by itself. Every load
            // goes through loadUrl above, with or without a gesture.
            return true;
        }
    }
}
