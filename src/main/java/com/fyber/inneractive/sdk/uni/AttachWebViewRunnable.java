/*
 * Attaches the controller's shared web view to the current activity as a half-screen overlay. It
 * reuses the stored web view or takes one from the FyberPreload pool by the session's preload key.
 * It then loads the session URL under HalfWebViewClient and adds the view to the content
 * container, sized and placed by the controller's bounds. The controller's activity, ad session
 * and bounds must be set before run is called.
 */
package com.fyber.inneractive.sdk.uni;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class AttachWebViewRunnable implements Runnable {
    @Override
    public final void run() {
        // A web view kept from an earlier attach is reused as is; once DetachWebViewRunnable
        // clears the field, a new one is obtained here.
        if (HalfScreenController.instance.webView == null) {
            HalfScreenController.instance.webView = FyberPreload.SingletonHolder.instance.obtainWebView(HalfScreenController.instance.adSession.preloadKey);
        }
        HalfScreenController.instance.webView.loadUrl(HalfScreenController.instance.adSession.url);
        HalfScreenController.instance.webView.setWebViewClient(new HalfScreenController.HalfWebViewClient());
        // Resets vertical scroll so a reused view starts at the top.
        HalfScreenController.instance.webView.setScrollY(0);

        // The web view is centered on the bounds inside the activity's content container
        View content = HalfScreenController.instance.activity.findViewById(android.R.id.content);
        String contentType = content.getClass().getSimpleName();
        if ((content instanceof FrameLayout) || FrameLayout.class.getSimpleName().equals(contentType)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(HalfScreenController.instance.bounds.width, HalfScreenController.instance.bounds.height);
            // Margins move the top-left corner so the bounds' center becomes the view's center;
            // for example, centerX 540 and width 401 give leftMargin 540 - 200 = 340, since the
            // halving truncates.
            params.leftMargin = HalfScreenController.instance.bounds.centerX - HalfScreenController.instance.bounds.width / 2;
            params.topMargin = HalfScreenController.instance.bounds.centerY - HalfScreenController.instance.bounds.height / 2;
            ((FrameLayout) content).addView(HalfScreenController.instance.webView, params);
        } else if ((content instanceof RelativeLayout) || RelativeLayout.class.getSimpleName().equals(contentType)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HalfScreenController.instance.bounds.width, HalfScreenController.instance.bounds.height);
            params.leftMargin = HalfScreenController.instance.bounds.centerX - HalfScreenController.instance.bounds.width / 2;
            params.topMargin = HalfScreenController.instance.bounds.centerY - HalfScreenController.instance.bounds.height / 2;
            ((RelativeLayout) content).addView(HalfScreenController.instance.webView, params);
        } else if ((content instanceof LinearLayout) || LinearLayout.class.getSimpleName().equals(contentType)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(HalfScreenController.instance.bounds.width, HalfScreenController.instance.bounds.height);
            params.leftMargin = HalfScreenController.instance.bounds.centerX - HalfScreenController.instance.bounds.width / 2;
            params.topMargin = HalfScreenController.instance.bounds.centerY - HalfScreenController.instance.bounds.height / 2;
            ((LinearLayout) content).addView(HalfScreenController.instance.webView, params);
        } else {
            // Any other container type leaves the web view loaded but not added to the screen.
            HalfLogger.logWarning(HalfScreenController.TAG, String.format("Unsupported type %s", contentType));
        }
    }
}
