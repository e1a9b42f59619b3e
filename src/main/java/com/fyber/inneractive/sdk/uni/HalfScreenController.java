package com.fyber.inneractive.sdk.uni;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FyberNetworkBridge;
import com.safedk.android.utils.Logger;

/**
 * Shared state for the half-screen ad. bounds stays null until it is set, and the attach runnable
 * reads it.
 */
public final class HalfScreenController {
    /**
     * Evaluates to "Fyber-Half".
     */
    public static final String TAG = String.format("%s-Half", "Fyber");
    public Activity activity = null;
    public WebView webView = null;
    public AdInfo.AdSession adSession = null;
    public Bounds bounds;

    /**
     * Both runnables read and write this one instance.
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
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            CreativeInfoManager.onResourceLoaded("com.inneractive", view, url);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/inneractive/sdk/uni/k$a;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            CreativeInfoManager.onWebViewPageFinished("com.inneractive", webView, url);
            super.onPageFinished(webView, url);
            HalfLogger.log(TAG, String.format("onPageFinished ----- Half \n%s;", url));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // The default response is passed through CreativeInfoManager, and its result is what
            // the web view gets.
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.inneractive", webView, request, super.shouldInterceptRequest(webView, request));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return CreativeInfoManager.onWebViewResponse("com.inneractive", webView, url, super.shouldInterceptRequest(webView, url));
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/inneractive/sdk/uni/k$a;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z");
            boolean handled;
            HalfLogger.log(TAG, String.format("shouldOverrideUrlLoading ----- Half \n url: %s; hasGesture: %s", webView.getUrl(), webResourceRequest.hasGesture() ? "true" : "false"));
            // A user tap hands the web view over to the full-screen activity
            if (webResourceRequest.hasGesture()) {
                FyberFullActivity.webView = webView;
                if (instance.activity != null && instance.webView != null) {
                    instance.activity.runOnUiThread(new DetachWebViewRunnable());
                }
                Fyber.shareInstance().showFullScreen(instance.adSession);
            }

            String url = webResourceRequest.getUrl().toString();
            String scheme = webResourceRequest.getUrl().getScheme();
            // Only http and https are loaded. Any other scheme reloads the original URL, so the
            // view stays on its page.
            FyberNetworkBridge.webviewLoadUrl(webView, "http".equals(scheme) || "https".equals(scheme) ? url : webView.getOriginalUrl());
            // The method always returns true, so the WebView never navigates by itself. Every load
            // goes through webviewLoadUrl above, with or without a gesture.
            handled = true;
            CreativeInfoManager.onOverrideUrlLoadingWithHeaders("com.inneractive", webView, webResourceRequest, handled);
            return handled;
        }
    }
}
