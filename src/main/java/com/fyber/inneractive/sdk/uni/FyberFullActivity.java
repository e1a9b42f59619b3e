/*
 * Shows the web view from the static field full screen, first removing it from any parent it still
 * has. On destroy it detaches the view again. Unless the destroy is part of a configuration
 * change, it then tells the Fyber instance that full screen closed.
 */
package com.fyber.inneractive.sdk.uni;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows webView full screen; leaving it, not a rotation, tells Fyber.
 */
public class FyberFullActivity extends Activity {
    public static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view can have only one parent; adding it while still attached throws.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        setContentView(webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (!isChangingConfigurations()) {
            Fyber.shareInstance().onFullScreenClosed();
        }
    }
}
